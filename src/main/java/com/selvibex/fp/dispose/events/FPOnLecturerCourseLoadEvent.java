/*
 * Forwards the action and JSON result of a lecturer course-loading response to the superclass
 * under its own type.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**
 * 讲师 讲授课程加载
 */
public class FPOnLecturerCourseLoadEvent extends FPResponseDoneEvent {

    public FPOnLecturerCourseLoadEvent(String action, FPJSONResult result) {
        super(action, result);
    }
}
