/*
 * Wraps an activity request's response action and JSON result under a type that handlers can
 * match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnActivityRequestEvent extends FPResponseDoneEvent {

    public FPOnActivityRequestEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
