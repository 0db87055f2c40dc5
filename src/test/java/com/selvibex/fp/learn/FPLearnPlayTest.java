package com.selvibex.fp.learn;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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

    private static JCVideoPlayerStandard player(Activity detail) {
        return (JCVideoPlayerStandard) detail.findViewById(R.id.fp_learn_video_player);
    }

    private static boolean buyScreenOpened(Activity detail) {
        return FPLearnKit.started(detail) != null
                && FPLearnKit.started(detail).getComponent().getClassName().endsWith("FPUserMemberActivity");
    }

    /** The play timer reports when the progress bar moves (1 % of the video): play on in steps, up to a minute. */
    private static boolean playsOnUntilBuyScreen(Activity detail) throws InterruptedException {
        for (int i = 0; i < 12 && !buyScreenOpened(detail); i++) {
            FPLearnKit.play(5000);
        }
        return buyScreenOpened(detail);
    }

    @Test
    public void freeChapterPlaysPaidChapterOpensBuyScreen() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLearnKit.media("c2-1.mp4", 600000);
        FPLearnDetailActivity detail = FPLearnKit.openCourse("c2");
        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 0);
        FPLearnKit.play(5000);
        FPTestSupport.show(detail, "learn-04-play");
        assertEquals("四种廓形", player(detail).titleTextView.getText().toString());
        assertTrue(FPLearnKit.playerTime(detail).compareTo("00:04") >= 0);
        assertFalse(buyScreenOpened(detail));

        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 2);
        assertTrue(buyScreenOpened(detail));
        assertEquals("四种廓形", player(detail).titleTextView.getText().toString());
        FPLearnKit.destroy(detail);
    }

    @Test
    public void previewStopsAfterItsFreeMinutesUnlessBought() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLearnKit.media("c2-2.mp4", 1100000);
        FPLearnKit.media("c3-1.mp4", 1500000);
        FPLearnDetailActivity detail = FPLearnKit.openCourse("c2");
        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_pre_layout).getVisibility());
        assertEquals("您不是会员\n可免费观看3分钟", ((android.widget.TextView) detail.findViewById(R.id.video_pre_toast_label_view)).getText().toString());
        FPLearnKit.play(170000);
        assertFalse(buyScreenOpened(detail));
        assertTrue(playsOnUntilBuyScreen(detail));
        assertEquals("此课程需要购买", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", FPLearnKit.playerTime(detail));
        FPLearnKit.destroy(detail);

        // started from the video's picture (the first chapter is loaded there): the same limit
        detail = FPLearnKit.openCourse("c3");
        player(detail).thumbImageView.performClick();
        FPLearnKit.play(290000);
        assertFalse(buyScreenOpened(detail));
        assertTrue(playsOnUntilBuyScreen(detail));
        FPLearnKit.destroy(detail);

        // a bought chapter: no notice, no limit
        FPLearnKit.paid("c2-2");
        detail = FPLearnKit.openCourse("c2");
        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.video_pre_layout).getVisibility());
        FPLearnKit.play(200000);
        assertTrue(FPLearnKit.playerTime(detail).compareTo("03:10") > 0);
        assertNull(FPLearnKit.started(detail));
        FPLearnKit.destroy(detail);
    }

    @Test
    public void leavingSavesThePlaceAndOpeningResumesIt() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLearnKit.media("c1-2.mp4", 900000);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("色彩搭配入门")));
        FPLearnKit.tap(main, "色彩搭配入门");
        FPLearnDetailActivity detail = FPLearnKit.shown(FPLearnKit.<FPLearnDetailActivity>follow(main));
        assertEquals("认识色彩", player(detail).titleTextView.getText().toString());
        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        FPLearnKit.play(65000);
        FPLearnKit.tap(detail, "返回");
        assertTrue(detail.isFinishing());
        assertTrue(FPTestSupport.waitFor(() -> FPLearnKit.mine("FPCourseApi/GetStudyCourseRecord", "CourseId", "c1")
                .getJSONObject("result") != null));
        JSONObject record = FPLearnKit.mine("FPCourseApi/GetStudyCourseRecord", "CourseId", "c1").getJSONObject("result");
        assertEquals("c1-2", record.getString("lastCourseChapterGUID"));
        assertTrue(record.getIntValue("PlayPosition") >= 60);
        FPLearnKit.destroy(detail);

        FPLearnKit.tap(main, "色彩搭配入门");
        detail = FPLearnKit.shown(FPLearnKit.<FPLearnDetailActivity>follow(main));
        FPLearnKit.play(3000);
        FPTestSupport.show(detail, "learn-05-resumed");
        assertEquals("三色原则", player(detail).titleTextView.getText().toString());
        assertTrue(FPLearnKit.playerTime(detail).compareTo("00:00") > 0);
        FPLearnKit.destroy(detail);
    }

    @Test
    public void finishedChapterIsReportedAndTheLearningPathRefreshes() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLearnKit.mine("FPUserApi/makeLearnPath", "tags", "{\"t\":[\"数据\"]}");
        FPLearnKit.media("c4-1.mp4", 10000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openUserCenterLearnPathDetail(host);
        final Activity path = FPLearnKit.follow(host);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(path).contains("已学0.0分")));
        FPLearnKit.tap(path, "零售数据分析");
        FPLearnDetailActivity detail = FPLearnKit.shown(FPLearnKit.<FPLearnDetailActivity>follow(path));
        FPLearnKit.tapRow(detail, R.id.fp_learn_detail_catalog_list_view, 0);
        FPLearnKit.play(4000);
        player(detail).startButton.performClick();      // pause: not finished
        FPLearnKit.play(1000);
        assertFalse(FPTestSupport.waitFor(() -> FPTestSupport.texts(path).contains("已学15.0分")));
        player(detail).startButton.performClick();      // resume to the end
        FPLearnKit.play(7000);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(path).contains("已学15.0分")));
        FPTestSupport.show(path, "learn-06-path");
        FPLearnKit.destroy(detail);
    }
}
