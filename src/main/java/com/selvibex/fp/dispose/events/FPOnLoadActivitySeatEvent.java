/*
 * Forwards a seat-information response's action and JSON result to the superclass under a separate
 * type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 线上活动 获取我的座位信息
 */

public class FPOnLoadActivitySeatEvent extends FPResponseDoneEvent {

    public FPOnLoadActivitySeatEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
