/*
 * Seek-bar listener that pauses the live player while the user drags and, on release, seeks to the
 * bar's position and resumes.
 */
package com.selvibex.fp.player.listener;

import android.widget.SeekBar;

import com.tencent.rtmp.TXLivePlayer;

/**
 * desc   : 播放视频进度拖动条监听事件
 */
public class FPLivePlayerSeekDragListener implements SeekBar.OnSeekBarChangeListener {
    private TXLivePlayer livePlayer;
    public FPLivePlayerSeekDragListener(TXLivePlayer livePlayer) {
        this.livePlayer = livePlayer;
    }

    /**
     * 跟踪进度条改变后的监听事件
     * @param seekBar
     * @param pos 当前视频的位置
     * @param isUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int pos, boolean isUser) {

    }

    /**
     * 开始拖动进度条
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        livePlayer.pause();
    }

    /**
     * 停止拖动进度条
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress goes to seek unchanged, so the bar's range must use the units seek
        // expects; seeking before resume makes playback continue from the new spot.
        livePlayer.seek(seekBar.getProgress());
        livePlayer.resume();
    }
}
