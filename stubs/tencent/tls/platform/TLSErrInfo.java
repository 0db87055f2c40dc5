// Stand-in for the Tencent TLS sign-in SDK: a sign-in error.
package tencent.tls.platform;

public class TLSErrInfo {
    public int ErrCode;
    public String Msg;

    public TLSErrInfo(int errCode, String msg) {
        this.ErrCode = errCode;
        this.Msg = msg;
    }
}
