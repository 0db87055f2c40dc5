package com.selvibex.fp.player.events;

/**
 * desc   :  返回事件 退出全屏或者退出播放器
 */
public class FPLivePlayerOnBackEvent {

    /**
     * Carries no data; the type alone signals the back action.
     */
    public FPLivePlayerOnBackEvent() {
    }

}
