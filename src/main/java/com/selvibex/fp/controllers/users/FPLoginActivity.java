/*
 * Screen for signing in with a phone number and an SMS check code. onCreate builds three server
 * interfaces whose replies come back as EventBus events handled on the main thread. The login
 * button has two stages, chosen by its label: while it shows loginGetMessage it asks for a code
 * for the typed phone, otherwise it sends the phone and code to log in. A successful code request
 * switches the label and installs an FPOnUserNameChange watcher. A successful login starts a
 * user-detail request, and the user it returns is stored in FPSession, announced with
 * FPLoginSucessEvent and handed back as JSON in the result intent.
 */
package com.selvibex.fp.controllers.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.dispose.events.FPOnGetMessageEvent;
import com.selvibex.fp.dispose.events.FPOnLoginEvent;
import com.selvibex.fp.dispose.events.FPOnUserDetailEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.tencent.android.tpush.XGPushConfig;

import org.afinal.simplecache.ACache;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录界面
 *
 */
public class FPLoginActivity extends FPBaseActivity {

    /**
     * Intent extra that shows the close button when true; if it is absent the default false hides
     * the button.
     */
    public static final String IS_SHOW_CLOSE_BTN = "IS_SHOW_CLOSE_BTN";

    /**
     * Result extra key holding the logged-in user as a JSON string; FPLoginByUserActivity writes
     * its result under the same key.
     */
    public static final String CURRENT_LOGIN_USER = "CURRENT_LOGIN_USER";

    @BindView(R.id.fp_login_username)
    EditText loginUserNameView;

    @BindView(R.id.fp_login_password)
    EditText loginPasswordView;

    @BindView(R.id.fp_login_btn)
    Button loginButton;

    @BindView(R.id.fp_login_close_btn)
    Button loginCloseBtn;

    private boolean isShowCloseBtn;

    /**
     * This label is both displayed and compared in onLoginEvent, so the button text also decides
     * which request a click sends.
     */
    @BindString(R.string.login_get_message)
    String loginGetMessage;

    @BindString(R.string.login_in_home)
    String loginInHome;

    /**
     * Phone captured at click time; the detail request and the text watcher use it instead of
     * rereading the field.
     */
    private String currentPhone;

    /**
     * Kept so the current watcher can be removed before a new one is added and again in onDestroy.
     */
    private FPOnUserNameChange userNameChange;

    private FPIServerInterface requstSmsInterface;

    private FPIServerInterface requestLoginInterface;

