package com.selvibex.fp.learn;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The learn tab's course feed, the course detail and the rule of its buy button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnCourseTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void learnTabListsCoursesSubscribesAndOpensDetail() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("色彩搭配入门")));
        String feed = FPTestSupport.show(main, "learn-01-tab");
        assertTrue(feed.contains("搭配基础") && feed.contains("廓形与身材") && !feed.contains("薄荷绿"));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.news_ad_banner);
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());

        // 订阅 goes to the course endpoint
        FPLearnKit.tap(main, "订阅");
        assertTrue(FPTestSupport.waitFor(() -> FPLearnKit.mine("FPCourseApi/subscribeList", "userName", "me")
                .getJSONArray("result").toJSONString().contains("搭配基础")));

        FPLearnKit.tap(main, "廓形与身材");
        FPLearnDetailActivity detail = FPLearnKit.shown(FPLearnKit.<FPLearnDetailActivity>follow(main));
        String shown = FPTestSupport.show(detail, "learn-02-detail");
        for (String text : new String[]{"课程名称：廓形与身材", "发布时间：2017-02-20", "课程目录：共3个章节", "讲师：陈思/刘青",
                "价格：￥69.90（会员免费）", "课程学分:20分", "详情 | 目录 | 笔记", "四种廓形 | 免费", "梨形身材 | ￥29.90", "返回 | 7 | 评论 | 0"}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fp_learn_title_buy_btn).getVisibility());
        FPLearnKit.tap(detail, "购买");
        FPUserMemberActivity buy = FPTestSupport.follow(detail);
        assertTrue(FPTestSupport.show(buy, "learn-03-buy").contains("整个课程 | 69.90 | 部分章节"));
    }

    @Test
    public void buyButtonShowsForPriceUnlessVipFreeOrBought() {
        FPTestSupport.reset();
        // logged out: a priced course shows it, and it asks for the login first
        FPLearnDetailActivity detail = FPLearnKit.openCourse("c3");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fp_learn_title_buy_btn).getVisibility());
        FPLearnKit.tap(detail, "购买");
        assertTrue(FPLearnKit.started(detail).getComponent().getClassName().endsWith("FPLoginActivity"));
        FPLearnKit.destroy(detail);

        FPTestSupport.newUser();
        assertEquals(View.GONE, visibility("c1"));
        FPLearnKit.paid("v1");
        assertEquals(View.VISIBLE, visibility("c3"));
        FPLearnKit.paid("v2");
        assertEquals(View.GONE, visibility("c3"));

        FPTestSupport.newUser();
        FPLearnKit.paid("c2-2");
        assertEquals(View.VISIBLE, visibility("c2"));
        FPLearnKit.paid("c2-3");
        assertEquals(View.GONE, visibility("c2"));
    }

    private static int visibility(String courseId) {
        FPLearnDetailActivity detail = FPLearnKit.openCourse(courseId);
        int visibility = detail.findViewById(R.id.fp_learn_title_buy_btn).getVisibility();
        FPLearnKit.destroy(detail);
        return visibility;
    }
}
