/*
 * Robolectric tests of the news detail screen opened from the home feed: what it shows, sharing,
 * subscribing to a channel, collecting, and the comment list with its paging and sending. homeNews
 * reads the first home block from the server, openDetail taps that news on the home screen and
 * waits for its title, and newsOf asks the server for a news item as a given user sees it. Several
 * tests set a user's token to an expired value to make the server refuse a change, then check that
 * the screen undoes it and opens the login screen.
 */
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
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fpserver.FPServer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.selvibex.fp.news.FPNewsSteps.call;
import static com.selvibex.fp.news.FPNewsSteps.click;
import static com.selvibex.fp.news.FPNewsSteps.homeFeed;
import static com.selvibex.fp.news.FPNewsSteps.subscribed;
import static com.selvibex.fp.news.FPNewsSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A news item opened from the home blocks: what it shows, subscribing, collecting, comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsDetailTest {
    @BeforeClass
    public static void server() {
        // Started once; FPTestSupport.server may be replaced by a restarted one in
        // failedCommentPageEndsAndIsAskedAgain.
        FPTestSupport.startServer();
    }

    /** The first home block's news: the top card (0), the recommended ones (1, 2), then the more cards. */
    private static JSONObject homeNews(int index) {
        // null is passed where a user goes, so the feed is read with no user.
        JSONObject block = homeFeed(null).getJSONObject(0);
        JSONArray all = new JSONArray();
        all.addAll(block.getJSONArray("topNewsList"));
        all.addAll(block.getJSONArray("recommendNewsList"));
        all.addAll(block.getJSONArray("moreNewsList"));
        // An index past the three lists throws rather than returning null.
        return all.getJSONObject(index);
    }

    /** Taps the card on the home screen and waits for the detail to load. */
    private static FPNewsDetailActivity openDetail(MainActivity main, JSONObject news) {
        // The card is found on home row 0 by its title text, so two cards with the same title
        // would be ambiguous.
        FPNewsSteps.clickText(FPNewsSteps.homeRow(main, 0), news.getString("title"));
        final FPNewsDetailActivity detail = FPTestSupport.follow(main);
        // Loading is done once the title view shows the server's title; the wait is asserted, so a
        // detail that never loads fails here.
        assertTrue(FPTestSupport.waitFor(() -> news.getString("title").equals(text(detail, R.id.news_detail_title_view))));
        return detail;
    }

    /**
     * What a news item shows, a video's player, sharing it; an item without id alerts, an unknown
     * one shows the server's message.
     */
    @Test
    public void detailShowsNewsAndSharesIt() throws Exception {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject item = homeNews(0);
        FPNewsDetailActivity detail = openDetail(main, item);
        FPTestSupport.show(detail, "news-detail");
        // The detail is fetched with no user, the same way the home feed was read.
        JSONObject news = newsOf(null, item.getString("id"));
        JSONObject channel = news.getJSONObject("newsCategory");
        // The expected text follows the screen top to bottom, joined by " | ": channel label,
        // title, author, the date part of sendDate (its first 10 characters), then the subscribe
        // block and the comment count from the home card.
        StringBuilder shown = new StringBuilder(channel.getString("label") + " | " + news.getString("title") + " | "
                + news.getJSONObject("user").getString("nickName") + " | " + news.getString("sendDate").substring(0, 10)
                + " | " + channel.getString("label") + " | " + channel.getIntValue("newsCount") + "篇文章 | "
                + channel.getIntValue("subscibeCount") + "人订阅 | 订阅 | 评论(" + item.getIntValue("commentCount") + ") | ");
        JSONArray comments = news.getJSONArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            // Each comment shows its user's toString() followed by its content.
            shown.append(comments.getJSONObject(i).getObject("user", FPUser.class)).append(" | ")
                    .append(comments.getJSONObject(i).getString("commentContemt")).append(" | ");
        }
        shown.append("返回 | 评论 | " + news.getIntValue("commentCount") + " | " + news.getIntValue("collectCount") + " | 分享");
        // The full screen text is the failure message, so a mismatch shows what was really there.
        assertTrue(FPTestSupport.texts(detail), FPTestSupport.texts(detail).contains(shown));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_image).getVisibility());
        // A plain news item shows its image and hides the video player.
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_palyer).getVisibility());
        WebView content = (WebView) detail.findViewById(R.id.news_detail_main_content_web_view);
        // The web view's page wraps the news content in a full-width div.
        assertTrue(FPNewsSteps.page(content).contains("<div style='width:100%;'>" + news.getString("content") + "</div>"));

        click(detail.findViewById(R.id.bottom_bar_share_btn));
        Activity share = FPTestSupport.follow(detail);
        click(share.findViewById(R.id.share_action_weibo_btn));
        // The started intent wraps the real send intent under EXTRA_INTENT, as a chooser intent
        // does; subject and text come from the title and summary.
        Intent send = Shadows.shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(news.getString("title"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(news.getString("summary"), send.getStringExtra(Intent.EXTRA_TEXT));

        // The first recommended item is a video, so its detail shows the player with the news
        // title.
        JSONObject video = homeNews(1);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) openDetail(main, video).findViewById(R.id.news_detail_palyer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video.getString("title"), String.valueOf(player.titleTextView.getText()));

        // An item with no id is refused on the detail screen with an alert, before any server
        // call.
        FPNavgationUtil.openNewsDetail(main, new FPNewsItem());
        FPTestSupport.follow(main);
        assertEquals("无法获取资讯详情", FPNewsSteps.dialogMessage());
        FPNewsItem unknown = new FPNewsItem();
        unknown.setId("no-such-news");
        // An id the server does not know reaches the server, and its message is shown on the
        // screen.
        FPNavgationUtil.openNewsDetail(main, unknown);
        final Activity missing = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(missing).contains("资讯不存在")));
    }

    /**
     * Subscribe from the detail opened on the news tab; then, opened on another tab (as from the
     * collect list, the news tab's screen gone), cancel, a subscribe the server refuses goes back,
     * and logged out the login screen opens.
     */
    @Test
    public void subscribeFromDetailBlock() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        final JSONObject item = homeNews(0);
        CheckBox box = (CheckBox) openDetail(main, item).findViewById(R.id.subscribe_block_read_btn);
        // The channel id comes from the first block's subscribe entry, so it is the channel the
        // detail's subscribe button stands for.
        String channel = homeFeed(null).getJSONObject(0).getJSONObject("subscribe").getString("id");
        click(box);
        FPNewsSteps.waitSubscribed();
        // Both the box and the server must agree that the user is subscribed.
        assertTrue(box.isChecked() && subscribed(user, channel));

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        FPNavgationUtil.openNewsDetail(main, item.toJavaObject(FPNewsItem.class));
        final FPNewsDetailActivity other = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> item.getString("title").equals(text(other, R.id.news_detail_title_view))));
        box = (CheckBox) other.findViewById(R.id.subscribe_block_read_btn);
        click(box);
        FPNewsSteps.waitSubscribed();
        // The second click cancels: the box is unchecked and the server no longer lists the
        // subscription.
        assertFalse(box.isChecked() || subscribed(user, channel));
        String token = user.getToken();
        // With an expired token the server refuses the subscribe, so the box must go back to
        // unchecked.
        user.setToken("expired");
        click(box);
        FPNewsSteps.waitSubscribed();
        assertFalse(box.isChecked());
        // The real token is put back only so subscribed() can ask the server, which confirms the
        // refused subscribe did not happen.
        user.setToken(token);
        assertFalse(subscribed(user, channel));
        click(box);
        assertFalse(box.isChecked());
        // The box stays unchecked and the login screen is the next activity started.
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(other));
    }

    /** Collect and uncollect; a collect the server refuses (expired login) goes back. */
    @Test
    public void collectAndUncollect() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        final String id = homeNews(2).getString("id");
        FPNewsDetailActivity detail = openDetail(main, homeNews(2));
        final TextView count = (TextView) detail.findViewById(R.id.bottom_bar_collect_label_view);
        ImageView icon = (ImageView) detail.findViewById(R.id.bottom_bar_collect_icon_view);
        // The label's text before any click; every later count is compared with it.
        final String before = String.valueOf(count.getText());
        View collect = detail.findViewById(R.id.bottom_bar_collect_btn);
        click(collect);
        // The count and the icon change at once on the click, before the server answers; the
        // server's own flag and count are checked afterwards.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), String.valueOf(count.getText()));
        assertEquals(R.drawable.collect_p, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(FPTestSupport.waitFor(() -> newsOf(user, id).getBooleanValue("isCollected")));
        assertEquals(Integer.parseInt(before) + 1, newsOf(user, id).getIntValue("collectCount"));

        // Lets the previous request finish before the next click.
        FPNewsSteps.settle();
        click(collect);
        assertEquals(before, String.valueOf(count.getText()));
        assertEquals(R.drawable.collect_n, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(FPTestSupport.waitFor(() -> !newsOf(user, id).getBooleanValue("isCollected")));

        FPNewsSteps.settle();
        user.setToken("expired");
        click(collect);
        // After the server refuses the collect, the count comes back to its value before the
        // click, the icon is unfilled and the login screen opens.
        assertTrue(FPTestSupport.waitFor(() -> before.equals(String.valueOf(count.getText()))));
        assertEquals(R.drawable.collect_n, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(detail));
    }

    private static JSONObject newsOf(FPUser user, String newsId) {
        // A user is passed, so the server's answer carries that user's own flags, such as
        // isCollected.
        return call("FPNewsApi/newsDetail", user, "newsId", newsId).getJSONObject("result");
    }

    private static int avatar(View row) {
        // The avatar is identified by the drawable resource it was built from, so the default
        // author_img can be told from other authors' pictures.
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.commnent_user_icon_view)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Written at 15:30 local time, when a 12-hour pattern would stamp a comment 12 hours early; the
     * writer has no avatar, so the row that showed another author's shows the default one.
     */
    @Test
    public void commentsListSendAndDetailCountFollows() throws Exception {
        // The default zone is saved before pinLocalTime changes it, and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            FPNewsSteps.pinLocalTime(15, 30);
            FPTestSupport.reset();
            FPUser user = FPTestSupport.newUser();
            MainActivity main = FPNewsSteps.openHome();
            JSONObject item = homeNews(0);
            FPNewsDetailActivity detail = openDetail(main, item);
            TextView count = (TextView) detail.findViewById(R.id.bottom_bar_comment_label_view);
            final int before = Integer.parseInt(String.valueOf(count.getText()));
            click(detail.findViewById(R.id.bottom_bar_comment_btn));
            final FPCommentListActivity list = FPTestSupport.follow(detail);
            final ListView rows = (ListView) list.findViewById(R.id.comment_list_content_view);
            // All of the item's comments must arrive on the first page: the adapter count must
            // reach the detail's comment count.
            assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == before));
            // The first and last rows must show other authors' pictures before sending, so a row
            // reused for the new comment would carry one over.
            assertTrue(before > 0 && FPTestSupport.waitFor(() -> rows.getChildCount() == before
                    && avatar(rows.getChildAt(0)) != R.drawable.author_img && avatar(rows.getChildAt(before - 1)) != R.drawable.author_img));
            click(list.findViewById(R.id.comment_send_btn));
            // Sending with an empty input shows a dialog instead of calling the server.
            assertEquals("请输入评论内容", FPNewsSteps.dialogMessage());

            EditText input = (EditText) list.findViewById(R.id.comment_input_text_view);
            input.setText("i9 一条评论");
            click(list.findViewById(R.id.comment_send_btn));
            assertTrue(FPTestSupport.waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast())));
            FPTestSupport.show(list, "news-comments");
            View first = rows.getChildAt(0);
            assertEquals("i9 一条评论", text(first, R.id.comment_content_view));
            assertEquals(user.toString(), text(first, R.id.comment_user_name_view));
            // The writer has no avatar, so the new top row must show the default author_img rather
            // than the picture it held before.
            assertEquals(R.drawable.author_img, avatar(first));
            String time = text(first, R.id.comment_user_time_view);
            // Only that the time label is not empty and lacks the one character excluded here is
            // checked; its exact text is not fixed.
            assertTrue(time, time.length() > 0 && !time.contains("天"));
            assertEquals("", String.valueOf(input.getText()));
            // The server lists comments newest first, so the one just sent is at index 0.
            assertEquals("i9 一条评论", call("FPNewsApi/newsCommentList", null, "newsId", item.getString("id"))
                    .getJSONArray("result").getJSONObject(0).getString("commentContemt"));
            // The detail screen's comment count goes up by one while the comment list is still
            // open on top of it.
            assertEquals(String.valueOf(before + 1), String.valueOf(count.getText()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * A page asked while the server can't be reached ends the spinner; with the server back (a new
     * one on the same port) the next load-more asks for that page again.
     */
    @Test
    public void failedCommentPageEndsAndIsAskedAgain() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        JSONObject item = homeNews(2);
        // Twenty comments make sure the first page is full, so load-more will ask for a second
        // one.
        for (int i = 0; i < 20; i++) {
            call("FPNewsApi/commentNews", user, "newsId", item.getString("id"), "comment", "i9 第一页 " + i);
        }
        MainActivity main = FPNewsSteps.openHome();
        FPNewsDetailActivity detail = openDetail(main, item);
        click(detail.findViewById(R.id.bottom_bar_comment_btn));
        final FPCommentListActivity list = FPTestSupport.follow(detail);
        final ListView rows = (ListView) list.findViewById(R.id.comment_list_content_view);
        final BGARefreshLayout refresh = (BGARefreshLayout) list.findViewById(R.id.comment_list_refresh_layout_view);
        assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == 20));

        // The port is kept so a new server can be started where the app expects to find it.
        int port = FPTestSupport.server.getPort();
        FPTestSupport.server.stop();
        try {
            FPTestSupport.idleFor(500);
            refresh.beginLoadingMore();
            // The load starts even though the server is down; the spinner must stop once the
            // request fails.
            assertTrue(refresh.isLoadingMore());
            // With no server the app reports a data format error in a dialog.
            assertTrue(FPTestSupport.waitFor(() -> "服务器返回数据格式错误".equals(FPNewsSteps.dialogMessage())));
            FPTestSupport.idleFor(500);
            assertFalse(refresh.isLoadingMore());
        } finally {
            // In finally, so later tests get a server even if an assertion here fails.
            FPTestSupport.server = FPServer.start(port);
        }
        // A user is made on the restarted server before it is sent comments.
        user = FPTestSupport.newUser();
        for (int i = 0; i < 41; i++) {
            call("FPNewsApi/commentNews", user, "newsId", item.getString("id"), "comment", "i9 恢复后 " + i);
        }
        FPTestSupport.idleFor(500);
        refresh.beginLoadingMore();
        // 41 comments on the restarted server give a full second page of 20; 20 + 20 = 40 means
        // the failed page 2 was asked for again, not page 3.
        assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == 40));
    }

    /** 20 comments a page; after the last page nothing more is asked; sending needs a login. */
    @Test
    public void commentPagesEndAndSendNeedsLogin() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        JSONObject item = homeNews(1);
        // max=1000 asks for every comment at once, to learn how many the item already has.
        int total = call("FPNewsApi/newsCommentList", null, "newsId", item.getString("id"), "max", "1000").getJSONArray("result").size();
        // Tops the item up to 21 comments, so there is a full first page and a short last one.
        // With 5 existing comments, 16 are added and all is 21: pages of 20 and 1.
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
        // Loads more until the adapter holds every comment, asserting that each load adds rows.
        while (rows.getAdapter().getCount() < all) {
            final int had = rows.getAdapter().getCount();
            // Each load-more waits 500 ms after the one before.
            FPTestSupport.idleFor(500);
            refresh.beginLoadingMore();
            assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() > had));
        }
        // Twenty comments added after the last page was loaded.
        for (int i = 0; i < 20; i++) {
            call("FPNewsApi/commentNews", user, "newsId", item.getString("id"), "comment", "i9 新评论 " + i);
        }
        FPTestSupport.idleFor(500);
        refresh.beginLoadingMore();
        FPNewsSteps.settle();
        // The short last page ended paging: load-more asks for nothing, so the new comments stay
        // out and the spinner is off.
        assertEquals(all, rows.getAdapter().getCount());
        assertFalse(refresh.isLoadingMore());

        // a sent comment shows at the top of the long list
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("i9 置顶");
        click(list.findViewById(R.id.comment_send_btn));
        // A comment sent at the end of a long list is added as one more row.
        assertTrue(FPTestSupport.waitFor(() -> rows.getAdapter().getCount() == all + 1));
        FPNewsSteps.settle();
        // The list scrolls back to the top, where the new comment is row 0.
        assertEquals(0, rows.getFirstVisiblePosition());
        assertEquals("i9 置顶", text(rows.getChildAt(0), R.id.comment_content_view));

        // reset leaves no one logged in, so the next send needs a login.
        FPTestSupport.reset();
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("i9 未登录");
        click(list.findViewById(R.id.comment_send_btn));
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(list));
        // The text typed before the login screen opened stays in the input.
        assertEquals("i9 未登录", String.valueOf(((EditText) list.findViewById(R.id.comment_input_text_view)).getText()));
    }
}
