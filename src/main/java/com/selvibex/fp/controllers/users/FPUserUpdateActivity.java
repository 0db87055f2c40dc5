/*
 * Registers a new account or resets a forgotten password by phone, depending on the PAGE_TYPE
 * intent extra, which defaults to REGISTER. onCreate binds the views, labels the submit button and
 * builds two request services: one that sends a check code to the phone and one for the register
 * or reset call. The code and password fields start disabled, and only a successful code response
 * enables them and locks the phone field. Submitting validates all three fields, shows a progress
 * dialog and sends the request. Results come back as event bus events on the main thread, and the
 * success alert closes the page when dismissed.
 */
package com.selvibex.fp.controllers.users;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 用户更新页面
 */
public class FPUserUpdateActivity extends FPBaseActivity {

    /**
     * Intent extra key whose int value, REGISTER or FORGOT, selects which of the two flows this
     * screen runs.
     */
    public final static String PAGE_TYPE = "PAGE_TYPE";

    //注册页面
    public final static int REGISTER = 0;

    //忘记密码页面
    public final static int FORGOT = 1;

    @BindView(R.id.fp_user_update_btn)
    Button fpUserUpdateBtn;
    @BindView(R.id.fp_user_update_username)
    EditText fpUserUpdateUserNameView;
    @BindView(R.id.fp_get_user_code_view)
    TextView fpGetUserCodeView;
    @BindView(R.id.fp_user_update_invaldate_code)
    EditText fpUserUpdateInvaldateCodeView;
    @BindView(R.id.fp_user_update_new_password)
    EditText fpUserUpdateNewPassword;

    /**
     * Created anew on each submission that passes validation and dismissed in response(); it stays
     * null until the first such submission.
     */
    private ProgressDialog loadBox;

    /**
     * Sends the check code in both flows; it is built once in initRequestService, and its response
     * is posted as FPCheckCodeByPhoneEvent.
     */
    private FPIServerInterface checkCodeByPhoneService;

    /**
     * Holds the register service or the password-reset service, depending on pageType; its
     * response arrives as FPReqisterNewUserEvent or FPForgotPasswordEvent respectively.
     */
    private FPIServerInterface serverInterface;

