// Stand-in for master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory
// (DanmakuFlameMaster): the loader for Bilibili XML keeps the stream as the data source that
// BiliDanmukuParser reads.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new StreamLoader();
        }
        // Unknown tags give null; this stub lacks the library's AcFun loader, so its tag also
        // gives null.
        return null;
    }

    private static class StreamLoader implements ILoader {

        private IDataSource<InputStream> dataSource;

        @Override
        public IDataSource<?> getDataSource() {
            return dataSource;
        }

        @Override
        public void load(final InputStream in) throws IllegalDataException {
            if (in == null) {
                throw new IllegalDataException("no danmaku data");
            }
            dataSource = new IDataSource<InputStream>() {
                @Override
                public InputStream data() {
                    return in;
                }
            };
        }
    }
}
