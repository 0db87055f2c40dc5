/*
 * Starts loading subscription data whenever the home drawer is fully opened, passing the index of
 * the current tab; the other drawer events do nothing.
 */
package com.selvibex.fp.app.events.news;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TabHost;

import com.selvibex.fp.dispose.news.FPLoadSubscribeListener;

/**
 * 首页左侧
 */
public class FPOnHomeLeftMenuListener implements DrawerLayout.DrawerListener {
    private TabHost tabHost;
    private FPLoadSubscribeListener subscribeListener;

    public FPOnHomeLeftMenuListener(TabHost tabHost, FPLoadSubscribeListener subscribeListener) {
        this.tabHost = tabHost;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Reads the tab index at the moment the drawer opens, so the load matches whichever tab is
        // shown then.
        subscribeListener.startLoad(this.tabHost.getCurrentTab());
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
