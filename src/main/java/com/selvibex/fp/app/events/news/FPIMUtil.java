/*
 * Wraps the Tencent IM SDK: it logs in, joins groups, sends group text messages and logs out.
 * Password login goes through TLS first, and FPIMLoginCallback turns a TLS success into an IM
 * login. loginWithSig skips TLS and logs into IM directly with a signature it is given. Both login
 * paths build the TIMUser the same way from the two constants and the username. The caller's
 * callback is passed straight to the SDK, and it also receives TLS failures and timeouts through
 * onError.
 */
package com.selvibex.fp.app.events.news;

import android.util.Log;

import com.selvibex.fp.app.FPUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSHelper;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

public class FPIMUtil {

    /**
     * Used in two forms: as the numeric app id for TIMManager.login and, as a string, as the
     * user's appIdAt3rd.
     */
    public static final int  SDK_APP_ID = 1400012065;
    public static final int ACCOUNT_TYPE = 6257;

    /**
     * Passed to TLSHelper as its listener. It keeps the prepared TIMUser and the caller's callback
     * so the IM login can run once TLS succeeds.
     */
    public static class FPIMLoginCallback implements TLSPwdLoginListener {

        private TIMCallBack callBack;
        private TIMUser user;

        public FPIMLoginCallback(TIMUser user, TIMCallBack callback) {
            this.user = user;
            this.callBack = callback;
        }

        @Override
        public void OnPwdLoginSuccess(TLSUserInfo tlsUserInfo) {
            // Gets the user signature for the identifier that TLS returned and logs into IM with
            // it. The caller's callback therefore reports the IM login result, not the TLS one.
            TIMManager.getInstance().login(SDK_APP_ID,user, TLSHelper.getInstance().getUserSig(tlsUserInfo.identifier),callBack);
        }

        @Override
        public void OnPwdLoginReaskImgcodeSuccess(byte[] bytes) {

        }

        @Override
        public void OnPwdLoginNeedImgcode(byte[] bytes, TLSErrInfo tlsErrInfo) {

        }

        @Override
        public void OnPwdLoginFail(TLSErrInfo tlsErrInfo) {
            Log.d(getClass().getName(), "登录IM失败:" + tlsErrInfo.Msg);
            // The TLS error code and message go to the caller unchanged, so TLS and IM failures
            // arrive through the same onError.
            callBack.onError(tlsErrInfo.ErrCode, tlsErrInfo.Msg);
        }

        @Override
        public void OnPwdLoginTimeout(TLSErrInfo tlsErrInfo) {
            Log.d(getClass().getName(), "登录IM超时:" + tlsErrInfo.Msg);
            callBack.onError(tlsErrInfo.ErrCode, tlsErrInfo.Msg);
        }
    }


    /**
     * 登录IM
     * @param username
     * @param password
     * @param callback
     */
    public static void login(String username, String password, TIMCallBack callback) {
        Log.d("IM Login","登录用户名：" + username);

        TIMUser user =  new TIMUser();
        //accountType为腾讯分配的id，请填写对应的accountType
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(username);

        // The password is sent as bytes in the platform default charset. The outcome arrives
        // later, through FPIMLoginCallback.
        TLSHelper.getInstance().TLSPwdLogin(username,password.getBytes(),new FPIMLoginCallback(user,callback));
    }

    public static void loginWithSig(String username, String password, String sign, TIMCallBack callback) {
        Log.d("IM Login","登录用户名：" + username);

        TIMUser user =  new TIMUser();
        //accountType为腾讯分配的id，请填写对应的accountType
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(username);
        // There is no TLS step here, so sign must already be a user signature that matches
        // username.
        TIMManager.getInstance().login(SDK_APP_ID,user,sign,callback);
    }
    /**
     * 加入聊天群组
     * @param groupId
     * @param reson
     * @param callBack
     */
    public static void joinRoom(String groupId,String reson, TIMCallBack callBack) {
        // An empty group id sends no request, and callBack is not invoked.
        if (!FPUtil.isEmpty(groupId)) {
            TIMGroupManager.getInstance().applyJoinGroup(groupId,reson,callBack);
        }
    }

    /**
     * 聊天
     * @param message
     * @param chatId
     */
    public static void sendMessage(String message, String chatId,TIMValueCallBack<TIMMessage> callBack) {
        // Nothing is sent, and callBack is not called, when either the chat id or the text is
        // empty.
        if(!FPUtil.isEmpty(chatId) && !FPUtil.isEmpty(message)) {
            // chatId is used as the id of a group conversation.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatId);
            TIMMessage msg = new TIMMessage();

            TIMTextElem elem = new TIMTextElem();
            elem.setText(message);
            msg.addElement(elem);

            conversation.sendMessage(msg,callBack);
        }
    }

    /**
     * 退出
     * @param callBack
     */
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
