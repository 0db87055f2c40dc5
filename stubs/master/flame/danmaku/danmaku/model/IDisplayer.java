// Stand-in for master.flame.danmaku.danmaku.model.IDisplayer (DanmakuFlameMaster): the display
// the danmakus are drawn on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
