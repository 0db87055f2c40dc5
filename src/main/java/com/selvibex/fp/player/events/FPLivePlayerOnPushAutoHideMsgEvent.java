/*
 * Event that carries one text message; FPLivePlayerListener posts it with short player status
 * texts.
 */
package com.selvibex.fp.player.events;

/**
 * desc   :  提示事件
 */
public class FPLivePlayerOnPushAutoHideMsgEvent {


    private String msg;
    public FPLivePlayerOnPushAutoHideMsgEvent(String msg){
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
