package com.selvibex.fp.news;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.ui.FPUIUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the news screens show their dates and placeholders by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsRulesTest {

    /**
     * Moves the default time zone so that the local time now is the given one (the caller restores
     * the zone).
     */
    static void pinLocalTime(int hour, int minute) {
        long minutesOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        long offset = ((hour * 60 + minute - minutesOfDay) % (24 * 60) + 24 * 60) % (24 * 60);
        if (offset > 12 * 60) {
            offset -= 24 * 60;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private static String before(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    /** At 12:40 local time; half an hour ago is then 12:10, an hour a 12-hour pattern reads as 00. */
    @Test
    public void newsDatesReadRelativeToNow() {
        TimeZone zone = TimeZone.getDefault();
        try {
            pinLocalTime(12, 40);
            assertEquals("30分钟前", FPUtil.convertDateToRead(before(30 * 60000L + 500)));
            assertTrue(FPUtil.convertDateToRead(before(20000)).endsWith("秒前"));
            assertEquals("3小时前", FPUtil.convertDateToRead(before(3 * 3600000L + 500)));
            String old = before(3 * 24 * 3600000L);
            assertEquals(old.substring(0, 10), FPUtil.convertDateToRead(old));
            String future = before(-2 * 3600000L);
            assertEquals(future.substring(0, 10), FPUtil.convertDateToRead(future));
            assertEquals("", FPUtil.convertDateToRead(""));
            assertEquals("昨天", FPUtil.convertDateToRead("昨天"));
            assertEquals("活动已结束", FPUtil.convertDateToReadForActivity(before(60000)));
            assertEquals("2天", FPUtil.convertDateToReadForActivity(before(-(2 * 24 + 1) * 3600000L)));
            assertEquals("无日期", FPUtil.convertDateToReadForActivity(null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void loadingPlaceholderShowsCallersText() {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        FPUIUitl.attachToLoadingText(view, "加载课程详情");
        assertEquals("加载课程详情", ((TextView) view.findViewById(R.id.fp_empty_label)).getText().toString());
        FPUIUitl.attachToLoading(view);
        assertEquals("加载数据中...", ((TextView) view.findViewById(R.id.fp_empty_label)).getText().toString());
        FPUIUitl.removeDataView(view);
        assertEquals(null, view.findViewById(R.id.fp_empty_label));
    }
}
