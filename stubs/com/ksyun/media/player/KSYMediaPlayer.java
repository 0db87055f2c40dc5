// Stand-in for the KSYun live media player. No stream is fetched or decoded here: preparing a
// non-empty data source reports onPrepared, an empty one onError; start, pause, stop and reset
// change the playing state. Listener calls arrive on the main thread, as with the SDK. Decoder,
// buffer and display settings are accepted and have nothing to act on.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;

    private KSYMediaPlayer(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    public void setCodecFlag(int codecFlag) {
    }

    public void setBufferTimeMax(float bufferTimeMax) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        this.dataSource = path;
    }

    public void prepareAsync() {
        final String source = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty source counts as prepared, even one the SDK could not open or
                // reach; only an empty or null one gives an error.
                if (TextUtils.isEmpty(source)) {
                    if (errorListener != null) errorListener.onError(KSYMediaPlayer.this, MEDIA_ERROR_IO, 0);
                } else {
                    prepared = true;
                    if (preparedListener != null) preparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void reload(String path, boolean flushBuffer) {
        dataSource = path;
        prepareAsync();
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            // The SDK reports this once the first frame is rendered; here it fires at once from
            // start(), and again after each pause and start.
            if (infoListener != null) infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        preparedListener = null;
        errorListener = null;
        infoListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDisplay(SurfaceHolder display) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setVideoScalingMode(int mode) {
    }
}
