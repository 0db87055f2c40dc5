/*
 * Forwards a news-list response's action and JSON result to the superclass under a separate
 * matchable type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPLoadNewsListEvent extends FPResponseDoneEvent {

    public FPLoadNewsListEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
