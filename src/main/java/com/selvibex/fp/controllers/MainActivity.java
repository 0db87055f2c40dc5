/*
 * Home screen with a four-tab bottom bar, a left drawer, a search title and a user center button,
 * built on the push base activity. Parallel arrays indexed by tab position supply each tab's
 * fragment, tag, label and normal and selected icons. createBottomMenu builds the tabs, and
 * onTabChanged restyles the old and new tab and sets the drawer and title bar by position. Only
 * the selected tab view carries the touch listener, so a double tap on it goes to the gesture
 * detector and opens the drawer on tabs 0 and 1. It listens on the event bus for live-start and
 * logout events between onCreate and onDestroy.
 */
package com.selvibex.fp.controllers;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.app.events.news.FPOnHomeLeftMenuListener;
import com.selvibex.fp.app.events.push.FPLogoutRef;
import com.selvibex.fp.app.events.push.FPStartLiveRef;
import com.selvibex.fp.controllers.commons.FPIntroduceActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityFragment;
import com.selvibex.fp.controllers.fragments.learns.FPLearnFragment;
import com.selvibex.fp.controllers.fragments.lives.FPLiveFragment;
import com.selvibex.fp.controllers.fragments.news.FPNewsFragment;
import com.selvibex.fp.dispose.news.FPLoadSubscribeListener;
import com.selvibex.fp.ui.FPAlertUtils;
import com.sdsmdg.tastytoast.TastyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FPPushBaseActivity implements FragmentTabHost.OnTabChangeListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    private FragmentTabHost tabHost;
    /**
     * Icons, labels, selected icons, fragments and tags must keep the same length and order, since
     * one index picks from each.
     */
    private final int[] tab_bar_icons = {R.drawable.information_icon_n, R.drawable.study_icon_n,
            R.drawable.live_icon_n, R.drawable.campaign_icon_n};
    private final int[] tab_bar_labels = {R.string.tab_bar_label_news, R.string.tab_bar_label_learn, R.string.tab_bar_label_live, R.string.tab_bar_lable_activity};
    private final int[] tab_bar_icons_selected = {R.drawable.information_icon_s, R.drawable.study_icon_s, R.drawable.live_icon_s, R.drawable.campaign_icon_s};
    private final Class[] menuToFragments = {FPNewsFragment.class, FPLearnFragment.class, FPLiveFragment.class, FPActivityFragment.class};
    private final String[] teb_spec_tags = {"tab_bar_news", "tab_bar_learn", "tab_bar_live", "tab_bar_activity"};
    private final int tab_bar_label_selected_color = Color.BLACK;
    private final int tab_bar_label_normal_color = Color.WHITE;
    private final int tab_bar_select_bg = R.drawable.selected_btn;
    /**
     * Tab styled as selected before the current change; starts at 0 to match the initial
     * setCurrentTab(0).
     */
    private int preSelectTabIndex;
    private LayoutInflater inflater;
    private DrawerLayout drawerLayout;
    private FPLoadSubscribeListener subscribeListener;
    private GestureDetector gestureDetector;
    private View homeTitleView;
    private View userCenterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The subscribe listener wraps the news subscribe list layout and is also handed to the
        // drawer listener.
        subscribeListener = new FPLoadSubscribeListener(findViewById(R.id.news_subscribe_list_layout));
        // The plain listener only satisfies the constructor; double taps are routed back to this
        // activity.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.slide_layout);
        // Must run before the drawer listener is built, since tabHost is only assigned here and
        // that listener receives it.
        createBottomMenu();
        drawerLayout.setDrawerListener(new FPOnHomeLeftMenuListener(tabHost, subscribeListener));

        homeTitleView = findViewById(R.id.fp_home_title_view);
        homeTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartSearchEvent();
            }
        });
        userCenterView = findViewById(R.id.home_go_user_center_btn);
        userCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FPNavgationUtil.openUserCenter(v.getContext());
            }
        });

        // Registration here pairs with the unregister in onDestroy; the subscriber methods below
        // run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the start page opens whenever the introduce controller
        // returns true, not just on first creation.
        if (FPIntroduceActivity.openIntroducceController(getApplicationContext())) {
            FPNavgationUtil.openStartPage(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The subscribe listener created in onCreate is unregistered here as well.
        EventBus.getDefault().unregister(subscribeListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveNotifiction(FPStartLiveRef event) {
        TastyToast.makeText(getApplicationContext(), "您有直播开始啦", TastyToast.LENGTH_LONG, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(FPLogoutRef event) {
        // Logout warns through both an alert and a toast, then clears the shared session; nothing
        // here navigates away from this screen.
        FPAlertUtils.warn("您的账号已被其他人踢出", this);
        TastyToast.makeText(getApplicationContext(), "您的账号已被其他人踢出", TastyToast.LENGTH_LONG, 3);
        FPSession.shareInstance().clear();
    }

    public void onStartSearchEvent() {
        FPNavgationUtil.openSearch(this);
    }

    private void createBottomMenu() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // tabHost 只能接收FragmentActivity实例
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Example: index 1 gives tag tab_bar_learn, FPLearnFragment and a bundle with short
        // PAGE_TYPE 1; every other tab gets a null bundle.
        for (int tabBarIndex = 0, menuFragmentLength = menuToFragments.length; tabBarIndex < menuFragmentLength; tabBarIndex++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(teb_spec_tags[tabBarIndex]);
            tabSpec.setIndicator(createTabBarView(tabBarIndex));
            Bundle bundle = null;
            if (tabBarIndex == 1) {
                bundle = new Bundle();
                bundle.putShort("PAGE_TYPE", (short) 1);
            }
            tabHost.addTab(tabSpec, menuToFragments[tabBarIndex], bundle);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(this);
        // Tab 0 may already be current, so this call need not fire onTabChanged. The selected
        // style and FPShareAttr's index (left by an earlier home screen) are therefore set directly.
        tabHost.setCurrentTab(0);
        FPShareAttr.currentSelectTabIndex = tabHost.getCurrentTab();
        tabBarSelected(tabHost.getCurrentTabView(), tabHost.getCurrentTab());
    }

    private View createTabBarView(int tabBarIndex) {
        // Inflated with no parent; the tab spec takes the view as its indicator, and each tab
        // starts in its normal style.
        View tabBarView = inflater.inflate(R.layout.fp_tab, null);
        tabBarNormal(tabBarView, tabBarIndex);
        return tabBarView;
    }

    private void tabBarNormal(View tabBarView, int tabBarIndex) {
        ImageView tabBarIconView = (ImageView) tabBarView.findViewById(R.id.tab_bar_icon_view);
        tabBarIconView.setImageResource(tab_bar_icons[tabBarIndex]);
        TextView tabBarLabelView = (TextView) tabBarView.findViewById(R.id.tab_bar_label_view);
        tabBarLabelView.setText(getString(tab_bar_labels[tabBarIndex]));
        tabBarLabelView.setTextColor(tab_bar_label_normal_color);
        ImageView tabBarSelectedBgView = (ImageView) tabBarView.findViewById(R.id.tab_bar_select_bg_view);
        // Clearing the bitmap removes the selected background that tabBarSelected sets.
        tabBarSelectedBgView.setImageBitmap(null);

        // Dropping the touch listener means a deselected tab no longer feeds double taps to the
        // gesture detector.
        tabBarView.setOnTouchListener(null);
    }

    private void tabBarSelected(View tabBarView, int tabBarIndex) {
        ImageView tabBarIconView = (ImageView) tabBarView.findViewById(R.id.tab_bar_icon_view);
        tabBarIconView.setImageResource(tab_bar_icons_selected[tabBarIndex]);
        TextView tabBarLabelView = (TextView) tabBarView.findViewById(R.id.tab_bar_label_view);
        tabBarLabelView.setTextColor(tab_bar_label_selected_color);
        ImageView tabBarSelectedBgView = (ImageView) tabBarView.findViewById(R.id.tab_bar_select_bg_view);
        tabBarSelectedBgView.setImageResource(tab_bar_select_bg);

        // With this listener set, touches on the active tab go through onTouch to the gesture
        // detector.
        tabBarView.setOnTouchListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The old tab is restyled before preSelectTabIndex moves, since that field is the only
        // record of which view to reset.
        tabBarNormal(tabHost.getTabWidget().getChildTabViewAt(preSelectTabIndex), preSelectTabIndex);
        preSelectTabIndex = tabHost.getCurrentTab();
        // FPShareAttr.currentSelectTabIndex is updated on every change, matching the value set in
        // createBottomMenu.
        FPShareAttr.currentSelectTabIndex = preSelectTabIndex;
        tabBarSelected(tabHost.getCurrentTabView(), tabHost.getCurrentTab());

        // 设置侧滑栏是否能滑出
        if (preSelectTabIndex != 0 && preSelectTabIndex != 1) {
            // Tabs 2 and 3 lock the drawer closed and tabs 0 and 1 unlock it, matching the tabs on
            // which onDoubleTap opens it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Example: switching from tab 0 to tab 2 resets tab 0's style, stores 2, locks the drawer
        // and hides the main title bar; tabs 0 and 1 show it.
        if (!(preSelectTabIndex == 3 || preSelectTabIndex == 2)) {
            View titleView = findViewById(R.id.fp_main_title_bar);
            titleView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fp_main_title_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The drawer opens only on tabs 0 and 1, the tabs on which onTabChanged unlocks it; false
        // is returned either way.
        if (tabHost.getCurrentTab() == 0 || tabHost.getCurrentTab() == 1) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards every touch on the selected tab view to the detector, which calls onDoubleTap
        // when it recognises a double tap.
        return gestureDetector.onTouchEvent(event);
    }
}
