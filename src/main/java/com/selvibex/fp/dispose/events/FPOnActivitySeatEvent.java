/*
 * Forwards an activity-seat response's action and JSON result to the superclass under its own
 * type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnActivitySeatEvent extends FPResponseDoneEvent {

    public FPOnActivitySeatEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
