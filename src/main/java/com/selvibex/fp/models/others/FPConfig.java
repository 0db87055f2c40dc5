/*
 * Holds two Serializable settings, a play mode and a learn-path flag, which start at play mode ALL
 * and false.
 */
package com.selvibex.fp.models.others;

import java.io.Serializable;

public class FPConfig implements Serializable {

    /**
     * Play modes are plain ints, and setPlayMode does not check that a value is one of these
     * three.
     */
    public interface FPPlayMode{
        int ALL = 0;
        int ONLY_WIFI = 1;
        int NEVER = 2;
    }

    private int playMode;
    private boolean isMakeLearnPath;

    public FPConfig() {
        this.playMode = FPPlayMode.ALL;
        this.isMakeLearnPath = false;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isMakeLearnPath() {
        return isMakeLearnPath;
    }

    public void setIsMakeLearnPath(boolean isMakeLearnPath) {
        this.isMakeLearnPath = isMakeLearnPath;
    }
}
