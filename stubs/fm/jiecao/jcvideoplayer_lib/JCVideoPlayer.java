// Stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (JieCaoVideoPlayer 4.x; the served
// versions lack setUp(String, Object...)): plays the url with android.media.MediaPlayer on a
// SurfaceView. The start button starts, pauses and resumes; the played time is shown as "mm:ss"
// (or "h:mm:ss"). One player plays at a time; releaseAllVideos() stops it. No fullscreen.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class JCVideoPlayer extends FrameLayout {

    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPARING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;
    protected static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    protected static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    /**
     * Of the listener's callbacks, only start, start after error, stop, resume and auto-complete
     * are called here; the library also reports seekbar, fullscreen, touch-seek, thumb and blank
     * clicks.
     */
    protected static JCBuriedPointStandard JC_BURIED_POINT;
    // 正在播放（或准备）的播放器，同一时间只有一个
    private static JCVideoPlayer currentPlayer;

    public ImageView startButton;
    public TextView currentTimeTextView;

    protected int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected Object[] objects = new Object[0];

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                onProgress(duration > 0 ? (int) (position * 100L / duration) : 0, position);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
        addView(startButton, new LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));

        currentTimeTextView = new TextView(context);
        currentTimeTextView.setTextColor(Color.WHITE);
        currentTimeTextView.setText(stringForTime(0));
        int padding = (int) (8 * density);
        currentTimeTextView.setPadding(padding, padding, padding, padding);
        addView(currentTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /**
     * @param url     视频地址
     * @param objects 第一个是标题
     * @return 地址为空时 false
     */
    public boolean setUp(String url, Object... objects) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (currentPlayer == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.objects = objects;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            JCVideoPlayer player = currentPlayer;
            player.releaseMedia();
            player.setState(CURRENT_STATE_NORMAL);
        }
    }

    private void onClickStart() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (JC_BURIED_POINT != null) {
                    JC_BURIED_POINT.onClickStartIcon(url, objects);
                }
                startPlay();
                break;
            case CURRENT_STATE_ERROR:
                if (JC_BURIED_POINT != null) {
                    JC_BURIED_POINT.onClickStartError(url, objects);
                }
                startPlay();
                break;
            case CURRENT_STATE_PLAYING:
                if (JC_BURIED_POINT != null) {
                    JC_BURIED_POINT.onClickStop(url, objects);
                }
                mediaPlayer.pause();
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                if (JC_BURIED_POINT != null) {
                    JC_BURIED_POINT.onClickResume(url, objects);
                }
                mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    /**
     * 停掉别的播放器，开始准备这个地址
     */
    protected void startPlay() {
        releaseAllVideos();
        currentPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onProgress(100, mp.getDuration());
                releaseMedia();
                setState(CURRENT_STATE_AUTO_COMPLETE);
                if (JC_BURIED_POINT != null) {
                    JC_BURIED_POINT.onAutoComplete(url, objects);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releaseMedia();
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            setState(CURRENT_STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseMedia();
            setState(CURRENT_STATE_ERROR);
        }
    }

    private void releaseMedia() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }

    protected void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
        } else if (state == CURRENT_STATE_NORMAL) {
            onProgress(0, 0);
        }
    }

    /**
     * @param percent  进度 0-100
     * @param position 已播放毫秒
     */
    protected void onProgress(int percent, int position) {
        currentTimeTextView.setText(stringForTime(position));
    }

    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
