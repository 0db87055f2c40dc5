/*
 * Carries the action and JSON result of a verification-code response under its own type for
 * handlers.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 验证码失效 请求返回
 */

public class FPOnRequestCodeInvaildateEvent extends FPResponseDoneEvent {

    public FPOnRequestCodeInvaildateEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
