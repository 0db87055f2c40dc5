/*
 * Polls a JC video player once a second and hands its current play time, in seconds, to an
 * FPVideoPlayerListener on the main thread. The constructor registers the instance as the player
 * library's static click callback and starts its own Timer at once, but ticks report only while
 * isRelesea is set. Start, start-error and resume clicks set the flag. stop() and auto-completion
 * clear it and post FPOnPlayVideoDoneEvent, while a stop click clears it without posting. release
 * cancels the timer and drops the references.
 */
package com.selvibex.fp.dispose.learns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import com.selvibex.fp.app.FPUtil;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * JC视频播放的计时器
 */
public class FPVideoPlayerBindEvent extends TimerTask implements JCBuriedPointStandard, Handler.Callback {

    private JCVideoPlayerStandard videoPlayerStandard;
    public static final String TIMER_NAME = "video_play_listener";
    private Handler uiHandler;
    /**
     * Last parsed time in seconds, kept across ticks, so a tick with empty time text sends the
     * previous value again.
     */
    private int time;

    //控制定时任务是否更新播放时间
    private boolean isRelesea = false;

    private Timer timer;
    private long count = 1000;

    private ProgressBar progressBar;
    /**
     * Progress value at the last report; a tick reports only when the bar has moved, so a still
     * bar sends nothing.
     */
    private int currentPlayPosition;

    private FPVideoPlayerListener playerListener;

    public FPVideoPlayerBindEvent(JCVideoPlayerStandard videoPlayer, FPVideoPlayerListener playerListener) {
        videoPlayerStandard = videoPlayer;
        progressBar = videoPlayerStandard.bottomProgressBar;
        // The setter is static, so a newer instance replaces this one for all players; release
        // sets it back to null.
        JCVideoPlayerStandard.setJcBuriedPointStandard(this);
        this.playerListener = playerListener;

        // Main-looper handler, so updateTime runs on the UI thread although run executes on the
        // timer thread.
        uiHandler = new Handler(Looper.getMainLooper(), this);
        timer = new Timer(TIMER_NAME);
        // Scheduled with no delay at construction; start only opens the flag.
        timer.schedule(this, 0, count);
    }

    @Override
    public void run() {
        if (isRelesea && currentPlayPosition != progressBar.getProgress()) {//有在播放的播放器
            currentPlayPosition = progressBar.getProgress();
            String timeString = videoPlayerStandard.currentTimeTextView.getText().toString();
            if (!FPUtil.isEmpty(timeString)) {
                //按 时:分:秒 从后往前换算成秒数
                String[] times = timeString.split(":");
                int index = times.length;
                // Example: "01:02:03" has 3 parts and gives 3 + 2*60 + 1*3600 = 3723, and "05:07"
                // gives 307. A non-numeric part makes Integer.valueOf throw.
                if (--index >= 0) {
                    time = Integer.valueOf(times[index]);
                }
                if (--index >= 0) {
                    time += Integer.valueOf(times[index]) * 60;
                }
                if (--index >= 0) {
                    time += Integer.valueOf(times[index]) * 60 * 60;
                }
            }
            // The seconds travel as the message's what field.
            uiHandler.sendEmptyMessage(time);
        }
    }

    public void start() {
        isRelesea = true;
    }

    public void stop() {
        isRelesea = false;
        EventBus.getDefault().post(new FPOnPlayVideoDoneEvent());
    }

    public void release() {
        // stop runs first, so release also posts FPOnPlayVideoDoneEvent before the timer is
        // cancelled and the references are dropped.
        this.stop();
        if (timer != null) {
            timer.cancel();
        }
        this.cancel();
        JCVideoPlayerStandard.setJcBuriedPointStandard(null);
        playerListener = null;
        videoPlayerStandard = null;
        progressBar = null;
        uiHandler.removeCallbacks(this);
    }

    public boolean isRelesea() {
        return isRelesea;
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        this.start();
    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        this.start();
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        this.start();
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        // Clears the flag directly, so unlike stop no FPOnPlayVideoDoneEvent is posted.
        isRelesea = false;
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {
        this.start();
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Normal and fullscreen auto-completion both stop reporting and post the done event.
        this.stop();
        Log.d(this.getClass().getName(), "视频播放完毕");
    }

    @Override
    public void onAutoCompleteFullscreen(String url, Object... objects) {
        this.stop();
        Log.d(this.getClass().getName(), "[全屏]视频播放完毕");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Null after release, so messages queued before it are ignored.
        if (playerListener != null) {
            playerListener.updateTime(msg.what);
        }

        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }

    /**
     * 设置ProgressBar的当前播放值
     */
    public void setCurrentPlayPosition(int progress) {
        // Sets the baseline that run compares against; the next tick reports only if the bar
        // differs from it.
        this.currentPlayPosition = progress;
    }

    /**
     * 视频播放的时间回调
     */
    public interface FPVideoPlayerListener {
        /**
         * Receives seconds parsed from the player's time text, on the main thread.
         */
        void updateTime(int time);
    }

    /**
     * 视频播放完毕事件
     */
    public static class FPOnPlayVideoDoneEvent {

    }

}
