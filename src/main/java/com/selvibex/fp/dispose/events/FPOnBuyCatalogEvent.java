package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnBuyCatalogEvent extends FPResponseDoneEvent {

    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnBuyCatalogEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
