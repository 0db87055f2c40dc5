/*
 * An FPResponseDoneEvent subtype holding an action name and FPJSONResult, so handlers can pick
 * these responses by class.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 图片上传事件
 */
public class FPOnUploadImageEvent extends FPResponseDoneEvent {

    public FPOnUploadImageEvent(String action, FPJSONResult result) {
        super(action, result);
    }

}
