// Stand-in for master.flame.danmaku.danmaku.model.android.DanmakuContext (DanmakuFlameMaster): the
// danmaku settings DanmakuView draws with, and the factory for new danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int danmakuStyle = -1;
    public float[] danmakuStyleValues;
    public boolean duplicateMergingEnabled;
    public float scaleTextSize = 1.0f;
    public BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingEnabled = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * @param style  IDisplayer.DANMAKU_STYLE_*
     * @param values 描边时为描边宽度
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.danmakuStyle = style;
        this.danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        this.duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float p) {
        mDanmakuFactory.updateDurationFactor(p);
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        this.scaleTextSize = p;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        // The proxy argument is ignored in this stub; the library passes it on to the cache
        // stuffer.
        this.cacheStuffer = cacheStuffer;
        return this;
    }

    /**
     * @param pairs 弹幕类型 -> 最多行数
     */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        this.maximumLines = pairs;
        return this;
    }

    /**
     * @param pairs 弹幕类型 -> 是否禁止重叠
     */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        this.overlappingEnabled = pairs;
        return this;
    }
}
