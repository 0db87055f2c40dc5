// Stand-in for master.flame.danmaku.danmaku.model.IDanmakus (DanmakuFlameMaster): a set of
// danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
