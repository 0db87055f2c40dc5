/*
 * Carries a collect response's action and JSON result under a distinct type for handlers to match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnCollectReturnEvent extends FPResponseDoneEvent {

    public FPOnCollectReturnEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
