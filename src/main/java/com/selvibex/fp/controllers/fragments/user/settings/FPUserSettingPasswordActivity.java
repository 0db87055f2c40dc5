package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.bigkoo.alertview.AlertView;
import com.selvibex.fp.R;
import com.selvibex.fp.ui.StringUtils;

public class FPUserSettingPasswordActivity extends FPUserCenterSettingBaseInfoActivity {

    @BindView(R.id.user_center_setting_password_title)
    BGATitlebar titlebar;
    @BindView(R.id.user_center_setting_old_password)
    EditText oldPasswordView;
    @BindView(R.id.user_center_setting_new_password)
    EditText newPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_password);
        ButterKnife.bind(this);
        this.titlebar.setTitleText("密码");
        super.setTitlebar(this.titlebar);
    }


    @Override
    public void onClick(View v) {
        String oldPwd = this.oldPasswordView.getText().toString();
        String newPwd = this.newPasswordView.getText().toString();

        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd)) {
            new AlertView("提示", "请输入密码", "关闭", null, null,
                    this, AlertView.Style.Alert, null).show();
            return;
        }

        super.getLoginUser().setPassword(newPwd);
        super.onClick(v);
    }

}
