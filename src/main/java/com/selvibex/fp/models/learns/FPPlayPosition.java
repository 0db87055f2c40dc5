/*
 * Holds where playback last stopped: ids and GUIDs for the course and the chapter, plus a play
 * position. fastjson fills it from JSON using the explicit keys on each field. It does not
 * implement Parcelable, so it cannot be put into a Parcel the way the other models are.
 */
package com.selvibex.fp.models.learns;

import com.alibaba.fastjson.annotation.JSONField;

public class FPPlayPosition {
    @JSONField(name = "LastCourseId")
    private String lastCourseId;

    @JSONField(name = "LastCourseGUID")
    private String lastCourseGUID;

    @JSONField(name = "LastCourseChapterId")
    private String lastCourseChapterId;

    /**
     * The JSON key starts lowercase while the field name starts uppercase. fastjson matches on the
     * annotated key lastCourseChapterGUID, and the getter and setter use the capitalised name.
     */
    @JSONField(name = "lastCourseChapterGUID")
    private String LastCourseChapterGUID;

    /**
     * Stored as an int taken from the PlayPosition key, with no unit conversion here.
     */
    @JSONField(name = "PlayPosition")
    private int playPosition;

    public String getLastCourseId() {
        return lastCourseId;
    }

    public void setLastCourseId(String lastCourseId) {
        this.lastCourseId = lastCourseId;
    }

    public String getLastCourseGUID() {
        return lastCourseGUID;
    }

    public void setLastCourseGUID(String lastCourseGUID) {
        this.lastCourseGUID = lastCourseGUID;
    }

    public String getLastCourseChapterId() {
        return lastCourseChapterId;
    }

    public void setLastCourseChapterId(String lastCourseChapterId) {
        this.lastCourseChapterId = lastCourseChapterId;
    }

    public String getLastCourseChapterGUID() {
        return LastCourseChapterGUID;
    }

    public void setLastCourseChapterGUID(String lastCourseChapterGUID) {
        LastCourseChapterGUID = lastCourseChapterGUID;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
