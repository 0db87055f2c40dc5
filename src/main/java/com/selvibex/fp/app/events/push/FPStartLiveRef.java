/*
 * Holds the id of a live session for a start-live event; the id can be replaced after
 * construction.
 */
package com.selvibex.fp.app.events.push;

/**
 * 开始直播调用事件
 */
public class FPStartLiveRef {

    public FPStartLiveRef(String liveId) {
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
