/*
 * Passes the action and JSON result of an activity-collect response to the superclass under its
 * own type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 线上活动 收藏
 */
public class FPOnActivityCollectedEvent extends FPResponseDoneEvent {

    public FPOnActivityCollectedEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
