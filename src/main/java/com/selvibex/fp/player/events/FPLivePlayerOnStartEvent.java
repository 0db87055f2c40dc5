/*
 * Event that carries the player parameter object together with a flag saying whether playback
 * should start right away.
 */
package com.selvibex.fp.player.events;

import com.selvibex.fp.player.FPPlayerObject;

/**
 * desc   : 设置播放器开始事件
 */
public class FPLivePlayerOnStartEvent {
    private FPPlayerObject playerObject;//播放器参数
    private boolean autoStartPlay;//是否直接自动播放
    public FPLivePlayerOnStartEvent(FPPlayerObject playerObject, boolean autoStartPlay){
        this.playerObject = playerObject;
        this.autoStartPlay = autoStartPlay;
    }
    /**
     * With this constructor autoStartPlay keeps Java's default of false.
     */
    public FPLivePlayerOnStartEvent(FPPlayerObject playerObject) {
        this.playerObject = playerObject;
    }

    public boolean isAutoStartPlay() {
        return autoStartPlay;
    }
    public FPPlayerObject getPlayerObject() {
        return playerObject;
    }

}
