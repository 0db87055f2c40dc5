/*
 * Event with no data, posted by FPLivePlayerListener when the player reports code 2006.
 */
package com.selvibex.fp.player.events;

/**
 * desc   : 播放器完成事件
 */
public class FPLivePlayerPlayDoneEvent {

    public FPLivePlayerPlayDoneEvent(){}
}
