package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 讲师 讲授课程加载
 */
public class FPOnLecturerCourseLoadEvent extends FPResponseDoneEvent {

    /**
     * The error argument fills the same result slot that other events use.
     */
    public FPOnLecturerCourseLoadEvent(String action, FPJSONResult error) {
        super(action, error);
    }
}
