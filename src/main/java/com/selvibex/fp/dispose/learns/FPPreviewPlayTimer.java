/*
 * Counts a preview time down once per second on a java.util.Timer and posts
 * FPOnLearnPreviewDoneEvent on the default EventBus when it reaches zero. The Timer sits in one
 * static field. bindPreviewPlayTimer fills it, pause cancels it, start replaces it, and both stop
 * and the final tick clear it, so every instance works on the same timer.
 */
package com.selvibex.fp.dispose.learns;

import android.util.Log;

import com.selvibex.fp.dispose.events.FPOnLearnPreviewDoneEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频预览播放的计时器
 */

public class FPPreviewPlayTimer extends TimerTask {

    private static final long TIMER_SETUP = 1000;

    private int preTime = 0; //视频预览播放总时间
    public static Timer timerObject;

    /**
     * 开始计时器
     */
    public static void bindPreviewPlayTimer(FPPreviewPlayTimer previewPlayTimer) {
        timerObject = new Timer("fp_video_preview_timer");
        // Delay 0, so ticks fall at 0, 1000 and 2000 ms: a count of 3 reaches 0 and posts on the
        // third tick.
        timerObject.schedule(previewPlayTimer, 0, TIMER_SETUP);
    }

    public FPPreviewPlayTimer(int preTime) {
        this.preTime = preTime;
    }

    @Override
    public void run() {
        --preTime;
        // Only exact zero ends the count; a starting count of 0 or less goes negative and never
        // posts.
        if (preTime == 0) {
            EventBus.getDefault().post(new FPOnLearnPreviewDoneEvent());
            this.cancel();
            timerObject = null;
        }
        Log.d(this.getClass().getName(), "预览视频播放完毕：" + preTime);
    }

    /**
     * 停止计时器
     */
    public void stop() {
        if (timerObject != null) {
            timerObject.cancel();
            timerObject = null;
        }
    }

    /**
     * 启动计时器
     */
    public void start() {
        if (timerObject != null && preTime > 0) {
            // A task or a cancelled Timer is not scheduled again: the bound or paused timer gives
            // way to a new one, whose task counts down this one's time.
            timerObject.cancel();
            timerObject = new Timer("fp_video_preview_timer");
            timerObject.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    FPPreviewPlayTimer.this.run();
                    // run has already posted at exactly zero; this only stops the wrapper task
                    // from ticking further.
                    if (preTime <= 0) {
                        cancel();
                    }
                }
            }, 0, TIMER_SETUP);
        }
    }

    /**
     * 暂停计时器
     */
    public void pause() {
        // The reference and count stay, so start sees a non-null timer and resumes from the
        // remaining count.
        if (timerObject != null && preTime > 0) {
            timerObject.cancel();
        }
    }

}
