package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 讲师 预约请求返回
 */
public class FPOnLecturerOrderEvent extends FPResponseDoneEvent {

    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnLecturerOrderEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
