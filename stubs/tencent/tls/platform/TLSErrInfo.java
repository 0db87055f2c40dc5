// Stand-in for the Tencent TLS sign-in SDK: a sign-in error.
package tencent.tls.platform;

public class TLSErrInfo {
    public String Msg;

    public TLSErrInfo(String msg) {
        this.Msg = msg;
    }
}
