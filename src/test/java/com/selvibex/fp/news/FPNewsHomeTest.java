package com.selvibex.fp.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.commons.FPShareActionActivity;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.selvibex.fp.news.FPNewsSteps.click;
import static com.selvibex.fp.news.FPNewsSteps.clickText;
import static com.selvibex.fp.news.FPNewsSteps.homeFeed;
import static com.selvibex.fp.news.FPNewsSteps.homeRow;
import static com.selvibex.fp.news.FPNewsSteps.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The news tab: its ads and channel blocks, subscribing from a block and sharing a channel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPNewsHomeTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void homeShowsAdsAndChannelBlocksRefreshesAndOpensDetail() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final MainActivity main = FPNewsSteps.openHome();
        FPTestSupport.show(main, "news-home");
        JSONArray feed = homeFeed(user);
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.news_ad_banner);
        int ads = FPTestSupport.call("FPCommon/adList", "adType", "1").getJSONArray("result").size();
        assertTrue(ads > 0);
        assertEquals(ads, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_news_list_view);
        assertEquals(feed.size(), list.getAdapter().getItemCount());
        JSONObject block = feed.getJSONObject(0);
        JSONObject top = block.getJSONArray("topNewsList").getJSONObject(0);
        JSONObject recommend = block.getJSONArray("recommendNewsList").getJSONObject(0);
        String texts = FPTestSupport.texts(main);
        assertTrue(texts, texts.contains(block.getJSONObject("subscribe").getString("label") + " | 订阅 | 分享 | "
                + top.getString("title") + " | " + top.getString("summary") + " | " + top.getString("author") + " | "
                + top.getString("sendDate").substring(0, 10) + " | 评论 | " + top.getIntValue("commentCount")
                + " | 收藏 | " + top.getIntValue("collectCount") + " | " + recommend.getString("title")));
        View row = homeRow(main, 0);
        assertNotNull(FPNewsSteps.find(row, block.getJSONArray("moreNewsList").getJSONObject(0).getString("title")));

        // 下拉刷新: the server's change behind the screen's back shows after the pull
        CheckBox box = (CheckBox) row.findViewById(R.id.news_home_item_subscribe_btn);
        assertFalse(box.isChecked());
        FPNewsSteps.call("FPNewsApi/subscibe", user, "subscibeId", block.getJSONObject("subscribe").getString("id"), "type", "1");
        ((BGARefreshLayout) main.findViewById(R.id.news_refresh_layout)).beginRefreshing();
        assertTrue(FPTestSupport.waitFor(() -> ((CheckBox) homeRow(main, 0).findViewById(R.id.news_home_item_subscribe_btn)).isChecked()));

        clickText(homeRow(main, 0), top.getString("title"));
        Activity detail = FPTestSupport.follow(main);
        assertTrue(detail instanceof FPNewsDetailActivity);
        FPNewsItem item = detail.getIntent().getParcelableExtra(FPNewsDetailActivity.NEWS_DETAIL_KEY);
        assertEquals(top.getString("id"), item.getId());
    }

    @Test
    public void subscribeAndCancelFromHomeBlock() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        MainActivity main = FPNewsSteps.openHome();
        String channel = homeFeed(user).getJSONObject(0).getJSONObject("subscribe").getString("id");
        CheckBox box = (CheckBox) homeRow(main, 0).findViewById(R.id.news_home_item_subscribe_btn);

        click(box);
        FPNewsSteps.waitSubscribed();
        assertTrue(box.isChecked());
        assertTrue(box.isEnabled());
        assertTrue(subscribed(user, channel));

        click(box);
        FPNewsSteps.waitSubscribed();
        assertFalse(box.isChecked());
        assertFalse(subscribed(user, channel));
    }

    /**
     * A second block tapped while a request is pending only warns; a cancel the server refuses
     * (expired login) leaves the block subscribed; logged out, the login screen opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void homeBlockPendingFailedAndLoggedOutTaps() {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        JSONArray feed = homeFeed(user);
        String first = feed.getJSONObject(0).getJSONObject("subscribe").getString("id");
        String second = feed.getJSONObject(1).getJSONObject("subscribe").getString("id");
        FPNewsSteps.call("FPNewsApi/subscibe", user, "subscibeId", first, "type", "1");
        MainActivity main = FPNewsSteps.openHome();
        CheckBox firstBox = (CheckBox) homeRow(main, 0).findViewById(R.id.news_home_item_subscribe_btn);
        CheckBox secondBox = (CheckBox) homeRow(main, 1).findViewById(R.id.news_home_item_subscribe_btn);
        assertTrue(firstBox.isChecked());

        firstBox.performClick();
        secondBox.performClick();
        assertEquals("正在订阅中", FPNewsSteps.dialogMessage());
        assertFalse(secondBox.isChecked());
        FPNewsSteps.waitSubscribed();
        assertFalse(firstBox.isChecked());
        assertFalse(subscribed(user, first));
        assertFalse(subscribed(user, second));

        click(firstBox);
        FPNewsSteps.waitSubscribed();
        assertTrue(subscribed(user, first));
        String token = user.getToken();
        FPSession.shareInstance().fetchUser().setToken("expired");
        click(firstBox);
        FPNewsSteps.waitSubscribed();
        assertTrue(firstBox.isChecked());
        user.setToken(token);
        assertTrue(subscribed(user, first));
        assertEquals(FPLoginActivity.class.getName(), FPNewsSteps.started(main));
        assertFalse(FPSession.shareInstance().hasLogin());

        Shadows.shadowOf(main).clearNextStartedActivities();
        click(secondBox);
        assertFalse(secondBox.isChecked());
        assertNull(com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener.shareSubscribeButton);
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
        FPTestSupport.show(share, "news-share");
        int[] buttons = {R.id.share_action_wechat_btn, R.id.share_action_commnt_btn, R.id.share_action_weibo_btn};
        for (int id : buttons) {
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
}
