/*
 * Plays live video through a KSYMediaPlayer shown on a SurfaceView, as an FPILivePlayer.
 * initPlayer must run first: it builds and configures the player, attaches the prepared, error and
 * info listeners, and registers a surface callback that binds the player to the view's surface. A
 * URL given to startLivePlay or setPlayUrl is prepared asynchronously; the prepared listener then
 * starts playback and posts FPOnStartPlayLiveEvent on the default EventBus. Error and info codes
 * appear as text in an optional log view, and autoHideVideoControl uses a shared Timer to hide a
 * control view on the main thread after a delay. destoryLive releases the player and timer and
 * unregisters the callback.
 */
package com.selvibex.fp.controllers.fragments.lives.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.selvibex.fp.app.FPUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FPKSYPlayer implements FPILivePlayer {

    /**
     * View whose holder carries the surface callback; resetView replaces it and destoryLive uses
     * it to unregister the callback.
     */
    private SurfaceView surfaceView;
    /**
     * Handed to the error and info listeners when initPlayer runs, so setLogView must come before
     * initPlayer for messages to appear; a later call does not reach listeners that already exist.
     */
    private TextView logView;
    /**
     * Null before initPlayer and after destoryLive; the other methods check for null before
     * calling into it.
     */
    private KSYMediaPlayer ksyMediaPlayer;
    /**
     * Holder the current callback was registered on, kept so a view swap can remove that callback
     * before adding a new one.
     */
    private SurfaceHolder surfaceHolder;
    private Context context;
    /**
     * Last URL requested, kept even when no player exists or preparation fails; startLivePlay
     * compares against it to choose between a new data source and a reload.
     */
    private String playUrl;

    private SurfaceHolder.Callback callback;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;

    //视频显示控制
    private Timer videoControlTimer;

    /**
     * Only stores the context and view; no player exists until initPlayer runs.
     */
    public FPKSYPlayer(Context context, SurfaceView videoPlayerView) {
        this.context = context;
        this.surfaceView = videoPlayerView;
    }


    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        // With no player yet the URL is only stored, and an empty URL never reaches the player.
        if (ksyMediaPlayer != null && !FPUtil.isEmpty(playUrl)) {
            try {
                ksyMediaPlayer.setDataSource(playUrl);
                // Preparation runs asynchronously; playback starts in FPKSYOnPrepared.onPrepared,
                // not here.
                ksyMediaPlayer.prepareAsync();
            } catch (IOException io) {
                // On failure the trace is printed and playUrl still holds the new value, so a
                // later startLivePlay with that URL takes the reset-and-reload path.
                io.printStackTrace();
            }
        }
    }

    @Override
    public void initPlayer() {

        // Each call builds a new player; the listeners and surface callback below are bound to
        // this instance.
        ksyMediaPlayer = new KSYMediaPlayer.Builder(context).build();
        ksyMediaPlayer.setCodecFlag(4096);

        ksyMediaPlayer.setBufferTimeMax(5.0F);
        ksyMediaPlayer.setTimeout(30, 60);

        // The listeners capture surfaceView and logView as they are now, so both must be set
        // before this point.
        preparedListener = new FPKSYOnPrepared(ksyMediaPlayer, surfaceView);
        errorListener = new FPKSYOnError(logView);
        infoListener = new FPKSYOnInfo(logView);

        ksyMediaPlayer.setOnPreparedListener(preparedListener);
        ksyMediaPlayer.setOnErrorListener(errorListener);
        ksyMediaPlayer.setOnInfoListener(infoListener);

        // Registered last, so the callback wraps the fully configured player.
        initDisplayViewWithSurfaceView(surfaceView);
    }

    private void initDisplayViewWithSurfaceView(SurfaceView videoPlayerView) {
        // A null view is ignored and the previous holder and callback stay in place.
        if (videoPlayerView != null) {
            SurfaceHolder surfaceHolder = videoPlayerView.getHolder();
            // Removes the earlier callback from the old holder, so after a view swap only one
            // callback stays attached.
            if (this.callback != null && this.surfaceHolder != null) {
                this.surfaceHolder.removeCallback(callback);
            }
            this.callback = new FPLiveVideoSurfaceCallback(ksyMediaPlayer);
            surfaceHolder.addCallback(this.callback);
            // Keeps the screen on while this surface is shown.
            surfaceHolder.setKeepScreenOn(true);
            this.surfaceHolder = surfaceHolder;
            this.surfaceView = videoPlayerView;
        }
    }

    @Override
    public void puaseLive() {
        if (ksyMediaPlayer != null) ksyMediaPlayer.pause();
    }

    @Override
    public void resumeLive() {
        if (ksyMediaPlayer != null) ksyMediaPlayer.start();
    }

    @Override
    public void destoryLive() {
        if (ksyMediaPlayer != null) {
            // Stopping and releasing frees the player; clearing the field turns the null-checked
            // methods into no-ops until initPlayer runs again.
            ksyMediaPlayer.stop();
            ksyMediaPlayer.release();
            ksyMediaPlayer = null;
        }
        if (videoControlTimer != null) {
            // Cancelling drops every pending hide task; the next autoHideVideoControl call creates
            // a fresh timer.
            videoControlTimer.cancel();
            videoControlTimer = null;
        }
        // Unregisters from the current view's holder, so later surface events no longer reach the
        // callback.
        if (this.callback != null && this.surfaceView != null) {
            surfaceView.getHolder().removeCallback(callback);
        }
    }

    @Override
    public void startLivePlay(String livePlayUrl) {
        // An empty URL is ignored. A new URL goes through setDataSource and prepareAsync. The same
        // URL is reset and reloaded instead, since its data source is already set; without a
        // player (before initPlayer or after destoryLive) it is only kept.
        if (!FPUtil.isEmpty(livePlayUrl)) {
            if (!livePlayUrl.equals(this.playUrl)) {
                setPlayUrl(livePlayUrl);
            } else if (ksyMediaPlayer != null) {
                ksyMediaPlayer.reset();
                ksyMediaPlayer.reload(livePlayUrl, true);
            }
        }
    }

    @Override
    public boolean playing() {
        // Reports false when there is no player.
        return ksyMediaPlayer != null && ksyMediaPlayer.isPlaying();
    }

    @Override
    public void setLogView(TextView logView) {
        this.logView = logView;
    }

    @Override
    public void resetView(SurfaceView videoPlayerView) {
        // Moves the display to another view: the new callback is bound to the current player,
        // while FPKSYOnPrepared keeps the view it was given in initPlayer.
        initDisplayViewWithSurfaceView(videoPlayerView);
    }

    @Override
    public void autoHideVideoControl(View videoControlView, int time) {
        // A null view or a time of zero or less schedules nothing.
        if (videoControlView != null && time > 0) {
            // One timer serves all calls; each call adds a task and earlier pending tasks stay
            // scheduled, so several hides can be queued at once.
            if (videoControlTimer == null) {
                videoControlTimer = new Timer("Video_Control_Timer");
            }
            // time is in seconds: for example 5 schedules the hide after 5000 ms.
            videoControlTimer.schedule(new FPKSYVideoControlTask(videoControlView), time * 1000);
        }
    }


    /**
     * Runs on the Timer's background thread, so it hands the view change to the main thread
     * instead of touching the view itself.
     */
    public static class FPKSYVideoControlTask extends TimerTask {
        private View _videoControlView;
        private Handler uiHandler;

        public FPKSYVideoControlTask(View _videoControlView) {
            this._videoControlView = _videoControlView;
            // Bound to the main looper, whichever thread constructs the task.
            this.uiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            if (_videoControlView != null) {
                uiHandler.post(new FPKSYVideoControlThread(_videoControlView));
            }
        }

        /**
         * Posted to the main thread, where changing the view's visibility is allowed.
         */
        private class FPKSYVideoControlThread implements Runnable {

            private View _videoControlView;

            public FPKSYVideoControlThread(View _videoControlView) {
                this._videoControlView = _videoControlView;
            }

            @Override
            public void run() {
                // Only a visible view is hidden; an invisible or already gone view is left as it
                // is.
                if (_videoControlView.getVisibility() == View.VISIBLE) {
                    _videoControlView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Ties the player's output to the surface's lifetime: attach on create, detach on destroy.
     */
    public static class FPLiveVideoSurfaceCallback implements SurfaceHolder.Callback {
        private KSYMediaPlayer mediaPlayer;

        public FPLiveVideoSurfaceCallback(KSYMediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (this.mediaPlayer != null) {
                // The display can only be attached once the surface exists, which is why it
                // happens here rather than in initPlayer.
                this.mediaPlayer.setDisplay(surfaceHolder);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Scaling is set here only while playing; before that, onPrepared sets it when
            // playback starts.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                // scale to fit
                this.mediaPlayer.setVideoScalingMode(1);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (this.mediaPlayer != null) {
                // Detaches the display so the player no longer draws to a surface that is gone.
                this.mediaPlayer.setDisplay(null);
            }
        }
    }

    /**
     * Called when prepareAsync finishes; it uses the player and view captured at construction, not
     * the one passed in.
     */
    public static class FPKSYOnPrepared implements IMediaPlayer.OnPreparedListener {

        private KSYMediaPlayer ksyMediaPlayer;
        private SurfaceView surfaceView;

        public FPKSYOnPrepared(KSYMediaPlayer ksyMediaPlayer, SurfaceView surfaceView) {
            this.ksyMediaPlayer = ksyMediaPlayer;
            this.surfaceView = surfaceView;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // scale to fit
            ksyMediaPlayer.setVideoScalingMode(1);
            // Playback starts as soon as preparation ends, with no further call needed from the
            // screen.
            ksyMediaPlayer.start();
            // Redraws the view once playback starts; a start event for EventBus subscribers
            // follows.
            if (this.surfaceView != null) {
                this.surfaceView.invalidate();
            }
            //开始播放视频
            EventBus.getDefault().post(new FPOnStartPlayLiveEvent());
        }
    }


    /**
     * Writes a fixed message into the log view for each listed error code; unlisted codes leave
     * the text unchanged, and false is returned for every code.
     */
    public static class FPKSYOnError implements IMediaPlayer.OnErrorListener {

        private TextView logView;

        public FPKSYOnError(TextView logView) {
            this.logView = logView;
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Codes -10005 through -10010 share one message.
            switch (what) {
                case 1: //未知的播放器错误
                    printLog("未知的播放器错误");
                    break;

                case 100: //多媒体服务器出错
                    printLog("多媒体服务器出错");
                    break;

                case 200:
                    printLog("流媒体封装格式并不支持渐进播放");
                    break;

                case -110:
                    printLog("操作超时");
                    break;

                case -1004:
                    printLog("文件或网络相关操作错误");
                    break;

                case -1007:
                    printLog("码流实际编码标准与文件描述不一致");
                    break;

                case -1010:
                    printLog("播放器不支持相应编码格式");
                    break;

                case -10001:
                    printLog("不支持的流媒体协议");
                    break;

                case -10002:
                    printLog("DNS解析失败");
                    break;

                case -10003:
                    printLog("创建socket失败");
                    break;

                case -10004:
                    printLog("连接服务器失败");
                    break;

                case -10005:
                case -10006:
                case -10007:
                case -10008:
                case -10009:
                case -10010:
                    printLog("http请求返回错误");
                    break;

                case -10011:
                    printLog("无效的媒体数据");
                    break;

                case -10012:
                    printLog("不支持的视频编码类型");
                    break;

                case -10013:
                    printLog("不支持的音频编码类型");
                    break;

                case -10016:
                    printLog("视频解码失败");
                    break;

                case -10017:
                    printLog("音频解码失败");
                    break;

                case -10018:
                    printLog("多次3xx跳转");
                    break;
            }
            return false;
        }

        /**
         * Each message replaces the previous text instead of appending; with no log view the
         * message is dropped.
         */
        private void printLog(String logInfo) {
            if (this.logView != null) {
                this.logView.setText(logInfo);
            }
        }
    }

    /**
     * Follows the same pattern as FPKSYOnError for info codes: a listed code replaces the log
     * text, others are ignored, and false is returned for all.
     */
    public static class FPKSYOnInfo implements IMediaPlayer.OnInfoListener {

        private TextView logView;

        public FPKSYOnInfo(TextView logView) {
            this.logView = logView;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case 1: //未指定的播放器信息
                    printLog("未指定的播放器信息");
                    break;

                case 3: //视频开始渲染
                    printLog("视频开始渲染");
                    break;

                case 700: //视频复杂，解码器效率不足
                    printLog("视频复杂，解码器效率不足");
                    break;

                case 701: //播放器开始缓存数据
                    printLog("播放器开始缓存数据");
                    break;

                case 702: //播放器缓存完毕
                    printLog("播放器缓存完毕");
                    break;

                case 800://视频封装有误
                    printLog("视频封装有误");
                    break;

                case 801://此视频不能seek
                    printLog("此视频不能seek");
                    break;

                case 802://已获得新的元数据
                    printLog("已获得新的元数据");
                    break;

                case 901: //不支持此字幕
                    printLog("不支持此字幕");
                    break;

                case 902://读取字幕超时
                    printLog("读取字幕超时");
                    break;

                case 10001: //视频方向改变
                    printLog("视频方向改变");
                    break;

                case 10002: //音频开始播放
                    printLog("音频开始播放");
                    break;

                case 41000://播放器使用硬解播放视频
                    printLog("播放器使用硬解播放视频");
                    break;

                case 41001://播放器使用软解播放视频
                    printLog("播放器使用软解播放视频");
                    break;

                case 40020://建议reload
                    printLog("建议reload");
                    break;
            }
            return false;
        }

        private void printLog(String logInfo) {
            if (this.logView != null) {
                this.logView.setText(logInfo);
            }
        }
    }

    //视频开播通知
    public static class FPOnStartPlayLiveEvent {

    }
}
