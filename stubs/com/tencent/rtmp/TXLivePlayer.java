// Stand-in for the Tencent LiteAV (RTMP) live/VOD player. No stream is fetched or decoded here:
// starting a non-empty URL reports the begin-of-play event to the listener, an empty URL a
// network error; pause, resume and stop change the playing state. Events arrive on the main
// thread after startPlay returns, as with the SDK. View, render, cache and seek settings are
// accepted and have nothing to act on.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler;
    private ITXLivePlayListener playListener;
    private String playUrl;
    private boolean playing;

    public TXLivePlayer(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void setRenderRotation(int renderRotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener playListener) {
        this.playListener = playListener;
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            postEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        this.playUrl = playUrl;
        playing = true;
        postEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = playUrl != null;
    }

    public int seek(int time) {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void postEvent(final int event) {
        final ITXLivePlayListener listener = playListener;
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayEvent(event, new Bundle());
            }
        });
    }
}
