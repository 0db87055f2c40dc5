/*
 * Passes a message-loading response's action and JSON result to the superclass under a matchable
 * type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 获取消息请求返回
 */

public class FPOnGetMessageEvent extends FPResponseDoneEvent {

    public FPOnGetMessageEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
