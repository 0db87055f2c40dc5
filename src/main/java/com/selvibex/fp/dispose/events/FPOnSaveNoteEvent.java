package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 添加笔记 请求处理
 */

public class FPOnSaveNoteEvent extends FPResponseDoneEvent {
    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnSaveNoteEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
