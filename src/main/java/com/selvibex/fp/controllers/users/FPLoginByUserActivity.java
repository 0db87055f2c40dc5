/*
 * Screen for signing in with a user name and password. onCreate builds a password-login service,
 * which is given the device type and push token when it is built, and a user-detail service; both
 * reply through EventBus events handled on the main thread. A click checks both fields, shows a
 * spinner dialog and sends the credentials. A successful login reply starts the detail request,
 * and a detail reply with a user stores it in FPSession, posts FPLoginSucessEvent and finishes
 * with the user as JSON under FPLoginActivity.CURRENT_LOGIN_USER. onDestroy cancels both services.
 */
package com.selvibex.fp.controllers.users;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.dispose.events.FPOnUserDetailEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.StringUtils;
import com.tencent.android.tpush.XGPushConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户使用用户名进行登录
 */
public class FPLoginByUserActivity extends FPBaseActivity {

    /**
     * Same key string as in FPLoginActivity, so both screens read the same extra.
     */
    public static final String IS_SHOW_CLOSE_BTN = "IS_SHOW_CLOSE_BTN";

    @BindView(R.id.fp_login_username)
    EditText userNameView;

    @BindView(R.id.fp_login_password)
    EditText passwrodView;

    @BindView(R.id.fp_login_close_btn)
    Button closeBtn;

    private boolean isCloseBtn;

    private FPIServerInterface loginRequestService;

    private FPIServerInterface userDetailRequestService;

    /**
     * One dialog is reused for every attempt; each reply handler dismisses it.
     */
    private ProgressDialog loadBox;

    private String loginUserName;// 登录请求所用的用户名

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplogin_by_user);
        ButterKnife.bind(this);
        this.isCloseBtn = getIntent().getBooleanExtra(IS_SHOW_CLOSE_BTN,false);
        this.closeBtn.setVisibility(this.isCloseBtn ? View.VISIBLE: View.GONE);

        // The device fields are given when the service is built, and onLoginEvent supplies only
        // the credentials; replies arrive as FPOnLoginByUserNameEvent.
        this.loginRequestService = FPInterfaceServerFactory.newInstance().build("FPUserApi/loginByPassword",
                new FPRequestParameter().addParameter("deviceType","android")
                    .addParameter("deviceToken", XGPushConfig.getToken(getApplicationContext())),
                new FPResponseParameter(true,FPUser.class),FPOnLoginByUserNameEvent.class);

        this.userDetailRequestService = FPInterfaceServerFactory.newInstance().build("FPUserApi/userDetail",
                new FPRequestParameter(),new FPResponseParameter(true,FPUser.class),FPOnUserDetailEvent.class);
        this.loadBox = new ProgressDialog(this,ProgressDialog.STYLE_SPINNER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.loginRequestService.cancel();
        this.userDetailRequestService.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.fp_login_btn)
    public void onLoginEvent(){
        String userName = this.userNameView.getText().toString();
        String password = this.passwrodView.getText().toString();
        // If either field is empty, an alert is shown and no request or dialog starts.
        if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)){
            this.alert("用户名或者密码不能为空");
        }else{
            this.loadBox.setMessage("登录中...");
            this.loadBox.show();
            // Saved before the request so onLogin can send the detail lookup for this exact name.
            this.loginUserName = userName;
            this.loginRequestService.requestWithParameter(new FPRequestParameter()
                    .addParameter("userName",userName)
                    .addParameter("password",password)
            );
        }
    }


    @OnClick(R.id.login_use_phone_link_view)
    public void onUsePhoneLinkEvent(){
        // Opens the phone login and finishes this screen, so the two screens replace each other.
        FPNavgationUtil.openLogin(this,true);
        finish();
    }

    /**
     * 关闭当前页面
     */
    @OnClick(R.id.fp_login_close_btn)
    public void onClosePageEvent(){
        finish();
    }

    @OnClick(R.id.fp_user_forgort_password_link)
    public void onFrogotPasswordClick(){
        FPNavgationUtil.openRegisterAndForgotController(this,FPUserUpdateActivity.FORGOT);
    }

    @OnClick(R.id.fp_user_register_new_user_link)
    public void onRegisterNewUserClick(){
        FPNavgationUtil.openRegisterAndForgotController(this,FPUserUpdateActivity.REGISTER);
    }

    /**
     * 登录请求返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(FPOnLoginByUserNameEvent event){
        // Only a passing check sends the detail request, and the dialog is dismissed in both
        // cases.
        if(FPUIUitl.checkResponseData(event.getResult(),this)){
            // The detail lookup uses the name the login was sent with, so an edit between click
            // and response changes nothing.
            this.userDetailRequestService.requestWithParameter(new FPRequestParameter()
                    .addParameter("userName",this.loginUserName));
        }
        if(this.loadBox != null){
            this.loadBox.dismiss();
        }
    }

    /**
     * 登陆成功以后返回的用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(FPOnUserDetailEvent event){
        if(FPUIUitl.checkResponseData(event.getResult(),this)){
            FPJSONResult result = event.getResult();
            FPUser user = (FPUser)result.getResult();
            // A passing response without a user shows an alert and keeps the screen open.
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
                this.alert("登录出现错误，请重新登录");
            }
        }
        // The dialog is dismissed whatever the outcome.
        if(this.loadBox != null){
            this.loadBox.dismiss();
        }
    }


    /**
     * Shows a titled alert whose only button is the confirm label and which has no click listener.
     */
    protected void alert(String msg){
        new AlertView("提示", msg, "确定", null, null,
                this, AlertView.Style.Alert, null).show();
    }

    /**
     * EventBus routes events by class, so this subtype lets onLogin receive only password-login
     * replies.
     */
    public static class FPOnLoginByUserNameEvent extends FPResponseDoneEvent{
        public FPOnLoginByUserNameEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

}
