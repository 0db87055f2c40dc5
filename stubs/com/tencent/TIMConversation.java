// Stand-in for the Tencent IM SDK (TIM) conversation. There is no IM server here: a message sent
// by the logged-in user to a group it has joined is accepted in-process and handed back through
// the callback.
package com.tencent;

public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!TIMGroupManager.getInstance().isMember(peer)) {
            callback.onError(TIMGroupManager.ERR_NOT_GROUP_MEMBER, "not a group member");
            return;
        }
        msg.setSender(loginUser);
        callback.onSuccess(msg);
    }
}