    private FPIServerInterface requestUserDetailInterface;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplogin);
        ButterKnife.bind(this);
        this.isShowCloseBtn = getIntent().getBooleanExtra(IS_SHOW_CLOSE_BTN,false);
        loginCloseBtn.setVisibility(this.isShowCloseBtn ? View.VISIBLE:View.GONE);


        // The code request replies with FPOnGetMessageEvent, and onLoginEvent passes the typed
        // number with each call.
        requstSmsInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/preLoginByPhone",
                new FPRequestParameter().addParameter("phone",""),new FPResponseParameter(false),FPOnGetMessageEvent.class);

        requestLoginInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/loginByCheckCode",
                null,new FPResponseParameter(false),FPOnLoginEvent.class);


        // The detail reply is expected to carry an FPUser, which onUserDetailEvent casts from the
        // result.
        requestUserDetailInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/userDetail",
                null,new FPResponseParameter(true,FPUser.class),FPOnUserDetailEvent.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A watcher exists only after a code request has succeeded, hence the null check.
        if(this.userNameChange != null){
            this.loginUserNameView.removeTextChangedListener(this.userNameChange);
        }
    }

    @OnClick(R.id.fp_login_close_btn)
    public void onCloseLoginEvent(){
        finish();
    }

    /**
     * 登录按钮：先获取验证码，再用验证码登录
     */
    @OnClick(R.id.fp_login_btn)
    public void onLoginEvent(){
        this.currentPhone = this.loginUserNameView.getText().toString();
        // An empty phone shows an alert and leaves the button and its stage unchanged.
        if(FPUtil.isEmpty(this.currentPhone)){
            FPAlertUtils.alert("请输入手机号码",this);
            return;
        }
        // Any label other than loginGetMessage leads to the login branch; after a successful code
        // request the label is loginInHome.
        if(this.loginButton.getText().equals(this.loginGetMessage)){
            this.loginButton.setText("获取中...");
            // Disabled until onPreLoginPhone re-enables it, so repeated taps cannot send several
            // code requests.
            this.loginButton.setEnabled(false);
            this.requstSmsInterface.requestWithParameter(new FPRequestParameter().addParameter("phone",this.currentPhone));
        }else{
            // This field holds the SMS code, which is sent as checkCode.
            String passwrod = this.loginPasswordView.getText().toString();
            if(FPUtil.isEmpty(passwrod)){
                FPAlertUtils.alert("请输入密码",this);
                return;
            }
            ACache.get(getApplicationContext(),"CACHE_FILE_NAME");

            // deviceToken is the push token read from XGPushConfig, sent with the login so the
            // server gets the device's push registration.
            this.requestLoginInterface.requestWithParameter(new FPRequestParameter()
                    .addParameter("userName",this.currentPhone)
                    .addParameter("checkCode",passwrod)
                    .addParameter("deviceType","android")
                    .addParameter("deviceToken",XGPushConfig.getToken(getApplicationContext()))
            );

            this.loginButton.setText("登陆中...");
            // Stays disabled until onLoginResult fails or onUserDetailEvent arrives, so one login
            // attempt runs at a time.
            this.loginButton.setEnabled(false);
        }
    }

    @OnClick(R.id.fp_user_forgort_password_link)
    public void onFrogotPasswordClick(){
        FPNavgationUtil.openRegisterAndForgotController(this,FPUserUpdateActivity.FORGOT);
    }

    @OnClick(R.id.fp_user_register_new_user_link)
    public void onRegisterNewUserClick(){
        FPNavgationUtil.openRegisterAndForgotController(this,FPUserUpdateActivity.REGISTER);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreLoginPhone(FPOnGetMessageEvent event){
        // Re-enabled on every reply; a failure restores the code-request label so the next click
        // asks again.
        loginButton.setEnabled(true);
        if(!FPUIUitl.checkResponseData(event.getResult(),this)){
            this.loginButton.setText(loginGetMessage);
        }else{
            this.loginButton.setText(loginInHome);
            // The old watcher is removed first, so only one watcher compares against the latest
            // phone. Example: after a code is sent for "123", typing "1234" sets the label to
            // loginGetMessage, and deleting back to "123" restores loginInHome.
            if(this.userNameChange != null){
                this.loginUserNameView.removeTextChangedListener(this.userNameChange);
            }
            this.userNameChange = new FPOnUserNameChange(currentPhone,loginButton,loginGetMessage,loginInHome);
            this.loginUserNameView.addTextChangedListener(userNameChange);
        }
    }


    /**
     * 登录返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(FPOnLoginEvent event){
        // On failure the button returns to the login label so the same code can be retried; on
        // success it stays disabled until the detail reply.
        if(!FPUIUitl.checkResponseData(event.getResult(),this)){
            this.loginButton.setEnabled(true);
            this.loginButton.setText(loginInHome);
        }else{
            this.requestUserDetailInterface.requestWithParameter(new FPRequestParameter()
            .addParameter("userName",this.currentPhone));
        }

    }

    /**
     * 获取用户的详细信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetailEvent(FPOnUserDetailEvent event){
        // The button is reset before the check, so it is usable again whether or not the detail
        // lookup succeeded.
        this.loginButton.setEnabled(true);
        this.loginButton.setText(loginInHome);
        if(FPUIUitl.checkResponseData(event.getResult(),this)){
            FPJSONResult result = event.getResult();
            FPUser user = (FPUser)result.getResult();
            // A passing response without a user shows a warning and keeps the screen open.
            if(user != null){
                // The session is updated before the event is posted, so subscribers see the new
                // user in FPSession.
                FPSession.shareInstance().addUser(user);
                EventBus.getDefault().post(new FPUserCenterActivity.FPLoginSucessEvent(user));
                Intent intent = new Intent();
                intent.putExtra(FPLoginActivity.CURRENT_LOGIN_USER, JSON.toJSONString(user));
                setResult(RESULT_OK,intent);
                finish();
            }else{
                FPAlertUtils.warn("无法获取用户信息",this);
            }
        }
    }

    @OnClick(R.id.login_use_username_link_view)
    public void onUseUserNameLinkEvent(){
        // Opens the user-name login and finishes this screen, so the two screens replace each
        // other instead of stacking.
        FPNavgationUtil.openLoginByUser(this,true);
        finish();
    }

    /**
     * Compares the whole field text after each edit with the phone the code was sent for, and puts
     * the matching label on the button.
     */
    public static class FPOnUserNameChange implements TextWatcher {
        private String phome;
        private Button btn;
        private String getMessage;
        private String getHome;

        public FPOnUserNameChange(String phome,Button btn,String getMessage,String getHome){
            this.phome = phome;
            this.btn = btn;
            this.getMessage = getMessage;
            this.getHome = getHome;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!phome.equals(s.toString())){
                this.btn.setText(this.getMessage);
            }else{
                this.btn.setText(this.getHome);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
