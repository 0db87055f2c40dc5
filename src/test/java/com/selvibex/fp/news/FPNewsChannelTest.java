package com.selvibex.fp.news;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.comments.FPSubscribeManagerActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsListActivity;
import com.selvibex.fp.models.users.FPUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import static com.selvibex.fp.news.FPNewsSteps.call;
import static com.selvibex.fp.news.FPNewsSteps.click;
import static com.selvibex.fp.news.FPNewsSteps.subscribed;
import static com.selvibex.fp.news.FPNewsSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A channel's list, the 订阅 feed of the user's channels and the subscription manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsChannelTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    private static JSONArray channelNews(FPUser user, String channelId) {
        return call("FPNewsApi/subscibeNewsList", user, "subscribeId", channelId, "max", "100").getJSONArray("result");
    }

    private static int listCount(Activity list) {
        return ((ListView) list.findViewById(R.id.news_list_content_view)).getAdapter().getCount();
    }

    @Test
    public void channelListFromHomeRefreshesEndsPagingAndOpensDetail() throws Exception {
        FPTestSupport.reset();
        MainActivity main = FPNewsSteps.openHome();
        JSONObject channel = FPNewsSteps.homeFeed(null).getJSONObject(0).getJSONObject("subscribe");
        click(FPNewsSteps.homeRow(main, 0).findViewById(R.id.news_home_subscribe_label_view));
        final Activity list = FPTestSupport.follow(main);
        assertTrue(list instanceof FPNewsListActivity);
        final JSONArray news = channelNews(null, channel.getString("id"));
        assertTrue(news.size() > 0 && news.size() < 20);
        assertTrue(FPTestSupport.waitFor(() -> listCount(list) == news.size()));
        FPTestSupport.show(list, "news-channel");
        BGATitlebar titlebar = (BGATitlebar) list.findViewById(R.id.news_subscribe_list_title_view);
        assertEquals(channel.getString("label"), String.valueOf(titlebar.getTitleCtv().getText()));
        assertTrue(FPTestSupport.texts(list).contains(news.getJSONObject(0).getString("title")));
        assertEquals(View.GONE, list.findViewById(R.id.subscribe_header_layout).getVisibility());

        // a short page is the last one: no more is loaded, and a pull loads the same page again
        BGARefreshLayout refresh = (BGARefreshLayout) list.findViewById(R.id.news_list_content_flush_view);
        FPTestSupport.idleFor(500);
        refresh.beginLoadingMore();
        FPNewsSteps.settle();
        assertFalse(refresh.isLoadingMore());
        assertEquals(news.size(), listCount(list));
        refresh.beginRefreshing();
        assertTrue(FPTestSupport.waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE));
        assertEquals(news.size(), listCount(list));

        ListView rows = (ListView) list.findViewById(R.id.news_list_content_view);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = FPTestSupport.follow(list);
        assertTrue(detail instanceof FPNewsDetailActivity);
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
        FPNavgationUtil.openNewList(main, null);
        final Activity feed = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(feed).contains("无订阅内容")));
        BGATitlebar titlebar = (BGATitlebar) feed.findViewById(R.id.news_subscribe_list_title_view);
        assertEquals("订阅", String.valueOf(titlebar.getTitleCtv().getText()));
        assertEquals("管理", String.valueOf(titlebar.getRightCtv().getText()));

        click(titlebar.getRightCtv());
        final Activity manager = FPTestSupport.follow(feed);
        assertTrue(manager instanceof FPSubscribeManagerActivity);
        final LinearLayout mine = (LinearLayout) manager.findViewById(R.id.subscribe_manager_my_list_view_content);
        final LinearLayout all = (LinearLayout) manager.findViewById(R.id.subscribe_manager_all_list_view_content);
        JSONArray channels = call("FPNewsApi/subscibeList", null, "userName", "").getJSONArray("result");
        assertTrue(FPTestSupport.waitFor(() -> all.getChildCount() == channels.size()));
        assertEquals(0, mine.getChildCount());
        FPTestSupport.show(manager, "news-manager");

        JSONObject second = channels.getJSONObject(1);
        click(all.getChildAt(1).findViewById(R.id.subscribe_block_read_btn));
        FPNewsSteps.waitSubscribed();
        assertTrue(FPTestSupport.waitFor(() -> mine.getChildCount() == 1));
        assertEquals(second.getString("label"), text(mine.getChildAt(0), R.id.subscribe_block_title_view));
        assertTrue(subscribed(user, second.getString("id")));

        JSONObject first = channels.getJSONObject(0);
        click(all.getChildAt(0));
        final Activity list = FPTestSupport.follow(manager);
        final JSONArray news = channelNews(null, first.getString("id"));
        assertTrue(FPTestSupport.waitFor(() -> listCount(list) == news.size()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.subscribe_header_layout).getVisibility());
        assertEquals(first.getString("label"), text(list, R.id.subscribe_header_label_view));
        assertEquals(first.getString("remark"), text(list, R.id.subscribe_header_description_view));
        assertEquals(news.size() + "篇文章", text(list, R.id.subcribe_header_news_count_view));
        assertEquals(first.getIntValue("subscibeCount") + "人订阅", text(list, R.id.subscribe_header_people_count_view));
        FPTestSupport.show(list, "news-channel-header");
        CheckBox part1 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_01);
        CheckBox part2 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_02);
        assertFalse(part1.isChecked());
        click(part1);
        assertTrue(part2.isChecked());
        FPNewsSteps.waitSubscribed();
        assertTrue(part1.isChecked() && part2.isChecked());
        assertTrue(subscribed(user, first.getString("id")));
        assertTrue(FPTestSupport.waitFor(() -> mine.getChildCount() == 2));

        ((BGARefreshLayout) feed.findViewById(R.id.news_list_content_flush_view)).beginRefreshing();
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
        JSONObject channel = FPNewsSteps.homeFeed(null).getJSONObject(0).getJSONObject("subscribe");
        call("FPNewsApi/subscibe", user, "subscibeId", channel.getString("id"), "type", "1");
        user.setToken("expired");
        FPNavgationUtil.openNewList(main, null);
        final Activity refused = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> "登录已过期，请重新登录".equals(FPNewsSteps.dialogMessage())));
        user = FPTestSupport.newUser();
        call("FPNewsApi/subscibe", user, "subscibeId", channel.getString("id"), "type", "1");
        ((BGARefreshLayout) refused.findViewById(R.id.news_list_content_flush_view)).beginRefreshing();
        final int size = channelNews(null, channel.getString("id")).size();
        assertTrue(FPTestSupport.waitFor(() -> listCount(refused) == size));

        FPNavgationUtil.openNewListForHeader(main, channelWithState(user, channel.getString("id")));
        Activity list = FPTestSupport.follow(main);
        CheckBox part1 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_01);
        CheckBox part2 = (CheckBox) list.findViewById(R.id.subscribe_read_btn_part_02);
        assertTrue(part1.isChecked());
        user.setToken("expired");
        click(part2);
        FPNewsSteps.waitSubscribed();
        FPNewsSteps.settle();
        assertTrue(part1.isChecked() && part2.isChecked());
        assertNull(com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener.shareSubscribeButton);
        user = FPTestSupport.login(user.getUserName(), "pw" + user.getUserName());
        assertTrue(subscribed(user, channel.getString("id")));
        click(part1);
        FPNewsSteps.waitSubscribed();
        assertFalse(part1.isChecked() || part2.isChecked());
        assertFalse(subscribed(user, channel.getString("id")));

        FPTestSupport.reset();
        FPNavgationUtil.openNewList(main, null);
        FPTestSupport.follow(main);
        assertEquals("无法获取订阅", FPNewsSteps.dialogMessage());
        FPNavgationUtil.openSubscribeManager(main);
        Activity manager = FPTestSupport.follow(main);
        assertEquals("无法获取订阅", FPNewsSteps.dialogMessage());
        assertTrue(manager.isFinishing());
    }

    private static com.selvibex.fp.models.news.FPSubscribe channelWithState(FPUser user, String id) {
        JSONArray mine = call("FPNewsApi/subscibeList", user, "userName", user.getUserName()).getJSONArray("result");
        for (int i = 0; i < mine.size(); i++) {
            if (id.equals(mine.getJSONObject(i).getString("id"))) {
                return mine.getJSONObject(i).toJavaObject(com.selvibex.fp.models.news.FPSubscribe.class);
            }
        }
        return null;
    }
}
