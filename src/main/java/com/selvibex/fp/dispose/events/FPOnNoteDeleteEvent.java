/*
 * Carries a note-deletion response and an optional note that the caller attaches after
 * construction.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.learns.FPNote;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 删除笔记 请求处理
 */

public class FPOnNoteDeleteEvent extends FPResponseDoneEvent {

    /**
     * Null unless setNote is called, since the constructor never takes a note.
     */
    private FPNote note;

    public FPOnNoteDeleteEvent(String action, FPJSONResult result) {
        super(action, result);
    }

    public FPNote getNote() {
        return note;
    }

    public void setNote(FPNote note) {
        this.note = note;
    }
}
