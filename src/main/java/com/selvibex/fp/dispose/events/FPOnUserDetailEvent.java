/*
 * Response event type that adds nothing to FPResponseDoneEvent beyond its own class, for handlers
 * that filter by type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 获取用户详情
 */
public class FPOnUserDetailEvent extends FPResponseDoneEvent {

    public FPOnUserDetailEvent(String action, FPJSONResult result) {
        super(action, result);
    }

}
