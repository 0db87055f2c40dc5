/*
 * Carries an activity-list response's action and JSON result under a distinct type that handlers
 * can match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 线上活动 获取活动列表
 */

public class FPOnLoadActivityListEvent extends FPResponseDoneEvent {

    public FPOnLoadActivityListEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
