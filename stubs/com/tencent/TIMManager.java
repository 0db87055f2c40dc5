// Stand-in for the Tencent IM SDK (TIM) manager. Login, listeners and logout are kept in-process;
// no IM server is reached.
package com.tencent;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // nothing to set up: there is no IM server connection here
    }

    /**
     * Succeeds for a non-empty identifier and signature, otherwise fails with ERR_INVALID_PARAMETERS.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        if (TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "invalid identifier or user signature");
            return;
        }
        loginUser = user.getIdentifier();
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        TIMGroupManager.getInstance().clear();
        if (callback != null) callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
