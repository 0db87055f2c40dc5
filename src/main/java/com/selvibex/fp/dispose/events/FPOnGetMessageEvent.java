package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 获取消息请求返回
 */

public class FPOnGetMessageEvent extends FPResponseDoneEvent {

    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnGetMessageEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
