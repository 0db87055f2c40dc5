/*
 * Event that carries one int orientation value for going full screen and stores it unchanged.
 */
package com.selvibex.fp.player.events;

/**
 * desc : 进入全屏
 */
public class FPLivePlayerFullScreenEvent{
    private int orentation;
    public FPLivePlayerFullScreenEvent(int orentation) {
        this.orentation = orentation;
    }

    public int getOrentation() {
        return orentation;
    }


}
