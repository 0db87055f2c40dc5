/*
 * Passes an action name and FPJSONResult straight to FPResponseDoneEvent; the distinct type lets
 * handlers select these responses.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 用户个人中心收藏事件
 */
public class FPOnUserCenterCollectEvent extends FPResponseDoneEvent {

    public FPOnUserCenterCollectEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
