/*
 * Wraps a catalog-purchase response's action and JSON result in a type that handlers can match.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

public class FPOnBuyCatalogEvent extends FPResponseDoneEvent {

    public FPOnBuyCatalogEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
