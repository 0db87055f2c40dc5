package com.selvibex.fp.player.events;

/**
 * desc   : 播放进度事件
 */
public class FPLivePlayerPlayProgressEvent {

    /**
     * Posted by FPLivePlayerListener for code 2005 with the progress and the duration.
     */
    private int currentProgress;
    private int maxProgress;

    public FPLivePlayerPlayProgressEvent(int currentProgress, int maxProgress) {
        this.currentProgress = currentProgress;
        this.maxProgress = maxProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }
}
