// Stand-in for master.flame.danmaku.danmaku.parser.DanmakuFactory (DanmakuFlameMaster): makes
// danmakus of a type with the screen time of the context's scroll speed.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {

    public static final long REAL_DANMAKU_DURATION = 3800;
    public static final long COMMON_DANMAKU_DURATION = 3000;

    private float durationFactor = 1.0f;

    /**
     * 滚动弹幕的显示时长按倍数变化
     */
    public void updateDurationFactor(float factor) {
        this.durationFactor = factor;
    }

    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku(type);
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            danmaku.setDuration(new Duration((long) (REAL_DANMAKU_DURATION * durationFactor)));
        } else {
            danmaku.setDuration(new Duration(COMMON_DANMAKU_DURATION));
        }
        return danmaku;
    }
}
