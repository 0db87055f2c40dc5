/*
 * Robolectric tests of the live detail tab and the player classes under it. The screen tests open
 * lives l2, l3 and l4 through FPLiveHost and check what the detail tab shows, what the start
 * button plays or opens, and what the server records. The remaining tests build pieces on their
 * own: FPLiveDetailModel's state from its start time, the detail fragment for a live that has not
 * started, FPLivePlayerFragment's choice of play type, FPLiveModeChangeListener's cache times and
 * an FPKSYPlayer with nothing to play on. at formats a time offset from now in the default time
 * zone.
 */
package com.selvibex.fp.live;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailState;
import com.selvibex.fp.controllers.fragments.lives.FPLiveTabDetailFragment;
import com.selvibex.fp.controllers.fragments.lives.player.FPKSYPlayer;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.player.FPLivePlayerFragment;
import com.selvibex.fp.player.FPPlayerObject;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;
import com.selvibex.fp.player.listener.FPLiveModeChangeListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The live screen's detail tab: what plays and what leads to a purchase; the live state from the
 * start time and when a live may play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLiveScreenTest {
    @BeforeClass
    public static void server() {
        // One server is started for the whole class.
        FPTestSupport.startServer();
    }

    @After
    public void leave() {
        FPLiveHost.leave();
    }

    @Test
    public void aStartedFreeLivePlaysAndTheServerHearsOfIt() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        // The watch count is read before the screen opens, so the detail tab's own report can be
        // told apart from the play's.
        final int before = FPLiveHost.serverLive("l2").getIntValue("watchCount");
        final FPLiveDetailActivity live = FPLiveHost.open("l2").get();
        String texts = FPTestSupport.show(live, "live-detail");
        assertTrue(texts.contains("课程名称：周末穿搭答疑 | 发布时间："));
        assertTrue(texts.contains("直播讲师：陈老师 | 观看直播"));
        // A free live shows no price line.
        assertFalse(texts.contains("直播价格"));
        // Opening the screen plays nothing; playing waits for the start button.
        assertNull(FPLiveHost.player(live).getPlayUrl());

        // the detail tab tells the server when it shows; then the play does
        FPTestSupport.waitFor(() -> FPLiveHost.serverLive("l2").getIntValue("watchCount") > before);
        // The count after the detail tab's report; the play must add exactly one more.
        final int shown = FPLiveHost.serverLive("l2").getIntValue("watchCount");
        live.findViewById(R.id.live_detail_start_btn).performClick();
        FPTestSupport.idleFor(100);
        FPKSYPlayer player = FPLiveHost.player(live);
        assertEquals(FPLiveHost.serverLive("l2").getString("pullVideoUrl"), player.getPlayUrl());
        assertTrue(player.playing());
        texts = FPTestSupport.show(live, "live-playing");
        assertTrue(texts.contains("视频开始渲染"));
        assertTrue(texts.contains("正在直播"));
        // shown + 1 means the play reports the watch once, not twice.
        assertTrue(FPTestSupport.waitFor(() -> FPLiveHost.serverLive("l2").getIntValue("watchCount") == shown + 1));
    }

    @Test
    public void aRecordingPlaysItsVideoWithPlayAndPause() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLiveDetailActivity live = FPLiveHost.open("l4").get();
        live.findViewById(R.id.live_detail_start_btn).performClick();
        FPTestSupport.idleFor(100);
        FPKSYPlayer player = FPLiveHost.player(live);
        // A recording plays the first entry of its recordVideoUrl array rather than a pull URL.
        assertEquals(FPLiveHost.serverLive("l4").getJSONArray("recordVideoUrl").getString(0), player.getPlayUrl());
        assertTrue(player.playing());
        CheckBox play = (CheckBox) live.findViewById(R.id.live_play_control_play_btn);
        // The play control is a CheckBox that is visible and checked while playing; clicking it
        // pauses the player.
        assertTrue(play.isShown() && play.isChecked());
        play.performClick();
        assertFalse(player.playing());
    }

    @Test
    public void anUnboughtPaidLiveLeadsToItsPurchaseAndDoesNotPlay() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLiveDetailActivity live = FPLiveHost.open("l3").get();
        String texts = FPTestSupport.show(live, "live-paid");
        assertTrue(texts.contains("直播价格：29.90元 | 购买课程"));

        live.findViewById(R.id.live_detail_start_btn).performClick();
        FPTestSupport.idleFor(100);
        Intent buy = Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(FPUserMemberActivity.class.getName(), buy.getComponent().getClassName());
        // Type 2 is used when buying a live itself; the parcel is the live's detail model, checked
        // by its id.
        assertEquals(2, buy.getIntExtra("PAY_OBJECT_TYPE", 0));
        assertEquals("l3", ((FPLiveDetailModel) buy.getParcelableExtra("PAY_OBJECT")).getId());
        // An unbought paid live opens the purchase and plays nothing.
        assertNull(FPLiveHost.player(live).getPlayUrl());
    }

    @Test
    public void aBoughtLivePlaysOnceItsPurchaseReloadsTheScreen() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPLiveDetailActivity live = FPLiveHost.open("l3").get();
        // The chat tab is opened before the purchase so the test can later check that reloading
        // the detail leaves the chat in its room.
        FPLiveHost.tab(live, "聊天");

        // the purchase (the payment screen's part) as the server keeps it, then the event it sends
        String charge = FPTestSupport.call("FPCommon/recharge", "token", user.getToken(), "amount", "29.90",
                "channel", "wx", "extra", "{\"ObjectGUID\":\"l3\"}").getJSONObject("result").getString("id");
        assertTrue(FPTestSupport.server.markPaid(charge));
        // This event makes the screen load its detail again; the wait ends once the bought live
        // shows its watch button instead of a price.
        EventBus.getDefault().post(new FPLiveDetailActivity.FPOnReLoadLiveDetailEvent());
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains("直播讲师：周老师 | 观看直播")));
        assertFalse(FPTestSupport.texts(live).contains("直播价格"));

        // the chat tab is still in the room
        ((EditText) live.findViewById(R.id.live_chat_input_view)).setText("买好了");
        live.findViewById(R.id.live_chat_send_btn).performClick();
        FPTestSupport.idleFor(100);
        // The chat still sends after the reload, so reloading the detail did not drop the chat's
        // room.
        assertTrue(FPTestSupport.texts(live).contains(user + ":买好了"));

        live.findViewById(R.id.live_detail_start_btn).performClick();
        FPTestSupport.idleFor(100);
        assertEquals(FPLiveHost.serverLive("l3").getString("pullVideoUrl"), FPLiveHost.player(live).getPlayUrl());
        assertTrue(FPLiveHost.player(live).playing());
    }

    private static String at(long offsetMillis, String pattern) {
        // SimpleDateFormat uses the default time zone, so the string matches what the model would
        // parse back in the same zone.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void theLiveStateFollowsTheStartTime() {
        FPLiveDetailModel model = new FPLiveDetailModel();
        model.setStartLiveTime(at(-60000, "yyyy-MM-dd HH:mm:ss"));
        // A start one minute ago is LIVEING and one an hour ahead is UNSTART; a start given in any
        // other pattern, here date only with slashes, is UNKONW.
        assertEquals(FPLiveDetailState.LIVEING, model.liveState());
        model.setStartLiveTime(at(3600000, "yyyy-MM-dd HH:mm:ss"));
        assertEquals(FPLiveDetailState.UNSTART, model.liveState());
        model.setStartLiveTime(at(-60000, "yyyy/MM/dd"));
        assertEquals(FPLiveDetailState.UNKONW, model.liveState());
    }

    @Test
    public void aFreeLiveNotYetStartedSaysSo() throws Exception {
        FPTestSupport.reset();
        TimeZone zone = TimeZone.getDefault();
        // the start, in an hour, falls in the noon hour here (a 12-hour clock reads it as past midnight)
        long start = System.currentTimeMillis() + 3600000;
        // The offset makes the start hour, in local time, exactly 12. If the start falls in UTC
        // hour 3 (start / 3600000 % 24), the offset is 12 - 3 = 9 and the zone is GMT+09:00, so
        // the local hour is 12. For UTC hour 20 it is 12 - 20 = -8, giving GMT-08:00. %+03d always
        // prints a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - (int) (start / 3600000 % 24))));
        // The default zone is process-wide, so finally puts it back even when an assertion fails.
        try {
            FPLiveDetailModel model = new FPLiveDetailModel();
            model.setId("l1");
            model.setStartLiveTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FPLiveTabDetailFragment.newInstance(model)).commitNow();
            FPTestSupport.idleFor(100);
            Button notYet = (Button) host.findViewById(R.id.live_detail_start_btn);
            assertEquals("直播未开始", notYet.getText().toString());
            notYet.performClick();
            assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
            // Clicking a live that has not started shows a toast and leaves the label unchanged.
            assertEquals("直播未开始", notYet.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void thePlayerWaitsForItsVideoAndPlaysAnHlsPlaylistAsHls() {
        FPTestSupport.reset();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An array, so the anonymous subclass can write to it; -1 means startPlay has not been
        // called.
        final int[] type = {-1};
        FPLivePlayerFragment player = new FPLivePlayerFragment();
        // Records the play type the fragment chooses, then plays as usual.
        player.setFpLivePlayer(new TXLivePlayer(host) {
            @Override
            public int startPlay(String playUrl, int playType) {
                type[0] = playType;
                return super.startPlay(playUrl, playType);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();

        // nothing to play yet: the start button does nothing
        host.findViewById(R.id.fp_live_player_start).performClick();
        // Still -1: with no video given, the start button never reaches startPlay.
        assertEquals(-1, type[0]);

        // The event carries an HLS playlist URL in VIDEO mode; the fragment must pick the VOD HLS
        // play type for it.
        EventBus.getDefault().post(new FPLivePlayerOnStartEvent(new FPPlayerObject("http://127.0.0.1/vod/l4.m3u8?sign=1",
                FPPlayerObject.FPPlayerMode.VIDEO, "零售数据公开课回放"), true));
        assertEquals(TXLiveConstants.PLAY_TYPE_VOD_HLS, type[0]);
    }

    @Test
    public void theSmoothModeKeepsALargerCacheThanTheFastOne() {
        // Index 0 gets the minimum cache time and index 1 the maximum, as the overridden setters
        // record them.
        final float[] cache = new float[2];
        TXLivePlayConfig config = new TXLivePlayConfig() {
            @Override
            public void setMinAutoAdjustCacheTime(float time) {
                cache[0] = time;
            }

            @Override
            public void setMaxAutoAdjustCacheTime(float time) {
                cache[1] = time;
            }
        };
        FPLiveModeChangeListener modes = new FPLiveModeChangeListener(new TXLivePlayer(RuntimeEnvironment.getApplication()), config,
                new FPPlayerObject("rtmp://127.0.0.1/live/l2", FPPlayerObject.FPPlayerMode.LIVE, "周末穿搭答疑"), TXLiveConstants.PLAY_TYPE_LIVE_RTMP);
        // Item 1 sets both cache times to 1.0 and item 2 sets both to 5.0; the null views and ids
        // are not used by these checks.
        modes.onItemClick(null, null, 1, 1);
        assertEquals("[1.0, 1.0]", Arrays.toString(cache));
        modes.onItemClick(null, null, 2, 2);
        assertEquals("[5.0, 5.0]", Arrays.toString(cache));
    }

    @Test
    public void aPlayerNotYetBuiltOnlyKeepsItsUrl() {
        // With null as its second argument the player has nothing to play on.
        FPKSYPlayer player = new FPKSYPlayer(RuntimeEnvironment.getApplication(), null);
        player.startLivePlay("rtmp://127.0.0.1/live/l2");
        // Called twice with the same URL: the URL is kept and nothing plays either time.
        player.startLivePlay("rtmp://127.0.0.1/live/l2");
        assertEquals("rtmp://127.0.0.1/live/l2", player.getPlayUrl());
        assertFalse(player.playing());
    }
}
