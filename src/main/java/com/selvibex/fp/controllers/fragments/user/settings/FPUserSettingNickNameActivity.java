/*
 * Edits either the user's nickname or phone on one screen, chosen by the PAGE_MODE extra. The
 * current value is shown as the input's hint. On save, empty input with an empty hint brings a
 * warning, and input equal to the hint closes the screen without a request. Any other value is set
 * on the shared user, and the base class sends the save.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.ui.FPAlertUtils;

public class FPUserSettingNickNameActivity extends FPUserCenterSettingBaseInfoActivity {
    /**
     * Values for the PAGE_MODE extra.
     */
    public interface FPUserSettingPageMode {
        public static final int NICK_NAME = 0;
        public static final int PHONE = 1;
    }

    public static final String PAGE_MODE = "PAGE_MODE";

    /**
     * Bound here and passed to the base class through setTitlebar, which keeps its own reference.
     */
    @BindView(R.id.nick_name_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.setting_user_nick_name_input_view)
    EditText nickNameInputView;

    private int pageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_setting_nick_name);
        ButterKnife.bind(this);

        // A missing extra falls back to nickname mode.
        this.pageMode = getIntent().getIntExtra(PAGE_MODE, FPUserSettingPageMode.NICK_NAME);
        this.initTitleBarAndData();
    }

    private void initTitleBarAndData() {
        switch (this.pageMode) {
            case FPUserSettingPageMode.NICK_NAME:
                this.titlebar.setTitleText("昵称");
                // Set as the hint, not the text, so the input starts empty and the current value
                // shows through.
                this.nickNameInputView.setHint(super.getLoginUser().getNickName());
                break;
            case FPUserSettingPageMode.PHONE:
                this.titlebar.setTitleText("手机");
                this.nickNameInputView.setHint(super.getLoginUser().getPhone());
                break;
            default:
                break;
        }
        // Must come after the title is set; this wires the save button to onClick.
        super.setTitlebar(this.titlebar);
    }


    @Override
    public void onClick(View v) {
        String value;
        switch (this.pageMode) {
            case FPUserSettingPageMode.NICK_NAME:
                value = this.nickNameInputView.getText().toString();
                // A null hint is treated as "" so the comparisons below can't throw.
                String hValue = this.nickNameInputView.getHint() == null ? "" : this.nickNameInputView.getHint().toString();
                if (FPUtil.isEmpty(value) && FPUtil.isEmpty(hValue)) {
                    FPAlertUtils.warn("请输入用户昵称", this);
                    return;
                }

                // Unchanged input closes the screen. For example, input "Tom" with hint "Tom"
                // finishes with no request, while input "Ann" sets the nickname to "Ann" and
                // saves.
                if (hValue.equals(value)) {
                    finish();
                    return;
                }

                super.getLoginUser().setNickName(value);
                break;
            case FPUserSettingPageMode.PHONE:
                value = this.nickNameInputView.getText().toString();
                hValue = this.nickNameInputView.getHint() == null ? "" : this.nickNameInputView.getHint().toString();
                if (FPUtil.isEmpty(value) && FPUtil.isEmpty(hValue)) {
                    FPAlertUtils.warn("请输入手机号码", this);
                    return;
                }

                if (hValue.equals(value)) {
                    finish();
                    return;
                }

                super.getLoginUser().setPhone(value);
                break;
        }

        // For a mode outside the two cases, no field changes but the base save still runs.
        super.onClick(v);
    }
}
