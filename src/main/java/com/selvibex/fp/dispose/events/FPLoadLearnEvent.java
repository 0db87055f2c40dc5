/*
 * Carries a finished request's action name and JSON result, giving course-learning responses their
 * own event type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 课程 学习请求返回
 */

public class FPLoadLearnEvent extends FPResponseDoneEvent {
    public FPLoadLearnEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
