/*
 * Declares what a live video player gives its screen: setup, playing a stream by URL, pause,
 * resume, teardown, a playing check, log and view binding, and hiding controls after a delay.
 */
package com.selvibex.fp.controllers.fragments.lives.player;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

public interface FPILivePlayer {

    public void initPlayer();

    public void puaseLive();

    public void resumeLive();

    public void destoryLive();

    public void startLivePlay(String livePlayUrl);

    public boolean playing();

    public void setLogView(TextView logView);

    public void resetView(SurfaceView videoPlayerView);

    public void autoHideVideoControl(View videoControlView, int time);
}
