/*
 * Keeps a detail-page subscribe checkbox and an optional second checkbox in the same checked
 * state. It sends a request only for changes whose tag is null or true.
 */
package com.selvibex.fp.dispose.events;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.models.news.FPSubscribe;

/**
 * 详情页面的订阅按钮点击事件
 */
public class FPOnSubscribeHeaderClickEvent implements CompoundButton.OnCheckedChangeListener {

    private FPSubscribe subscribe;
    private FPOnSubscribeBtnClickListener subscribeBtnClickListener;
    private CheckBox otherCheckBox;

    public FPOnSubscribeHeaderClickEvent(CheckBox otherCheckBox, FPSubscribe subscribe) {
        this.otherCheckBox = otherCheckBox;
        this.subscribe = subscribe;
        subscribeBtnClickListener = new FPOnSubscribeBtnClickListener(subscribe, FPShareAttr.currentSelectTabIndex);
    }

    /**
     * 详情页订阅
     *
     * @param buttonView 订阅按钮
     * @param isChecked  订阅状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        // The cast unboxes the tag, so it must be a Boolean; a false tag marks a change made only
        // to mirror the other box.
        if (tag == null || (boolean) tag) {
            subscribeBtnClickListener.onNewsDtailSubscribe((CheckBox) buttonView);
        }
        if (otherCheckBox != null) {
            // The false tag stops the mirrored change from sending a second request if that box
            // uses this listener; true restores it for real taps.
            otherCheckBox.setTag(new Boolean(false));
            otherCheckBox.setChecked(isChecked);
            otherCheckBox.setTag(new Boolean(true));
        }

    }
}
