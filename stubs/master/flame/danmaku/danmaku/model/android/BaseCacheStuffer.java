// Stand-in for master.flame.danmaku.danmaku.model.android.BaseCacheStuffer (DanmakuFlameMaster):
// measures and draws one danmaku. No drawing cache is kept in this stand-in.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /**
     * 缓存代理；这里没有缓存，只作为参数类型
     */
    public static abstract class Proxy {
    }

    /**
     * 算出 paintWidth / paintHeight
     */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    /**
     * 在 (left, top) 画出弹幕；strokePaint 为空时不描边
     */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, Paint strokePaint);
}
