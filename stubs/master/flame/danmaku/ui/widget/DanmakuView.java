// Stand-in for master.flame.danmaku.ui.widget.DanmakuView (DanmakuFlameMaster): the renderer is
// not rebuilt. A plain view with its own clock that shows each danmaku added to it (or parsed at
// prepare) from its time for its duration: scrolling ones move right to left on the lines allowed,
// fixed ones stay at the top or bottom.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Item> items = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private boolean drawingCache;
    private boolean showFps;
    // 弹幕时钟 = 当前时间 - baseTime（暂停期间不走）
    private long baseTime;
    private long pausedAt;
    private int lineCounter;

    private static class Item {
        final BaseDanmaku danmaku;
        int line = -1;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // 这里不做缓存，只记下设置
        this.drawingCache = enable;
    }

    public void showFPS(boolean show) {
        // 不画帧率，只记下设置
        this.showFps = show;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        parser.setConfig(config).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return getResources().getDisplayMetrics().density;
            }
        });
        // Parsing runs here on the caller's thread; the library's DrawHandler parses on its own
        // worker thread before calling prepared.
        synchronized (items) {
            for (BaseDanmaku danmaku : parser.getDanmakus().getCollection()) {
                items.add(new Item(danmaku));
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        baseTime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        postInvalidate();
    }

    public void stop() {
        started = false;
        paused = false;
        postInvalidate();
    }

    public void restart() {
        stop();
        start();
    }

    public void release() {
        stop();
        prepared = false;
        synchronized (items) {
            items.clear();
        }
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidate();
        }
    }

    public void toggle() {
        if (!started) {
            start();
        } else if (paused) {
            resume();
        } else {
            pause();
        }
    }

    public void show() {
        shown = true;
        postInvalidate();
    }

    public void hide() {
        shown = false;
        postInvalidate();
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        synchronized (items) {
            if (config != null && config.duplicateMergingEnabled) {
                for (Item other : items) {
                    if (other.danmaku.text != null && other.danmaku.text.toString().equals(String.valueOf(item.text))) {
                        return;
                    }
                }
            }
            items.add(new Item(item));
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean finished = false;
        synchronized (items) {
            Iterator<Item> iterator = items.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                BaseDanmaku danmaku = item.danmaku;
                long duration = danmaku.duration != null ? danmaku.duration.value : 3800;
                if (now > danmaku.time + duration) {
                    iterator.remove();
                    finished = items.isEmpty();
                    continue;
                }
                if (now < danmaku.time || !shown) {
                    continue;
                }
                applyPaint(danmaku);
                if (danmaku.paintWidth < 0) {
                    config.cacheStuffer.measure(danmaku, textPaint, false);
                }
                if (item.line < 0) {
                    item.line = findLine(item, now);
                    if (item.line < 0) {
                        // 不允许重叠且没有空行，下一帧再试
                        continue;
                    }
                    if (callback != null) {
                        callback.danmakuShown(danmaku);
                    }
                }
                float top = danmaku.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - (item.line + 1) * danmaku.paintHeight
                        : item.line * danmaku.paintHeight;
                config.cacheStuffer.drawDanmaku(danmaku, canvas, left(danmaku, now), top, textPaint,
                        config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN ? strokePaint : null);
            }
        }
        if (finished && callback != null) {
            callback.drawingFinished();
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private void applyPaint(BaseDanmaku danmaku) {
        float size = (danmaku.textSize > 0 ? danmaku.textSize : 25 * getResources().getDisplayMetrics().density) * config.scaleTextSize;
        textPaint.setTextSize(size);
        textPaint.setColor(danmaku.textColor);
        strokePaint.setTextSize(size);
        strokePaint.setColor(danmaku.textShadowColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(config.danmakuStyleValues != null && config.danmakuStyleValues.length > 0
                ? config.danmakuStyleValues[0] : 3);
    }

    private float left(BaseDanmaku danmaku, long now) {
        if (danmaku.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
            return (getWidth() - danmaku.paintWidth) / 2;
        }
        long duration = danmaku.duration != null ? danmaku.duration.value : 3800;
        float progress = (now - danmaku.time) / (float) duration;
        return getWidth() - progress * (getWidth() + danmaku.paintWidth);
    }

    /**
     * 找一行放这条弹幕：行里前一条已完全进入（滚动）或已消失（固定）才算空行
     */
    private int findLine(Item item, long now) {
        int type = item.danmaku.getType();
        int lines = Math.max(1, (int) (getHeight() / Math.max(1, item.danmaku.paintHeight)));
        Integer maxLines = config.maximumLines != null ? config.maximumLines.get(type) : null;
        if (maxLines != null && maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Item other : items) {
                if (other != item && other.line == line && other.danmaku.getType() == type
                        && (type != BaseDanmaku.TYPE_SCROLL_RL
                        || left(other.danmaku, now) + other.danmaku.paintWidth > getWidth())) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        Boolean prevent = config.overlappingEnabled != null ? config.overlappingEnabled.get(type) : null;
        if (prevent != null && prevent) {
            return -1;
        }
        return lineCounter++ % lines;
    }
}
