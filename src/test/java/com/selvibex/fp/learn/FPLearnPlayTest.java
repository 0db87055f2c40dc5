/*
 * Drives the course detail screen under Robolectric against the test server started once for the
 * class, checking which chapters play, when the buy screen is started, and what study records the
 * server keeps. Each test begins with reset() and newUser(), registers video lengths with media()
 * before the course opens, then taps catalog rows and advances time with play(). Whether the buy
 * screen opened is read by peeking at the next started intent, so repeated checks see the same
 * intent until destroy() clears them.
 */
package com.selvibex.fp.learn;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.selvibex.fp.FPTestSupport.newUser;
import static com.selvibex.fp.FPTestSupport.reset;
import static com.selvibex.fp.FPTestSupport.show;
import static com.selvibex.fp.FPTestSupport.texts;
import static com.selvibex.fp.FPTestSupport.waitFor;
import static com.selvibex.fp.learn.FPLearnKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Playing chapters with the purchase checks (free, preview, paid, bought) and the study records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnPlayTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    /**
     * started() peeks rather than takes, so both calls see the same intent; the answer is true
     * only when that intent names a class ending in FPUserMemberActivity.
     */
    private static boolean buyScreenOpened(Activity detail) {
        return started(detail) != null
                && started(detail).getComponent().getClassName().endsWith("FPUserMemberActivity");
    }

    /** The play timer reports when the progress bar moves (1 % of the video): play on in steps, up to a minute. */
    private static boolean playsOnUntilBuyScreen(Activity detail) throws InterruptedException {
        // At most 12 steps of 5 s, so about 60 s of extra play, stopping as soon as the buy screen
        // is started.
        for (int i = 0; i < 12 && !buyScreenOpened(detail); i++) {
            play(5000);
        }
        return buyScreenOpened(detail);
    }

    @Test
    public void freeChapterPlaysPaidChapterOpensBuyScreen() throws Exception {
        reset();
        newUser();
        // 600000 ms is a 10-minute video at c2-1's URL, long enough that 5 s of play never reaches
        // its end.
        media("c2-1.mp4", 600000);
        FPLearnDetailActivity detail = openCourse("c2");
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 0);
        play(5000);
        show(detail, "learn-05-play");
        assertEquals("四种廓形", player(detail).titleTextView.getText().toString());
        // The clocks compare as text, which orders them correctly because both are zero-padded
        // mm:ss; after 5 s of play the clock should read at least 00:04.
        assertTrue(playerTime(detail).compareTo("00:04") >= 0);
        assertFalse(buyScreenOpened(detail));

        // Row 2 is a chapter this new user has not paid for: the buy screen must start while the
        // player keeps the first chapter's title.
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 2);
        assertTrue(buyScreenOpened(detail));
        assertEquals("四种廓形", player(detail).titleTextView.getText().toString());
        destroy(detail);
    }

    @Test
    public void previewStopsAfterItsFreeMinutesUnlessBought() throws Exception {
        reset();
        newUser();
        media("c2-2.mp4", 1100000);
        media("c3-1.mp4", 1500000);
        FPLearnDetailActivity detail = openCourse("c2");
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_pre_layout).getVisibility());
        assertEquals("您不是会员\n可免费观看3分钟", ((TextView) detail.findViewById(R.id.video_pre_toast_label_view)).getText().toString());
        // 170 s is short of the three free minutes (180 s) shown on the notice, so no buy screen
        // yet; the helper then plays up to another minute past the limit.
        play(170000);
        assertFalse(buyScreenOpened(detail));
        assertTrue(playsOnUntilBuyScreen(detail));
        assertEquals("此课程需要购买", ShadowToast.getTextOfLatestToast());
        // Once the limit is hit, the player's clock is back at 00:00.
        assertEquals("00:00", playerTime(detail));
        destroy(detail);

        // started from the video's picture (the first chapter is loaded there): the same limit
        detail = openCourse("c3");
        // Clicking the thumbnail plays the chapter already loaded there, with no catalog tap.
        player(detail).thumbImageView.performClick();
        play(290000);
        assertFalse(buyScreenOpened(detail));
        assertTrue(playsOnUntilBuyScreen(detail));
        destroy(detail);

        // a bought chapter: no notice, no limit
        paid("c2-2");
        detail = openCourse("c2");
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.video_pre_layout).getVisibility());
        play(200000);
        // 200 s played; 03:10 is 190 s, so a later clock shows playback went past the free three
        // minutes.
        assertTrue(playerTime(detail).compareTo("03:10") > 0);
        assertNull(started(detail));
        destroy(detail);
    }

    @Test
    public void leavingSavesThePlaceAndOpeningResumesIt() throws Exception {
        reset();
        newUser();
        media("c1-2.mp4", 900000);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(waitFor(() -> texts(main).contains("色彩搭配入门")));
        tap(main, "色彩搭配入门");
        FPLearnDetailActivity detail = shown(follow(main));
        assertEquals("认识色彩", player(detail).titleTextView.getText().toString());
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        // Two steps total 65 s, so the saved PlayPosition checked below is at least 60.
        play(60000);
        play(5000);
        tap(detail, "返回");
        assertTrue(detail.isFinishing());
        // The record is saved after the screen finishes, so the server is polled until it has one,
        // then read once more for the checks.
        assertTrue(waitFor(() -> mine("FPCourseApi/GetStudyCourseRecord", "CourseId", "c1")
                .getJSONObject("result") != null));
        JSONObject record = mine("FPCourseApi/GetStudyCourseRecord", "CourseId", "c1").getJSONObject("result");
        assertEquals("c1-2", record.getString("lastCourseChapterGUID"));
        assertTrue(record.getIntValue("PlayPosition") >= 60);
        destroy(detail);

        // MainActivity stays open, so tapping the course again starts a fresh detail screen that
        // should resume the saved chapter.
        tap(main, "色彩搭配入门");
        detail = shown(follow(main));
        play(3000);
        show(detail, "learn-06-resumed");
        assertEquals("三色原则", player(detail).titleTextView.getText().toString());
        assertTrue(playerTime(detail).compareTo("00:00") > 0);
        destroy(detail);
    }

    @Test
    public void finishedChapterIsReportedAndTheLearningPathRefreshes() throws Exception {
        reset();
        newUser();
        // The learning path is made from a tag first, so the path screen has a course to tap.
        mine("FPUserApi/makeLearnPath", "tags", "{\"t\":[\"数据\"]}");
        // A 10 s video: 4 s before the pause and 7 s after it total 11 s, enough to reach the end.
        media("c4-1.mp4", 10000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openUserCenterLearnPathDetail(host);
        final Activity path = follow(host);
        assertTrue(waitFor(() -> texts(path).contains("已学0.0分")));
        tap(path, "零售数据分析");
        FPLearnDetailActivity detail = shown(follow(path));
        tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 0);
        play(4000);
        player(detail).startButton.performClick();      // pause: not finished
        play(1000);
        // While paused the credit must not change, so this wait is expected to give up.
        assertFalse(waitFor(() -> texts(path).contains("已学15.0分")));
        player(detail).startButton.performClick();      // resume to the end
        play(7000);
        assertTrue(waitFor(() -> texts(path).contains("已学15.0分")));
        show(path, "learn-07-path");
        destroy(detail);
    }
}
