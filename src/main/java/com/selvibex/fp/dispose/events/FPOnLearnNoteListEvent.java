/*
 * Carries a note-list response's action and JSON result, letting handlers match it by this
 * subclass type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 笔记列表 请求处理
 */

public class FPOnLearnNoteListEvent extends FPResponseDoneEvent {
    public FPOnLearnNoteListEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
