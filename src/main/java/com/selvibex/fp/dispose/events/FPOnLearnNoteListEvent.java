package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 笔记列表 请求处理
 */

public class FPOnLearnNoteListEvent extends FPResponseDoneEvent {
    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnLearnNoteListEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
