/*
 * Shows the settings menu as a list of five fixed rows and acts on taps by row position. onCreate
 * builds the rows in a set order, and onUserCenterSettingClick relies on that order. The rows open
 * account or video settings, show the service phone number, show the installed version or ask to
 * clear the cache. The clear-cache dialog reports its buttons to onItemClick, which empties the
 * image loader's disk and memory caches.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog's item listener so the clear-cache dialog calls back into onItemClick.
 */
public class FPUserCenterSettingsActivity extends FragmentActivity implements OnItemClickListener {
    @BindView(R.id.user_center_setting_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.user_center_setting_menu_view)
    ListView menuView;

    /**
     * Created on the first clear-cache tap and reused for later ones.
     */
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_settings);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        this.titlebar.setTitleText("设置");
        FPUIUitl.initTitleBarForBackBtn(this.titlebar);
        // The order of this list is the index contract with the switch in
        // onUserCenterSettingClick; inserting a row shifts every later case.
        List<FPSetting> settings = new ArrayList<>();
        settings.add(new FPSetting(R.drawable.information, "账号设置", true));
        settings.add(new FPSetting(R.drawable.video, "视频播放", true));
        settings.add(new FPSetting(R.drawable.phone, "客服电话", true));
        // The only row with the badge shown; the last row gets no arrow.
        settings.add(new FPSetting(R.drawable.stars, "版本更新", true, true));
        settings.add(new FPSetting(R.drawable.trash, "清除缓存", false));

        FPSettingAdapter adapter = new FPSettingAdapter(this);
        adapter.setDatas(settings);
        this.menuView.setAdapter(adapter);
    }


    @OnItemClick(R.id.user_center_setting_menu_view)
    public void onUserCenterSettingClick(int index) {
        switch (index) {
            case 0:
                FPUser user = FPSession.shareInstance().fetchUser();
                // With no user in the session, the tap does nothing.
                if (user != null) {
                    FPNavgationUtil.openUserCenterSettingInfo(this);
                }
                break;
            case 1:
                FPNavgationUtil.openUserCenterSettingInfoVideo(this);
                break;
            case 2:
                FPAlertUtils.alert("客服电话：13000000000", this);
                break;
            case 3:
                this.alertAppVersion();
                break;
            case 4:

                if (this.alertView == null) {
                    this.alertView = new AlertView("提示", "确定清除缓存吗?",
                            "关闭", new String[]{"清除"}, null,
                            this, AlertView.Style.Alert, this);
                }
                this.alertView.show();
                break;
        }
    }

    /**
     * Reads the installed versionName of this app's own package and shows it with fixed "(已是最新)"
     * text. If the package isn't found, only the stack trace is printed and no alert appears.
     */
    protected void alertAppVersion() {
        try {
            PackageInfo pInfo = this.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            FPAlertUtils.alert("当前版本：" + pInfo.versionName + "(已是最新)", this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /**
     * Fills rows of user_center_setting_item_layout from FPSetting items.
     */
    public static class FPSettingAdapter extends BGAAdapterViewAdapter<FPSetting> {

        public FPSettingAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        public FPSettingAdapter(Context context) {
            this(context, R.layout.user_center_setting_item_layout);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPSetting fpSetting) {
            // The arrow follows isMore, and the badge follows isUpdateView.
            bgaViewHolderHelper.setVisibility(R.id.user_center_setting_more_icon, fpSetting.isMore() ? View.VISIBLE : View.GONE);
            bgaViewHolderHelper.setVisibility(R.id.user_center_badge_view, !fpSetting.isUpdateView ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.setText(R.id.user_center_setting_label_view, fpSetting.getLabel());
            bgaViewHolderHelper.setImageResource(R.id.user_center_setting_icon_view, fpSetting.getIconResId());
        }
    }

    /**
     * One menu row's data; flags not passed to a constructor stay false.
     */
    public static class FPSetting {
        private int iconResId;
        private String label;
        private boolean isMore;
        private boolean isUpdateView;

        public FPSetting(int iconResId, String label) {
            this.iconResId = iconResId;
            this.label = label;
        }

        public FPSetting(int iconResId, String label, boolean isMore) {
            this.iconResId = iconResId;
            this.label = label;
            this.isMore = isMore;
        }

        public FPSetting(int iconResId, String label, boolean isMore, boolean isUpdateView) {
            this.iconResId = iconResId;
            this.label = label;
            this.isMore = isMore;
            this.isUpdateView = isUpdateView;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isMore() {
            return isMore;
        }

        public void setIsMore(boolean isMore) {
            this.isMore = isMore;
        }

        public boolean isUpdateView() {
            return isUpdateView;
        }

        public void setIsUpdateView(boolean isUpdateView) {
            this.isUpdateView = isUpdateView;
        }
    }
}
