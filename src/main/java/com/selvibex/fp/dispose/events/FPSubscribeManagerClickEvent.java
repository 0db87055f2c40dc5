/*
 * On click, calls FPNavgationUtil.openNewList with the clicked view's context and a null second
 * argument.
 */
package com.selvibex.fp.dispose.events;

import android.view.View;

import com.selvibex.fp.app.FPNavgationUtil;

/**
 * 订阅管理点击事件
 */
public class FPSubscribeManagerClickEvent implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        FPNavgationUtil.openNewList(v.getContext(), null);
    }
}
