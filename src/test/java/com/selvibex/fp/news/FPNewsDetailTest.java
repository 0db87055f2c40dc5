package com.selvibex.fp.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.comments.FPCommentListActivity;
import com.selvibex.fp.controllers.commons.FPShareActionActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.selvibex.fp.news.FPNewsSteps.call;
import static com.selvibex.fp.news.FPNewsSteps.click;
import static com.selvibex.fp.news.FPNewsSteps.subscribed;
import static com.selvibex.fp.news.FPNewsSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A news item opened from the home blocks: what it shows, subscribing to its channel, collecting
 * it, its comments and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsDetailTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    /** The first home block's news: the top card (0), the recommended ones (1, 2), then the more cards. */
    private static JSONObject homeNews(int index) {
        JSONObject block = FPNewsSteps.homeFeed(null).getJSONObject(0);
        JSONArray all = new JSONArray();
        all.addAll(block.getJSONArray("topNewsList"));
        all.addAll(block.getJSONArray("recommendNewsList"));
        all.addAll(block.getJSONArray("moreNewsList"));
        return all.getJSONObject(index);
    }

    /** Taps the card on the home screen and waits for the detail to load. */
    private static FPNewsDetailActivity openDetail(MainActivity main, JSONObject news) {
        FPNewsSteps.clickText(FPNewsSteps.homeRow(main, 0), news.getString("title"));
        final FPNewsDetailActivity detail = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> news.getString("title").equals(text(detail, R.id.news_detail_title_view))));
        return detail;
    }

    @Test
    public void detailShowsMediaTextSubscribeBlockCommentsAndBar() throws Exception {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject item = homeNews(0);
        FPNewsDetailActivity detail = openDetail(main, item);
        FPTestSupport.show(detail, "news-detail");
        JSONObject news = call("FPNewsApi/newsDetail", null, "newsId", item.getString("id")).getJSONObject("result");
        JSONObject channel = news.getJSONObject("newsCategory");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_palyer).getVisibility());
        assertEquals(channel.getString("label"), text(detail, R.id.news_detail_subscribe_label_view));
        assertEquals(news.getJSONObject("user").getString("nickName"), text(detail, R.id.news_detail_user_name_view));
        assertEquals(news.getString("sendDate").substring(0, 10), text(detail, R.id.news_detail_user_send_date_view));
        WebView content = (WebView) detail.findViewById(R.id.news_detail_main_content_web_view);
        assertTrue(Shadows.shadowOf(content).getLastLoadData().data.contains(news.getString("content")));
        assertEquals(channel.getString("label"), text(detail, R.id.subscribe_block_title_view));
        assertEquals(channel.getIntValue("newsCount") + "篇文章", text(detail, R.id.subscribe_block_news_count_view));
        assertEquals(channel.getIntValue("subscibeCount") + "人订阅", text(detail, R.id.subscribe_block_people_count_view));
        assertFalse(((CheckBox) detail.findViewById(R.id.subscribe_block_read_btn)).isChecked());
        assertEquals("评论(" + item.getIntValue("commentCount") + ")", text(detail, R.id.comment_list_title_view));
        JSONArray comments = news.getJSONArray("comments");
        assertTrue(comments.size() > 0);
        String texts = FPTestSupport.texts(detail);
        for (int i = 0; i < comments.size(); i++) {
            assertTrue(texts, texts.contains(comments.getJSONObject(i).getString("commentContemt")));
        }
        assertEquals(String.valueOf(news.getIntValue("commentCount")), text(detail, R.id.bottom_bar_comment_label_view));
        assertEquals(String.valueOf(news.getIntValue("collectCount")), text(detail, R.id.bottom_bar_collect_label_view));

        // a video is played in the player, with the news title
        Shadows.shadowOf(main).clearNextStartedActivities();
        JSONObject video = homeNews(1);
        FPNewsDetailActivity videoDetail = openDetail(main, video);
        assertEquals(View.VISIBLE, videoDetail.findViewById(R.id.news_detail_palyer).getVisibility());
        assertEquals(View.GONE, videoDetail.findViewById(R.id.news_detail_image).getVisibility());
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) videoDetail.findViewById(R.id.news_detail_palyer);
        assertEquals(video.getString("title"), String.valueOf(player.titleTextView.getText()));
    }

    /** An item without id alerts and asks nothing; an unknown one shows the server's message. */
    @Test
    public void detailWithoutIdAlertsAndUnknownShowsServerMessage() {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        FPNavgationUtil.openNewsDetail(main, new FPNewsItem());
        FPTestSupport.follow(main);
        assertEquals("无法获取资讯详情", FPNewsSteps.dialogMessage());

        FPNewsItem unknown = new FPNewsItem();
        unknown.setId("no-such-news");
        FPNavgationUtil.openNewsDetail(main, unknown);
        final Activity detail = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(detail).contains("资讯不存在")));
    }

    @Test
    public void subscribeAndCancelFromDetailBlock() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject item = homeNews(0);
        FPNewsDetailActivity detail = openDetail(main, item);
        String channel = call("FPNewsApi/newsDetail", null, "newsId", item.getString("id"))
                .getJSONObject("result").getJSONObject("newsCategory").getString("id");
        CheckBox box = (CheckBox) detail.findViewById(R.id.subscribe_block_read_btn);
        click(box);
        FPNewsSteps.waitSubscribed();
        assertTrue(box.isChecked());
        assertTrue(subscribed(user, channel));
        click(box);
        FPNewsSteps.waitSubscribed();
        assertFalse(box.isChecked());
        assertFalse(subscribed(user, channel));

        // opened on another tab (as from the collect list), with the news tab's screen gone: the
        // news channel is subscribed, and a cancel the server refuses goes back
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        FPNavgationUtil.openNewsDetail(main, item.toJavaObject(FPNewsItem.class));
        final FPNewsDetailActivity other = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> item.getString("title").equals(text(other, R.id.news_detail_title_view))));
        CheckBox otherBox = (CheckBox) other.findViewById(R.id.subscribe_block_read_btn);
        click(otherBox);
        FPNewsSteps.waitSubscribed();
        assertTrue(otherBox.isChecked());
        assertTrue(subscribed(user, channel));
        String token = user.getToken();
        user.setToken("expired");
        click(otherBox);
        FPNewsSteps.waitSubscribed();
        assertTrue(otherBox.isChecked());
        user.setToken(token);
        assertTrue(subscribed(user, channel));

        // logged out: the login screen opens and the block stays as it was
        FPTestSupport.reset();
        click(box);
        assertFalse(box.isChecked());
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(detail));
    }

    @Test
    public void collectAndUncollect() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject item = homeNews(2);
        FPNewsDetailActivity detail = openDetail(main, item);
        final TextView count = (TextView) detail.findViewById(R.id.bottom_bar_collect_label_view);
        ImageView icon = (ImageView) detail.findViewById(R.id.bottom_bar_collect_icon_view);
        final int before = Integer.parseInt(String.valueOf(count.getText()));

        click(detail.findViewById(R.id.bottom_bar_collect_btn));
        assertEquals(String.valueOf(before + 1), String.valueOf(count.getText()));
        assertEquals(R.drawable.collect_p, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(FPTestSupport.waitFor(() -> collected(user, item.getString("id"))));
        assertEquals(before + 1, call("FPNewsApi/newsDetail", user, "newsId", item.getString("id")).getJSONObject("result").getIntValue("collectCount"));

        FPNewsSteps.settle();
        click(detail.findViewById(R.id.bottom_bar_collect_btn));
        assertEquals(String.valueOf(before), String.valueOf(count.getText()));
        assertEquals(R.drawable.collect_n, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(FPTestSupport.waitFor(() -> !collected(user, item.getString("id"))));

        // a collect the server refuses (expired login) goes back, and logged out the login screen opens
        FPNewsSteps.settle();
        user.setToken("expired");
        click(detail.findViewById(R.id.bottom_bar_collect_btn));
        assertTrue(FPTestSupport.waitFor(() -> String.valueOf(before).equals(String.valueOf(count.getText()))));
        assertEquals(R.drawable.collect_n, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(detail));
        Shadows.shadowOf(detail).clearNextStartedActivities();
        click(detail.findViewById(R.id.bottom_bar_collect_btn));
        assertEquals(String.valueOf(before), String.valueOf(count.getText()));
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(detail));
    }

    private static boolean collected(FPUser user, String newsId) {
        return call("FPNewsApi/newsDetail", user, "newsId", newsId).getJSONObject("result").getBooleanValue("isCollected");
    }

    /**
     * Comments are written at 15:30 local time, when a 12-hour pattern would stamp them 12 hours
     * early. Two visits to the comment screen each add one to the detail's count.
     */
    @Test
    public void commentsListSendAndDetailCountFollows() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            FPNewsRulesTest.pinLocalTime(15, 30);
            FPTestSupport.reset();
            FPUser user = FPTestSupport.newUser();
            MainActivity main = FPNewsSteps.openHome();
            JSONObject item = homeNews(3);
            FPNewsDetailActivity detail = openDetail(main, item);
            TextView count = (TextView) detail.findViewById(R.id.bottom_bar_comment_label_view);
            int before = Integer.parseInt(String.valueOf(count.getText()));
            for (int visit = 1; visit <= 2; visit++) {
                click(detail.findViewById(R.id.bottom_bar_comment_btn));
                ActivityController<FPCommentListActivity> controller = Robolectric.buildActivity(FPCommentListActivity.class,
                        Shadows.shadowOf(detail).getNextStartedActivity()).setup();
                final FPCommentListActivity list = controller.get();
                final ListView rows = (ListView) list.findViewById(R.id.comment_list_content_view);
                final int shown = before + visit - 1;
                assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == shown));
                click(list.findViewById(R.id.comment_send_btn));
                assertEquals("请输入评论内容", FPNewsSteps.dialogMessage());

                final String comment = "i9 第" + visit + "条评论";
                ((EditText) list.findViewById(R.id.comment_input_text_view)).setText(comment);
                click(list.findViewById(R.id.comment_send_btn));
                assertTrue(FPTestSupport.waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast())));
                FPTestSupport.show(list, "news-comments-" + visit);
                View first = rows.getChildAt(0);
                assertEquals(0, rows.getFirstVisiblePosition());
                assertEquals(comment, text(first, R.id.comment_content_view));
                assertEquals(user.toString(), text(first, R.id.comment_user_name_view));
                String time = text(first, R.id.comment_user_time_view);
                assertTrue(time, time.length() > 0 && !time.contains("天"));
                assertEquals("", String.valueOf(((EditText) list.findViewById(R.id.comment_input_text_view)).getText()));
                assertEquals(comment, call("FPNewsApi/newsCommentList", null, "newsId", item.getString("id"))
                        .getJSONArray("result").getJSONObject(0).getString("commentContemt"));
                assertEquals(String.valueOf(before + visit), String.valueOf(count.getText()));
                controller.pause().stop().destroy();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** 20 comments a page; after the last page nothing more is asked; sending needs a login. */
    @Test
    public void commentPagesEndAndSendNeedsLogin() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        JSONObject item = homeNews(1);
        int total = call("FPNewsApi/newsCommentList", null, "newsId", item.getString("id"), "max", "1000").getJSONArray("result").size();
        for (int i = total; i < 21; i++) {
            call("FPNewsApi/commentNews", user, "newsId", item.getString("id"), "comment", "i9 翻页 " + i);
        }
        final int all = Math.max(total, 21);
        MainActivity main = FPNewsSteps.openHome();
        FPNewsDetailActivity detail = openDetail(main, item);
        click(detail.findViewById(R.id.bottom_bar_comment_btn));
        final FPCommentListActivity list = FPTestSupport.follow(detail);
        final ListView rows = (ListView) list.findViewById(R.id.comment_list_content_view);
        BGARefreshLayout refresh = (BGARefreshLayout) list.findViewById(R.id.comment_list_refresh_layout_view);
        assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == 20));
        while (rows.getAdapter().getCount() < all) {
            final int had = rows.getAdapter().getCount();
            FPTestSupport.idleFor(500);
            refresh.beginLoadingMore();
            assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() > had));
        }
        for (int i = 0; i < 20; i++) {
            call("FPNewsApi/commentNews", user, "newsId", item.getString("id"), "comment", "i9 新评论 " + i);
        }
        FPTestSupport.idleFor(500);
        refresh.beginLoadingMore();
        FPNewsSteps.settle();
        assertEquals(all, rows.getAdapter().getCount());
        assertFalse(refresh.isLoadingMore());

        // a sent comment shows at the top of the long list
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("i9 置顶");
        click(list.findViewById(R.id.comment_send_btn));
        assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == all + 1));
        FPNewsSteps.settle();
        assertEquals(0, rows.getFirstVisiblePosition());
        assertEquals("i9 置顶", text(rows.getChildAt(0), R.id.comment_content_view));

        FPTestSupport.reset();
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("i9 未登录");
        click(list.findViewById(R.id.comment_send_btn));
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(list));
        assertEquals("i9 未登录", String.valueOf(((EditText) list.findViewById(R.id.comment_input_text_view)).getText()));
    }

    @Test
    public void shareNewsHandsItToSystemShareSheet() {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject item = homeNews(0);
        FPNewsDetailActivity detail = openDetail(main, item);
        click(detail.findViewById(R.id.bottom_bar_share_btn));
        Activity share = FPTestSupport.follow(detail);
        assertTrue(share instanceof FPShareActionActivity);
        click(share.findViewById(R.id.share_action_weibo_btn));
        Intent send = Shadows.shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.getString("title"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(item.getString("summary"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
