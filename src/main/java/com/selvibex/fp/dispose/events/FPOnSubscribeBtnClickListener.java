/*
 * Sends a subscribe or unsubscribe request for one FPSubscribe item and flips its local subscribed
 * flag, either from a list-page button click or from a detail-page checkbox. The constructor
 * builds one request interface per listener that already carries the item id, and each call adds
 * only the type. Both paths record the touched view and item in static fields, and list clicks
 * check those fields to refuse new requests.
 */
package com.selvibex.fp.dispose.events;

import android.view.View;
import android.widget.CheckBox;

import com.selvibex.fp.R;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;

/**
 * 列表页的订阅按钮点击事件
 */
public class FPOnSubscribeBtnClickListener implements View.OnClickListener {

    /**
     * Static, so the recorded button and item are shared by every instance; onClick reads the
     * button to decide whether to refuse.
     */
    public static View shareSubscribeButton;//列表页的订阅按钮
    public static FPSubscribe shareSubscribe;//列表页的订阅对象信息
    FPIServerInterface requestSubscribeInterface;
    private FPSubscribe subscribe;

    public FPOnSubscribeBtnClickListener(FPSubscribe subscribe, int index) {
        this.subscribe = subscribe;
        // Index 0 picks the news endpoint and any other index picks the course endpoint; the
        // response arrives as FPOnSubscribeReturnEvent.
        requestSubscribeInterface = FPInterfaceServerFactory.newInstance()
                .build(index == 0 ? "FPNewsApi/subscibe" : "FPCourseApi/addCourseSubscribe", new FPRequestParameter()
                                .addParameter("subscibeId", this.subscribe.getId())
                        , new FPResponseParameter(false), FPOnSubscribeReturnEvent.class);
    }

    @Override
    public void onClick(final View v) {
        // While a shared button is set, every later click only warns and its button keeps the
        // state before the click. It stays blocked until shareSubscribeButton is reset to null.
        if (shareSubscribeButton != null) {
            FPAlertUtils.warn("正在订阅中", v.getContext());
            ((CheckBox) v).setChecked(subscribe.isSubscrible());
            return;
        }
        // The type is read before the flag flips: a subscribed item sends 2 and becomes
        // unsubscribed, and an unsubscribed one sends 1 and becomes subscribed.
        requestSubscribeInterface.requestWithParameter(new FPRequestParameter().addParameter("type", subscribe.isSubscrible() ? 2 : 1));
        if (subscribe.isSubscrible())//取消订阅
        {
            v.setEnabled(true);
            v.setBackgroundResource(R.drawable.subscribe_read_btn);
            subscribe.setIsSubscrible(false);
        } else {
            v.setEnabled(false);
            v.setBackgroundResource(R.drawable.subscribe_s);
            subscribe.setIsSubscrible(true);
        }
        shareSubscribeButton = v;
        shareSubscribe = subscribe;
    }

    /**
     * 详情页订阅事件
     */
    public void onNewsDtailSubscribe(CheckBox v) {
        // Unlike onClick, this neither checks the shared button nor changes the view's background
        // or enabled state.
        requestSubscribeInterface.requestWithParameter(new FPRequestParameter().addParameter("type", subscribe.isSubscrible() ? 2 : 1));
        if (subscribe.isSubscrible())//取消订阅
        {
            subscribe.setIsSubscrible(false);
        } else {
            subscribe.setIsSubscrible(true);
        }
        shareSubscribeButton = v;
        shareSubscribe = subscribe;
    }
}
