/*
 * Wraps a lecturer booking response's action and JSON result in a dedicated type that handlers can
 * match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 讲师 预约请求返回
 */
public class FPOnLecturerOrderEvent extends FPResponseDoneEvent {

    public FPOnLecturerOrderEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
