/*
 * Event with no data that asks for the video controls to be hidden.
 */
package com.selvibex.fp.player.events;

/**
 * desc   : 隐藏播放器
 */
public class FPLiveHideVideoControlEvent {

    public FPLiveHideVideoControlEvent(){}
}
