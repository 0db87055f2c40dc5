// Stand-in for master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser (DanmakuFlameMaster):
// reads Bilibili danmaku XML, <d p="seconds,type,size,color,...">text</d>, from an InputStream
// data source.
package master.flame.danmaku.danmaku.parser.android;

import android.graphics.Color;
import android.util.Xml;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the first four p fields of each d element into a danmaku, and keeps the text of
 * special-type danmakus as it stands, whereas the library's parser reads bracketed JSON text of
 * that type as position and motion.
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        float density = mDisp != null ? mDisp.getDensity() : 1f;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String[] values = parser.getAttributeValue(null, "p").split(",");
                if (values.length < 4) {
                    continue;
                }
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]));
                item.time = (long) (Float.parseFloat(values[0]) * 1000);
                item.textSize = Float.parseFloat(values[2]) * (density - 0.6f);
                item.textColor = (int) (0xFF000000L | Long.parseLong(values[3]));
                item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
                item.text = parser.nextText();
                danmakus.addItem(item);
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return danmakus;
    }
}
