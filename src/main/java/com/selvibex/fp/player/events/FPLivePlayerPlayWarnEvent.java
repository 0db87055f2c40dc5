package com.selvibex.fp.player.events;

/**
 * desc   : 播放警告事件
 */
public class FPLivePlayerPlayWarnEvent {

    /**
     * Posted by FPLivePlayerListener for codes 2101–2105 and 3001–3003 with a fixed text.
     */
    private int code;
    private String msg;

    public FPLivePlayerPlayWarnEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
