/*
 * Forwards a note-saving response's action and JSON result to the superclass as a distinct,
 * matchable type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 添加笔记 请求处理
 */

public class FPOnSaveNoteEvent extends FPResponseDoneEvent {
    public FPOnSaveNoteEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
