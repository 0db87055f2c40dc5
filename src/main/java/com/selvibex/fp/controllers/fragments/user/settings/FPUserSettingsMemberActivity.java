/*
 * Shows the logged-in user's membership state: a notice with either the expiry text or an
 * invitation, and a one-row menu whose label depends on whether a vip record exists. Tapping that
 * row opens the member update screen through the navigation helper. A membership success event
 * closes this screen.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.users.FPVip;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户会员的操作控制器
 */
public class FPUserSettingsMemberActivity
        extends FPUserCenterSettingBaseInfoActivity {



    @BindView(R.id.member_toast_view)
    TextView toastView;

    @BindView(R.id.member_menu_view)
    ListView menuView;

    @BindView(R.id.settings_play_title_view)
    BGATitlebar titlebar;

    private FPVip vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_settings_member);
        ButterKnife.bind(this);
        titlebar.setTitleText("会员");
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        // A null vip selects the non-member notice and label; otherwise the vip's use time fills
        // the expiry notice.
        vip = getLoginUser().getVip();
        String label;
        if (vip == null) {
            toastView.setText("您还不是会员哦，开通即享特权");
            label = "开通会员";
        } else {
            toastView.setText(String.format("您的会员特权将于\"%s\"后到期",
                    vip.getUseTime()));
            label = "会员续费";
        }
        // Reuses the account settings row type and adapter. The two-argument row leaves the widget
        // type at TEXT_VIEW, so the row shows its label with empty detail text.
        List<FPUserSettingsInfoActivity.FPUserInfo> userInfos = new ArrayList<>(1);
        userInfos.add(new FPUserSettingsInfoActivity.FPUserInfo(label, ""));
        FPUserSettingsInfoActivity.FPUserInfoApdater adapter = new FPUserSettingsInfoActivity.FPUserInfoApdater(this);
        adapter.setDatas(userInfos);
        menuView.setAdapter(adapter);
    }

    @OnItemClick(R.id.member_menu_view)
    public void onMemberMenuItemClick(int position) {
        if (position == 0) {
            FPNavgationUtil.openUserUpdateMember(this);
        }
    }


    /**
     * Closes this screen once a membership update succeeds, because its notice and label were
     * built from the old vip record.
     */
    @Subscribe
    public void OnUpdateSuccessEvent(FPUserMemberActivity.FPUpdateMemberSuccess event){
        finish();
    }


}
