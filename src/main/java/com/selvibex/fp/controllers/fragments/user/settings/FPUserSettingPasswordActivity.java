/*
 * Changes the user's password in two requests. onClick needs both fields filled, puts the new
 * password on the shared user, then sends the old one to a login request. A passing answer stores
 * the returned user in the session and runs the base save, whose edit and detail requests finish
 * the flow.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.bigkoo.alertview.AlertView;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPUserSettingPasswordActivity extends FPUserCenterSettingBaseInfoActivity {

    /**
     * The answer to the old password's check, a login with it; its own type, so no login screen takes it.
     */
    public static class FPOnCheckPasswordEvent extends FPResponseDoneEvent {
        public FPOnCheckPasswordEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    @BindView(R.id.user_center_setting_password_title)
    BGATitlebar titlebar;
    @BindView(R.id.user_center_setting_old_password)
    EditText oldPasswordView;
    @BindView(R.id.user_center_setting_new_password)
    EditText newPasswordView;
    /**
     * Built in onCreate for the login action; onDestroy cancels it.
     */
    private FPIServerInterface requestCheckPasswordInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_password);
        ButterKnife.bind(this);
        this.titlebar.setTitleText("密码");
        super.setTitlebar(this.titlebar);
        // Answers are parsed into FPUser and posted as FPOnCheckPasswordEvent.
        this.requestCheckPasswordInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/loginByPassword",
                new FPRequestParameter(), new FPResponseParameter(true, FPUser.class), FPOnCheckPasswordEvent.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base onDestroy cancels the pending save, and this cancels the pending check.
        this.requestCheckPasswordInterface.cancel();
    }


    @Override
    public void onClick(View v) {
        String oldPwd = this.oldPasswordView.getText().toString();
        String newPwd = this.newPasswordView.getText().toString();

        // If either field is empty, only the alert shows; no request is sent and the user isn't
        // changed.
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd)) {
            new AlertView("提示", "请输入密码", "关闭", null, null,
                    this, AlertView.Style.Alert, null).show();
            return;
        }

        // Set before the check is sent; the save started in onCheckPasswordEvent serializes this
        // same user, new password included.
        super.getLoginUser().setPassword(newPwd);
        // The old password is checked first, by a login with it; only then is the new one saved.
        this.requestCheckPasswordInterface.requestWithParameter(new FPRequestParameter()
                .addParameter("userName", super.getLoginUser().getUserName()).addParameter("password", oldPwd));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPasswordEvent(FPOnCheckPasswordEvent event) {
        // A failed check does nothing more here; no load box is open yet, since the base onClick
        // creates it.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            // The login's new token is the one the save goes out with.
            FPSession.shareInstance().addUser((FPUser) event.getResult().getResult());
            // The base onClick ignores its view argument, so null is passed.
            super.onClick(null);
        }
    }

}
