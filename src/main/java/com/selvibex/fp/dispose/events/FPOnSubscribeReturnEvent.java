/*
 * Response event for the subscribe request built by FPOnSubscribeBtnClickListener, carrying its
 * action name and FPJSONResult.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 订阅/取消订阅事件
 */
public class FPOnSubscribeReturnEvent extends FPResponseDoneEvent {

    public FPOnSubscribeReturnEvent(String action, FPJSONResult result) {
        super(action, result);
    }

}
