/*
 * Holds the id of a live session for a stop-live event; the id can be replaced after construction.
 */
package com.selvibex.fp.app.events.push;

/**
 * 结束直播调用事件
 */
public class FPStopLiveRef {

    public FPStopLiveRef(String liveId) {
        super();
        this.liveId = liveId;
    }

    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
