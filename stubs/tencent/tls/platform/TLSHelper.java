// Stand-in for the Tencent TLS sign-in SDK helper. There is no sign-in server here: a password
// sign-in with a non-empty identifier and password issues a new user signature in-process.
package tencent.tls.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TLSHelper {
    private static final TLSHelper instance = new TLSHelper();

    private final Map<String, String> userSigs = new HashMap<>();

    public static TLSHelper getInstance() {
        return instance;
    }

    public TLSHelper init(Context context, long sdkAppid) {
        return this;
    }

    public int TLSPwdLogin(String identifier, byte[] password, TLSPwdLoginListener listener) {
        if (identifier == null || identifier.length() == 0 || password == null || password.length == 0) {
            listener.OnPwdLoginFail(new TLSErrInfo(-1, "identifier or password is empty"));
            return -1;
        }
        userSigs.put(identifier, UUID.randomUUID().toString());
        listener.OnPwdLoginSuccess(new TLSUserInfo(identifier));
        return 0;
    }

    /**
     * The signature issued at the last sign-in of this identifier, or null.
     */
    public String getUserSig(String identifier) {
        return userSigs.get(identifier);
    }
}
