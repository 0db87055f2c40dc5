/*
 * Splash screen that shows its layout, waits two seconds on a countdown timer, then opens the main
 * app and finishes itself; leaving early cancels the timer.
 */
package com.selvibex.fp.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import butterknife.ButterKnife;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;

public class FPStartUpActivity extends Activity {
    private CountDownTimer downTimer;
    /**
     * Countdown length in milliseconds, passed to the timer with a one-second tick interval.
     */
    private int startTime = 2 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fpstart_up);
        ButterKnife.bind(this);

        addTimerStartApp();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its time opens nothing.
        downTimer.cancel();
        super.onDestroy();
    }

    protected void addTimerStartApp() {
        downTimer = new FPCountDownTimer(startTime, 1000, this);
        downTimer.start();
    }

    public static class FPCountDownTimer extends CountDownTimer {
        /**
         * Activity to navigate from and finish; set only by the three-argument constructor and
         * cleared in onFinish.
         */
        private Activity activity;

        public FPCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        public FPCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Order matters: navigation reads the activity field, so it runs before finish and
            // before the field is cleared to drop the timer's reference.
            startAppActivity();
            activity.finish();
            activity = null;
        }

        private void startAppActivity() {
            FPNavgationUtil.openMainApp(activity);
        }
    }
}
