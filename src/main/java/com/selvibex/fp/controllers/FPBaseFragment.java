/*
 * Base fragment that sets up refresh layouts through the shared UI helper and, once detached,
 * passes itself to the application's ref watcher for tracking.
 */
package com.selvibex.fp.controllers;

import android.support.v4.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.app.FPApplication;
import com.selvibex.fp.ui.FPUIUitl;

public class FPBaseFragment extends Fragment {
    public void initRefreshLayout(BGARefreshLayout refreshLayout) {
        FPUIUitl.initRefreshLayout(refreshLayout);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FPApplication.getRefWatcher(getContext()).watch(this);
    }
}
