/*
 * Hosts the activity query fragment declared in its layout and sets it to open an item's QR-code
 * detail. The fragment loads its data right away in onCreate, and the screen's title and back
 * button are set up afterwards.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityQueryFragment;
import com.selvibex.fp.ui.FPUIUitl;

/**
 * 活动列表
 */

public class FPUserCenterActivityListActivity extends FragmentActivity {

    @BindView(R.id.user_center_activity_list_title_view)
    BGATitlebar titlebar;

    private FPActivityQueryFragment queryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_activity_list);
        ButterKnife.bind(this);

        // The fragment comes from the layout by id, and the cast requires that the layout declares
        // an FPActivityQueryFragment there.
        queryFragment = (FPActivityQueryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.user_center_activity_list_controller);
        // The detail type has to be set before onLoadData so the load uses it.
        queryFragment.setToDetailType(FPActivityQueryFragment.ActivityToDetailType.TO_DETAIL_QR_CODE);
        queryFragment.onLoadData();

        titlebar.setTitleText("已报名活动");
        // This helper sets up the title bar's back button.
        FPUIUitl.initTitleBarForBackBtn(titlebar);
    }

}
