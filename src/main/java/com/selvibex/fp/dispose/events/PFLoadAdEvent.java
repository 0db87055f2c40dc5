/*
 * Thin FPResponseDoneEvent subtype whose constructor forwards the action name and FPJSONResult
 * unchanged to its parent.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 广告数据加载事件
 */
public class PFLoadAdEvent extends FPResponseDoneEvent {

    public PFLoadAdEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
