/*
 * Robolectric tests drive the news tab of MainActivity, the channel list, the 订阅 feed and the
 * subscription manager against a test server that is started once for the class. Each test begins
 * with FPTestSupport.reset() and usually creates a user. Expected values come from asking the same
 * server directly through call and homeFeed, and are then compared with what the views show. Small
 * helpers read a home row's subscribe box, a list's first channel, a list's row count and title,
 * and, by reflection, a fragment's ads. The last tests cover FPUtil's date wording, the error code
 * EventBus posts for a non-JSON answer, and the loading placeholder text.
 */
package com.selvibex.fp.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.commons.FPShareActionActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnFragment;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsFragment;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener;
import com.selvibex.fp.models.news.FPAd;
import com.selvibex.fp.models.news.FPHomeNews;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import static com.selvibex.fp.news.FPNewsSteps.call;
import static com.selvibex.fp.news.FPNewsSteps.click;
import static com.selvibex.fp.news.FPNewsSteps.homeFeed;
import static com.selvibex.fp.news.FPNewsSteps.homeRow;
import static com.selvibex.fp.news.FPNewsSteps.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The news tab (ads, channel blocks, subscribing, sharing), a channel's list, the 订阅 feed, the
 * subscription manager, and the date, placeholder and answer rules they show by.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsHomeTest {
    @BeforeClass
    public static void server() {
        // Runs once before any test, so every server call and every screen below reaches the same
        // running server.
        FPTestSupport.startServer();
    }

    /**
     * Looks the box up again on every call instead of keeping it, because the waits below poll it
     * after refreshes rebind row 0.
     */
    private static CheckBox subscribeBox(MainActivity main, int row) {
        return (CheckBox) homeRow(main, row).findViewById(R.id.news_home_item_subscribe_btn);
    }

    /**
     * Checks banner dots against the type-1 ad list, row count against the feed, and the first
     * block's text in display order; then a subscribe made at the server shows after a pull, and a
     * title click opens detail.
     */
    @Test
    public void homeShowsAdsAndChannelBlocksRefreshesAndOpensDetail() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final MainActivity main = FPNewsSteps.openHome();
        FPTestSupport.show(main, "news-home");
        JSONArray feed = homeFeed(user);
        // The banner's second child holds one child per ad, so its child count must equal the size
        // of the server's ad list for adType "1".
        ViewGroup dots = (ViewGroup) ((ViewGroup) main.findViewById(R.id.news_ad_banner)).getChildAt(1);
        assertEquals(FPTestSupport.call("FPCommon/adList", "adType", "1").getJSONArray("result").size(), dots.getChildCount());
        assertEquals(feed.size(), ((RecyclerView) main.findViewById(R.id.home_news_list_view)).getAdapter().getItemCount());
        JSONObject block = feed.getJSONObject(0);
        JSONObject top = block.getJSONArray("topNewsList").getJSONObject(0);
        String texts = FPTestSupport.texts(main);
        // The expected string follows the row's on-screen order: channel label, the two buttons,
        // the top story's title, summary, author and the first ten characters of sendDate (the
        // date part), then its comment and collect counts, then the first recommended title.
        assertTrue(texts, texts.contains(block.getJSONObject("subscribe").getString("label") + " | 订阅 | 分享 | "
                + top.getString("title") + " | " + top.getString("summary") + " | " + top.getString("author") + " | "
                + top.getString("sendDate").substring(0, 10) + " | 评论 | " + top.getIntValue("commentCount")
                + " | 收藏 | " + top.getIntValue("collectCount") + " | "
                + block.getJSONArray("recommendNewsList").getJSONObject(0).getString("title")));
        // Titles from moreNewsList are shown inside the same first row.
        assertNotNull(FPNewsSteps.find(homeRow(main, 0), block.getJSONArray("moreNewsList").getJSONObject(0).getString("title")));

        // a pull shows what changed at the server meanwhile
        assertFalse(subscribeBox(main, 0).isChecked());
        // The subscribe happens at the server only, with type "1"; the list must learn of it from
        // the pull below, since the box starts unchecked.
        FPNewsSteps.call("FPNewsApi/subscibe", user, "subscibeId", block.getJSONObject("subscribe").getString("id"), "type", "1");
        ((BGARefreshLayout) main.findViewById(R.id.news_refresh_layout)).beginRefreshing();
        // waitFor polls until the condition holds or gives up, returning false in that case.
        assertTrue(FPTestSupport.waitFor(() -> subscribeBox(main, 0).isChecked()));

        FPNewsSteps.clickText(homeRow(main, 0), top.getString("title"));
        Activity detail = FPTestSupport.follow(main);
        // The detail screen receives the clicked story as an FPNewsItem parcel under
        // NEWS_DETAIL_KEY, and its id must match the top story's.
        FPNewsItem item = detail.getIntent().getParcelableExtra(FPNewsDetailActivity.NEWS_DETAIL_KEY);
        assertEquals(top.getString("id"), item.getId());
    }

    /**
     * Returns null while the adapter is missing or still empty, so a wait can poll before the
     * first load; otherwise it returns the label of the first FPHomeNews block's channel.
     */
    private static String firstChannel(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        return adapter == null || adapter.getItemCount() == 0 ? null
                : ((FPHomeNews) ((BGARecyclerViewAdapter) adapter).getItem(0)).getSubscribe().getLabel();
    }

    @SuppressWarnings("unchecked")
    private static String adTypes(FPNewsFragment page) throws Exception {
        Field field = FPNewsFragment.class.getDeclaredField("ads");
        field.setAccessible(true);
        StringBuilder types = new StringBuilder();
        for (FPAd ad : (List<FPAd>) field.get(page)) {
            types.append(ad.getAdType());
        }
        return types.toString();
    }

    /** The learning page alive beside the news tab: each page keeps its own list and its own ads. */
    @Test
    public void newsAndLearnPagesKeepTheirOwnListsAndAds() throws Exception {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        final RecyclerView news = (RecyclerView) main.findViewById(R.id.home_news_list_view);
        // The news page is the fragment already shown in the tab container.
        FPNewsFragment newsPage = (FPNewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        FPLearnFragment learnPage = new FPLearnFragment();
        Bundle arguments = new Bundle();
        arguments.putShort(FPNewsFragment.PAGE_TYPE, FPNewsFragment.PAGE_LEARN_TYPE);
        learnPage.setArguments(arguments);
        // commitNow adds the learning page synchronously, so its view exists when it is read on
        // the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, learnPage).commitNow();
        final RecyclerView learn = (RecyclerView) learnPage.getView().findViewById(R.id.home_news_list_view);
        // The expected first channels come straight from the server: the news home feed and the
        // course list.
        final String newsChannel = homeFeed(null).getJSONObject(0).getJSONObject("subscribe").getString("label");
        final String learnChannel = call("FPCourseApi/homeCourseList", null, "max", "100").getJSONArray("result")
                .getJSONObject(0).getJSONObject("subscribe").getString("label");
        assertTrue(FPTestSupport.waitFor(() -> learnChannel.equals(firstChannel(learn))));
        // settle lets pending work finish, so an answer meant for one page that landed in the
        // other would show in the next assertion.
        FPNewsSteps.settle();
        assertEquals(newsChannel, firstChannel(news));

        ((BGARefreshLayout) newsPage.getView().findViewById(R.id.news_refresh_layout)).beginRefreshing();
        assertTrue(FPTestSupport.waitFor(() -> newsChannel.equals(firstChannel(news))));
        FPNewsSteps.settle();
        // Refreshing the news page must leave the learning page's list untouched.
        assertEquals(learnChannel, firstChannel(learn));
        // Each page keeps only its own kind of ads: two of type 1 for news and two of type 2 for
        // learning.
        assertEquals("11", adTypes(newsPage));
        assertEquals("22", adTypes(learnPage));
    }

    /**
     * A row that a subscribe click left in the subscribed look shows the plain look again once the
     * refreshed list binds it to a channel no longer subscribed.
     */
    @Test
    public void refreshedRowsShowTheirOwnSubscribeLook() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final MainActivity main = FPNewsSteps.openHome();
        // click subscribes row 0's channel through the app, and waitSubscribed waits for that
        // pending request to end.
        click(subscribeBox(main, 0));
        FPNewsSteps.waitSubscribed();
        // The subscribed look is the subscribe_s background.
        assertEquals(R.drawable.subscribe_s, Shadows.shadowOf(subscribeBox(main, 0).getBackground()).getCreatedFromResId());
        // Type "2" cancels at the server, so after the pull row 0 is bound to a channel that is no
        // longer subscribed.
        call("FPNewsApi/subscibe", user, "subscibeId", homeFeed(user).getJSONObject(0).getJSONObject("subscribe").getString("id"), "type", "2");
        ((BGARefreshLayout) main.findViewById(R.id.news_refresh_layout)).beginRefreshing();
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.home_news_list_view);
        // The first half of the check waits until row 0 is bound again, so subscribeBox does not
        // read a row that is missing during the rebind.
        assertTrue(FPTestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null && !subscribeBox(main, 0).isChecked()));
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckBox box = (CheckBox) rows.getChildAt(i).findViewById(R.id.news_home_item_subscribe_btn);
            // Every visible row, not only row 0, must be back on the plain subscribe_read_btn
            // background.
            assertEquals(R.drawable.subscribe_read_btn, Shadows.shadowOf(box.getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Cancel and subscribe from a block; while one is pending another block only warns; a cancel
     * the server refuses (expired login) leaves the block subscribed; logged out, login opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void subscribeFromHomeBlocks() {
        // The tall screen qualifier lets a second block be laid out, so row 1's box exists.
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        String first = homeFeed(user).getJSONObject(0).getJSONObject("subscribe").getString("id");
        // Subscribing at the server before the home opens makes the first box start checked.
        FPNewsSteps.call("FPNewsApi/subscibe", user, "subscibeId", first, "type", "1");
        MainActivity main = FPNewsSteps.openHome();
        CheckBox firstBox = subscribeBox(main, 0);
        CheckBox secondBox = subscribeBox(main, 1);
        assertTrue(firstBox.isChecked());
        firstBox.performClick();
        // The first click leaves a cancel pending, so this second click only raises the 正在订阅中
        // dialog and its box stays unchecked.
        secondBox.performClick();
        assertEquals("正在订阅中", FPNewsSteps.dialogMessage());
        assertFalse(secondBox.isChecked());
        FPNewsSteps.waitSubscribed();
        assertFalse(firstBox.isChecked());
        // subscribed asks the server, so this confirms the cancel really reached it.
        assertFalse(subscribed(user, first));

        click(firstBox);
        FPNewsSteps.waitSubscribed();
        assertTrue(firstBox.isChecked() && firstBox.isEnabled());
        assertTrue(subscribed(user, first));
        String token = user.getToken();
        // The session user's token is replaced, so the server refuses the next cancel as an
        // expired login.
        FPSession.shareInstance().fetchUser().setToken("expired");
        click(firstBox);
        FPNewsSteps.waitSubscribed();
        // After the refused cancel the box goes back to checked.
        assertTrue(firstBox.isChecked());
        // The test's own user object gets the saved token back, so the server check on the next
        // line is authenticated.
        user.setToken(token);
        assertTrue(subscribed(user, first));
        // The refusal also starts the login screen.
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(main));

        // Clearing the started-activity queue means the next check sees only what the second box's
        // click starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        click(secondBox);
        assertFalse(secondBox.isChecked());
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(main));
    }

    @Test
    public void shareChannelHandsItToSystemShareSheet() throws Exception {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        String label = homeFeed(null).getJSONObject(0).getJSONObject("subscribe").getString("label");
        click(homeRow(main, 0).findViewById(R.id.news_home_item_share_btn));
        Activity share = FPTestSupport.follow(main);
        assertTrue(share instanceof FPShareActionActivity);
        for (int id : new int[]{R.id.share_action_wechat_btn, R.id.share_action_commnt_btn, R.id.share_action_weibo_btn}) {
            click(share.findViewById(id));
            Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(label, send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(label, send.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertFalse(share.isFinishing());
        click(share.findViewById(R.id.close_share_window_btn));
        assertTrue(share.isFinishing());
    }

    private static JSONArray channelNews(String channelId) {
        // Asks the server for up to 100 news items of one channel, without a user.
        return call("FPNewsApi/subscibeNewsList", null, "subscribeId", channelId, "max", "100").getJSONArray("result");
    }

    private static int listCount(Activity list) {
        return ((ListView) list.findViewById(R.id.news_list_content_view)).getAdapter().getCount();
    }

    private static String title(Activity list) {
        return String.valueOf(((BGATitlebar) list.findViewById(R.id.news_subscribe_list_title_view)).getTitleCtv().getText());
    }

    @Test
    public void channelListFromHomeEndsPagingAndOpensDetail() {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject channel = homeFeed(null).getJSONObject(0).getJSONObject("subscribe");
        click(homeRow(main, 0).findViewById(R.id.news_home_subscribe_label_view));
        final Activity list = FPTestSupport.follow(main);
        final JSONArray news = channelNews(channel.getString("id"));
        // The channel must have between 1 and 19 items, which keeps the paging check below
        // meaningful.
        assertTrue(news.size() > 0 && news.size() < 20);
        assertTrue(FPTestSupport.waitFor(() -> listCount(list) == news.size()));
        assertEquals(channel.getString("label"), title(list));
        assertTrue(FPTestSupport.texts(list).contains(news.getJSONObject(0).getString("title")));
        // Opened from a home block, the list hides the channel header.
        assertEquals(View.GONE, list.findViewById(R.id.subscribe_header_layout).getVisibility());

        // a short page is the last one
        BGARefreshLayout refresh = (BGARefreshLayout) list.findViewById(R.id.news_list_content_flush_view);
        FPTestSupport.idleFor(500);
        refresh.beginLoadingMore();
        FPNewsSteps.settle();
        // Loading more on a short page must end at once without adding rows.
        assertFalse(refresh.isLoadingMore());
        assertEquals(news.size(), listCount(list));

        ListView rows = (ListView) list.findViewById(R.id.news_list_content_view);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(FPTestSupport.follow(list) instanceof FPNewsDetailActivity);
    }

    /**
     * A new user's 订阅 feed is empty; in the manager (its 管理 button) a channel of the full list
     * is subscribed and the user's list reloads; a tile opens the channel's list with its header,
     * whose button subscribes too; the feed then shows the channels' news after a pull.
     */
    @Test
    public void subscriptionFeedManagerAndChannelHeader() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        // A null channel opens the user's 订阅 feed rather than a single channel.
        FPNavgationUtil.openNewList(main, null);
        final Activity feed = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(feed).contains("无订阅内容")));
        BGATitlebar titlebar = (BGATitlebar) feed.findViewById(R.id.news_subscribe_list_title_view);
        assertEquals("订阅", title(feed));
        assertEquals("管理", String.valueOf(titlebar.getRightCtv().getText()));

        click(titlebar.getRightCtv());
        final Activity manager = FPTestSupport.follow(feed);
        final LinearLayout mine = (LinearLayout) manager.findViewById(R.id.subscribe_manager_my_list_view_content);
        final LinearLayout all = (LinearLayout) manager.findViewById(R.id.subscribe_manager_all_list_view_content);
        // The full channel list, asked for with an empty userName, is what the manager's lower
        // section shows, one tile per channel.
        JSONArray channels = call("FPNewsApi/subscibeList", null, "userName", "").getJSONArray("result");
        assertTrue(FPTestSupport.waitFor(() -> all.getChildCount() == channels.size()));
        assertEquals(0, mine.getChildCount());

        JSONObject second = channels.getJSONObject(1);
        // The read button on the second tile subscribes that channel; the upper section then
        // reloads with it as its only tile.
        click(all.getChildAt(1).findViewById(R.id.subscribe_block_read_btn));
        FPNewsSteps.waitSubscribed();
        assertTrue(FPTestSupport.waitFor(() -> mine.getChildCount() == 1));
        assertEquals(second.getString("label"), FPNewsSteps.text(mine.getChildAt(0), R.id.subscribe_block_title_view));
        assertTrue(subscribed(user, second.getString("id")));

        JSONObject first = channels.getJSONObject(0);
        // Clicking a tile itself, not its button, opens that channel's list with the header shown.
        click(all.getChildAt(0));
        final Activity list = FPTestSupport.follow(manager);
        final JSONArray news = channelNews(first.getString("id"));
        assertTrue(FPTestSupport.waitFor(() -> listCount(list) == news.size()));
        String texts = FPTestSupport.texts(list);
        // The header shows the label, the article count, the subscriber count, a 订阅 button and the
        // remark, followed by the second 订阅 button.
        assertTrue(texts, texts.contains(first.getString("label") + " | " + news.size() + "篇文章 | "
                + first.getIntValue("subscibeCount") + "人订阅 | 订阅 | " + first.getString("remark") + " | 订阅"));
        CheckBox part1 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_01);
        CheckBox part2 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_02);
        // The header's two boxes mirror each other: checking part 1 checks part 2 before the
        // server answers.
        assertFalse(part1.isChecked());
        click(part1);
        assertTrue(part2.isChecked());
        FPNewsSteps.waitSubscribed();
        assertTrue(part1.isChecked() && part2.isChecked());
        assertTrue(subscribed(user, first.getString("id")));
        // The manager stays alive behind the list and reloads its upper section to two channels.
        assertTrue(FPTestSupport.waitFor(() -> mine.getChildCount() == 2));

        ((BGARefreshLayout) feed.findViewById(R.id.news_list_content_flush_view)).beginRefreshing();
        // An empty subscribeId with a user asks for the whole feed, which the pulled feed must
        // match in size.
        final int feedSize = call("FPNewsApi/subscibeNewsList", user, "subscribeId", "").getJSONArray("result").size();
        assertTrue(FPTestSupport.waitFor(() -> listCount(feed) == feedSize));
        assertFalse(FPTestSupport.texts(feed).contains("无订阅内容"));
    }

    /**
     * A feed the server refuses shows its message and can be pulled again; a header toggle the
     * server refuses goes back without asking again; logged out there is no feed and no manager.
     */
    @Test
    public void refusalsShowAndGoBackAndFeedAndManagerNeedLogin() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject channel = homeFeed(null).getJSONObject(0).getJSONObject("subscribe");
        call("FPNewsApi/subscibe", user, "subscibeId", channel.getString("id"), "type", "1");
        // The expired token makes the server refuse the feed, whose message shows in a dialog.
        user.setToken("expired");
        FPNavgationUtil.openNewList(main, null);
        final Activity refused = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> "登录已过期，请重新登录".equals(FPNewsSteps.dialogMessage())));
        user = FPTestSupport.newUser();
        // A fresh user with one channel subscribed makes the feed equal that channel's news, so a
        // pull on the same screen must show that many rows.
        call("FPNewsApi/subscibe", user, "subscibeId", channel.getString("id"), "type", "1");
        ((BGARefreshLayout) refused.findViewById(R.id.news_list_content_flush_view)).beginRefreshing();
        final int size = channelNews(channel.getString("id")).size();
        assertTrue(FPTestSupport.waitFor(() -> listCount(refused) == size));

        // The header screen gets the channel as an FPSubscribe converted from the home feed's
        // JSON.
        FPNavgationUtil.openNewListForHeader(main, homeFeed(user).getJSONObject(0).getJSONObject("subscribe").toJavaObject(FPSubscribe.class));
        Activity list = FPTestSupport.follow(main);
        CheckBox part1 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_01);
        CheckBox part2 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_02);
        // The channel is already subscribed, so the header opens checked.
        assertTrue(part1.isChecked());
        user.setToken("expired");
        click(part2);
        FPNewsSteps.waitSubscribed();
        FPNewsSteps.settle();
        // After the refused toggle both boxes are back to checked and the listener's shared button
        // reference is left null.
        assertTrue(part1.isChecked() && part2.isChecked());
        assertNull(FPOnSubscribeBtnClickListener.shareSubscribeButton);
        // Logging in again gives a valid token, so the server check and the following cancel go
        // through.
        user = FPTestSupport.login(user.getUserName(), "pw" + user.getUserName());
        assertTrue(subscribed(user, channel.getString("id")));
        click(part1);
        FPNewsSteps.waitSubscribed();
        assertFalse(part1.isChecked() || part2.isChecked());
        assertFalse(subscribed(user, channel.getString("id")));

        // After reset no one is logged in, so the feed shows 无法获取订阅 and the manager finishes as
        // soon as it starts.
        FPTestSupport.reset();
        FPNavgationUtil.openNewList(main, null);
        FPTestSupport.follow(main);
        assertEquals("无法获取订阅", FPNewsSteps.dialogMessage());
        FPNavgationUtil.openSubscribeManager(main);
        assertTrue(FPTestSupport.follow(main).isFinishing());
    }

    private static String before(long millis) {
        // Formats the moment millis before now in the default zone, to whole seconds; a negative
        // value gives a time in the future.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    /** At 12:40 local time; half an hour ago is then 12:10, an hour a 12-hour pattern reads as 00. */
    @Test
    public void newsDatesReadRelativeToNow() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Pinned at 12:40, thirteen hours back is 23:40 of the day before, which reads "1天前".
            FPNewsSteps.pinLocalTime(12, 40);
            assertEquals("30分钟前", FPUtil.convertDateToRead(before(30 * 60000L + 500)));
            assertTrue(FPUtil.convertDateToRead(before(20000)).endsWith("秒前"));
            assertEquals("3小时前", FPUtil.convertDateToRead(before(3 * 3600000L + 500)));
            assertEquals("1天前", FPUtil.convertDateToRead(before(13 * 3600000L)));
            String old = before(3 * 24 * 3600000L);
            // Three days back and two hours ahead both fall back to the date part alone, the first
            // ten characters.
            assertEquals(old.substring(0, 10), FPUtil.convertDateToRead(old));
            String future = before(-2 * 3600000L);
            assertEquals(future.substring(0, 10), FPUtil.convertDateToRead(future));
            // Text that is not a date comes back unchanged.
            assertEquals("昨天", FPUtil.convertDateToRead("昨天"));
            // For activities, a past time means ended, and a future one counts whole days left: 49
            // hours ahead reads "2天" and 13 hours ahead reads "1天".
            assertEquals("活动已结束", FPUtil.convertDateToReadForActivity(before(60000)));
            assertEquals("2天", FPUtil.convertDateToReadForActivity(before(-(2 * 24 + 1) * 3600000L)));
            assertEquals("1天", FPUtil.convertDateToReadForActivity(before(-13 * 3600000L)));
        } finally {
            // The saved default zone is put back even when an assertion fails, so later tests read
            // dates in their own zone.
            TimeZone.setDefault(zone);
        }
    }

    /** The code each request's answer posts, by action (EventBus reaches only public classes). */
    public static class Answers {
        /**
         * A concurrent map, because answers may be posted on another thread while the test polls;
         * each action keeps only its latest code.
         */
        final java.util.Map<String, Integer> codes = new java.util.concurrent.ConcurrentHashMap<>();

        Answers() {
            // Registers as soon as it is built, so answers posted after construction are recorded.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onDone(FPResponseDoneEvent event) {
            codes.put(event.getActionName(), event.getResult().getCode());
        }
    }

    /** A server's answer that is no JSON (here a picture) posts the format error. */
    @Test
    public void answerThatIsNoJsonPostsFormatError() {
        FPTestSupport.reset();
        final Answers answers = new Answers();
        // The request asks for an image path but expects an FPNewsItem, so the answer cannot be
        // parsed.
        FPInterfaceServerFactory.newInstance().build("files/page.png", null, new FPResponseParameter(true, FPNewsItem.class)).request();
        // The answer is posted asynchronously, so the test waits until the action's code arrives
        // before comparing it.
        assertTrue(FPTestSupport.waitFor(() -> answers.codes.containsKey("files/page.png")));
        assertEquals(FPResponseCode.RESPONSE_FORMAT_ERROR, (int) answers.codes.get("files/page.png"));
    }

    @Test
    public void loadingPlaceholderShowsCallersText() {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        // The caller's text goes into the placeholder's fp_empty_label.
        FPUIUitl.attachToLoadingText(view, "加载课程详情");
        assertEquals("加载课程详情", FPNewsSteps.text(view, R.id.fp_empty_label));
        // Without a text the same label shows the default 加载数据中..., replacing the caller's text
        // set before.
        FPUIUitl.attachToLoading(view);
        assertEquals("加载数据中...", FPNewsSteps.text(view, R.id.fp_empty_label));
    }
}