    //界面类型
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fpuser_update);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout, and must come before any use of those fields below.
        ButterKnife.bind(this);

        // Read before initTitles and initRequestService, because both of them switch on pageType.
        pageType = getIntent().getIntExtra(PAGE_TYPE, REGISTER);

        initTitles();

        initRequestService();

        //验证码和密码不可编辑 必须获得验证码然后才允许编辑
        fpUserUpdateInvaldateCodeView.setEnabled(false);
        fpUserUpdateNewPassword.setEnabled(false);
    }

    @OnClick(R.id.fp_user_update_btn)
    public void onUpdateBtnEvent() {

        // Returns null after showing a warning when any field is empty, so in that case no dialog
        // appears and nothing is sent.
        FPRequestParameter requestParameter = createRequestParameterByType();

        if (requestParameter != null) {

            loadBox = new ProgressDialog(this);
            loadBox.setMessage("执行中...");
            loadBox.show();

            // The reply returns asynchronously through the event bus to onRegisterNewEvent or
            // onUpdatePasswordEvent, which both reach response() to dismiss loadBox.
            serverInterface.requestWithParameter(requestParameter);
        }
    }


    /**
     * 关闭页面
     */
    @OnClick(R.id.fp_user_update_close_btn)
    public void onClosePageClick() {
        finish();
    }


    /**
     * 发送用户验证码 事件
     */
    @OnClick(R.id.fp_get_user_code_view)
    public void onSendUserCodeClick() {

        String phone = fpUserUpdateUserNameView.getText().toString();

        // An empty phone number is ignored without a message; otherwise the code button is
        // disabled so the code cannot be requested again while this request is pending.
        if (!StringUtils.isEmpty(phone)) {

            //获取之后设置不可编辑
            fpGetUserCodeView.setEnabled(false);
            fpGetUserCodeView.setText("发送中...");

            // The result comes back as FPCheckCodeByPhoneEvent and is handled by onCheckCodeEvent.
            checkCodeByPhoneService.requestWithParameter(new FPRequestParameter().addParameter("phone", phone));
        }
    }


    /**
     * 获取手机验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckCodeEvent(FPCheckCodeByPhoneEvent event) {

        // On failure the code button is re-enabled with a retry label so the user can ask again,
        // and the code and password fields keep their current state.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {

            //获取验证码成功
            fpGetUserCodeView.setText("获取成功");
            //这里允许编辑 验证码和新用户密码
            fpUserUpdateUserNameView.setEnabled(false);
            fpUserUpdateInvaldateCodeView.setEnabled(true);
            fpUserUpdateNewPassword.setEnabled(true);

        } else {

            fpGetUserCodeView.setEnabled(true);
            fpGetUserCodeView.setText("重新获取");
        }
    }


    /**
     * 注册之后的处理结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterNewEvent(FPReqisterNewUserEvent event) {
        // Both flows share response(), because they differ only in which event type carries the
        // result.
        response(event.getResult());
    }


    /**
     * 修改密码之后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePasswordEvent(FPForgotPasswordEvent event) {
        response(event.getResult());
    }


    /**
     * 注册和忘记密码的处理
     */
    private void response(FPJSONResult result) {

        // Guarded because loadBox exists only after a submission has passed validation.
        if (loadBox != null) {
            loadBox.dismiss();
        }

        if (FPUIUitl.checkResponseData(result, this)) {

            // The message reuses the button label set by initTitles, so it announces a successful
            // registration or password change according to pageType; tapping close finishes the
            // activity.
            new AlertView("恭喜", fpUserUpdateBtn.getText().toString() + "成功", "关闭", null, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    finish();
                }
            }).show();
        }
    }


    private void initTitles() {

        switch (pageType) {

            case REGISTER:

                fpUserUpdateBtn.setText("注册账号");
                break;

            case FORGOT:

                fpUserUpdateBtn.setText("更换密码");
                break;
        }
    }


    /**
     *
     * 注册相关的请求服务
     */
    private void initRequestService() {

        // The code service is the same for both flows and is built with an empty parameter set;
        // the phone number is added to each request in onSendUserCodeClick.
        checkCodeByPhoneService = FPInterfaceServerFactory
                .newInstance()
                .build("FPUserApi/getCheckCodeByPhone", new FPRequestParameter(), new FPResponseParameter(false), FPCheckCodeByPhoneEvent.class);

        switch (pageType) {

            case REGISTER:
                //注册新用户
                serverInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/registerUser", new FPRequestParameter(), new FPResponseParameter(false), FPReqisterNewUserEvent.class);
                break;

            case FORGOT:
                //忘记密码
                serverInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/GetPasswordByPhone", new FPRequestParameter(), new FPResponseParameter(false), FPForgotPasswordEvent.class);
                break;
        }
    }


    /**
     * 根据类型创建响应请求参数
     */
    private FPRequestParameter createRequestParameterByType() {

        FPRequestParameter requestParameter = null;

        String userName = fpUserUpdateUserNameView.getText().toString();
        String code = fpUserUpdateInvaldateCodeView.getText().toString();
        String password = fpUserUpdateNewPassword.getText().toString();

        // Checks run in the order phone, code, password, and the first empty one returns with its
        // own warning, so one tap shows at most one alert.
        if (StringUtils.isEmpty(userName)) {

            alert("请输入手机号码");
            return null;
        }

        if (StringUtils.isEmpty(code)) {

            alert("请输入验证码");
            return null;
        }

        if (StringUtils.isEmpty(password)) {

            alert("请输入密码");
            return null;
        }

        // Both flows send the same three values under different keys: register uses userName and
        // password, reset uses phone and newPassword, and both use CheckCode.
        switch (pageType) {

            case REGISTER:

                requestParameter = new FPRequestParameter()
                        .addParameter("userName", userName)
                        .addParameter("password", password)
                        .addParameter("CheckCode", code);
                break;

            case FORGOT:

                requestParameter = new FPRequestParameter()
                        .addParameter("phone", userName)
                        .addParameter("newPassword", password)
                        .addParameter("CheckCode", code);

                break;
        }

        return requestParameter;
    }


    /**
     * A warning dialog with a single close button and no item listener, so tapping it only
     * dismisses the dialog.
     */
    private void alert(String msg) {
        new AlertView("警告", msg, "关闭", null, null, this, AlertView.Style.Alert, null).show();
    }


    /**
     * 获取验证码
     */
    public static class FPCheckCodeByPhoneEvent extends FPResponseDoneEvent {

        /**
         * These three event classes add no data; each gives one request its own type, so the event
         * bus routes every response to the matching subscriber method.
         */
        public FPCheckCodeByPhoneEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }


    /**
     * 注册用户
     */
    public static class FPReqisterNewUserEvent extends FPResponseDoneEvent {

        public FPReqisterNewUserEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }


    /**
     * 更换密码
     */
    public static class FPForgotPasswordEvent extends FPResponseDoneEvent {

        public FPForgotPasswordEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }
}
