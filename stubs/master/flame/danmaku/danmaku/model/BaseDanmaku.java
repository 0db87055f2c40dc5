// Stand-in for master.flame.danmaku.danmaku.model.BaseDanmaku (DanmakuFlameMaster): one danmaku,
// its text, look, start time and duration.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, with the type stored; the library's BaseDanmaku is abstract, one subclass per
 * type.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;

    /** 出现时间（毫秒，弹幕时钟） */
    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public boolean isLive;
    public Duration duration;
    /** measure 之后的绘制宽高 */
    public float paintWidth = -1;
    public float paintHeight = -1;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}
