/*
 * Event with no data, posted by FPLivePlayerListener when the network connection drops.
 */
package com.selvibex.fp.player.events;

/**
 * desc   : 播放器连接错误事件
 */
public class FPLivePlayerPlayErrNetEvent {

    public FPLivePlayerPlayErrNetEvent(){}
}
