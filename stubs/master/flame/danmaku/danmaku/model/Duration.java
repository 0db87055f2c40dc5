// Stand-in for master.flame.danmaku.danmaku.model.Duration (DanmakuFlameMaster): how long a
// danmaku stays on screen, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class Duration {

    public long value;

    public Duration(long initialDuration) {
        this.value = initialDuration;
    }
}
