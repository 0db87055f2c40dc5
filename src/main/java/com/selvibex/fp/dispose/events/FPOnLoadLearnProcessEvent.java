/*
 * Wraps a learning-progress response's action and JSON result in its own type for handlers to
 * match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 课程 加载学习进度
 */

public class FPOnLoadLearnProcessEvent extends FPResponseDoneEvent {

    public FPOnLoadLearnProcessEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
