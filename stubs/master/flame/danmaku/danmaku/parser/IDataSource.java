// Stand-in for master.flame.danmaku.danmaku.parser.IDataSource (DanmakuFlameMaster): the raw data
// a parser reads.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();
}
