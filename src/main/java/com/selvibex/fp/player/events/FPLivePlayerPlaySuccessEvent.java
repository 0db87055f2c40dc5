/*
 * Event with no data, posted by FPLivePlayerListener when the player reports that playback began.
 */
package com.selvibex.fp.player.events;

/**
 * desc   : 播放器开始事件
 */
public class FPLivePlayerPlaySuccessEvent {

    public FPLivePlayerPlaySuccessEvent(){}
}
