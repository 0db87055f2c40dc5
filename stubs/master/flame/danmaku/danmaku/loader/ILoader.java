// Stand-in for master.flame.danmaku.danmaku.loader.ILoader (DanmakuFlameMaster): loads danmaku
// data into a data source for a parser.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

public interface ILoader {

    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
