package com.selvibex.fp.controllers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. It registers the screen on EventBus for its whole life, from
 * onCreate to onDestroy, so a screen covered by another one still receives the events posted from
 * the top. Every subclass must declare at least one @Subscribe method.
 */
public class FPBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件监听
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        //取消注册事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
