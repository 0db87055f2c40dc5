/*
 * Describes a chosen course catalog entry: its position, the catalog object, whether playback
 * starts on its own, and a resume point. Three constructors set the defaults; index, catalog and
 * resume point can be changed through setters, but the auto-play flag is fixed once built.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.learns.FPCourseCatalog;

/**
 * 选择课程目录Event
 */

public class FPOnCatalogSelectEvent {
    private int index;
    private FPCourseCatalog courseCatalog;
    /**
     * Has no setter, so its value depends only on which constructor ran.
     */
    private boolean isAutoPlay;
    /**
     * Stays 0 unless the playTime constructor or the setter assigns it.
     */
    private int lastPlayPosition;

    /**
     * Turns auto-play on and leaves the resume position at 0.
     */
    public FPOnCatalogSelectEvent(int index, FPCourseCatalog courseCatalog) {
        this.index = index;
        this.courseCatalog = courseCatalog;
        this.isAutoPlay = true;
    }

    public FPOnCatalogSelectEvent(int index, FPCourseCatalog courseCatalog, boolean isAuto) {
        this.index = index;
        this.courseCatalog = courseCatalog;
        this.isAutoPlay = isAuto;
    }

    /**
     * Records a resume position and forces auto-play on; no constructor both sets a position and
     * turns auto-play off.
     */
    public FPOnCatalogSelectEvent(int index, FPCourseCatalog courseCatalog, int playTime) {
        this.index = index;
        this.courseCatalog = courseCatalog;
        this.lastPlayPosition = playTime;
        this.isAutoPlay = true;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public FPCourseCatalog getCourseCatalog() {
        return courseCatalog;
    }

    public void setCourseCatalog(FPCourseCatalog courseCatalog) {
        this.courseCatalog = courseCatalog;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public int getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(int lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }
}
