/*
 * Wraps a registration response's action and JSON result under a type that handlers can match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnRegisterEvent extends FPResponseDoneEvent {

    public FPOnRegisterEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
