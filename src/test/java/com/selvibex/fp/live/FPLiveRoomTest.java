/*
 * Robolectric tests of the live detail screen beyond its detail tab: chat through TIMManager and
 * TIMGroupManager, gifts, the landscape view with danmaku, and lives started or stopped by pushed
 * events. Most tests open a live through FPLiveHost.open and drive it with clicks. send types into
 * the chat input and clicks send. listeners counts the IM message listeners by reflection, so a
 * test can check that leaving a live removes the one it added. Each test starts with
 * FPTestSupport.reset on a server started once for the class.
 */
package com.selvibex.fp.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.events.news.FPIMUtil;
import com.selvibex.fp.app.events.push.FPStartLiveRef;
import com.selvibex.fp.app.events.push.FPStopLiveRef;
import com.selvibex.fp.controllers.fragments.lives.FPLiveChatFragment;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.player.FPLivePlayerLandspcaeFragment;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In the live: the chat through the IM stand-in, gifts, full screen with danmaku, and the pushed
 * start and stop of a live.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLiveRoomTest {
    @BeforeClass
    public static void server() {
        // Started once for the class; every test below shares it.
        FPTestSupport.startServer();
    }

    @After
    public void leave() {
        // Runs after each test, including the ones that leave the live themselves.
        FPLiveHost.leave();
    }

    private static void send(FPLiveDetailActivity live, String text) {
        ((EditText) live.findViewById(R.id.live_chat_input_view)).setText(text);
        live.findViewById(R.id.live_chat_send_btn).performClick();
        // Only 100 ms are given for the send to finish, so callers check the result right after
        // this returns.
        FPTestSupport.idleFor(100);
    }

    /** The IM message listeners registered now. */
    private static int listeners() throws Exception {
        // Reads a private field by name; if TIMManager has no field called messageListeners,
        // getDeclaredField throws NoSuchFieldException and every test using this fails.
        java.lang.reflect.Field field = TIMManager.class.getDeclaredField("messageListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(TIMManager.getInstance())).size();
    }

    @Test
    public void chatLogsInJoinsTheRoomAndShowsMessages() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Taken before the live opens, so the final check compares against the count from before
        // this screen registered anything.
        int before = listeners();
        final FPLiveDetailActivity live = FPLiveHost.open("l2").get();
        FPLiveHost.tab(live, "聊天");
        // Only once both the IM login and the room join have succeeded does the chat show this
        // status line.
        assertTrue(FPTestSupport.texts(live).contains("登录IM服务器成功 | 进入直播房成功"));
        assertEquals(user.getUserIdentifier(), TIMManager.getInstance().getLoginUser());

        send(live, "大家好");
        // A message the user sends is shown as the user's toString(), a colon, then the text.
        assertTrue(FPTestSupport.texts(live).contains(user.toString() + ":大家好"));
        // A successful send empties the input.
        assertEquals("", ((EditText) live.findViewById(R.id.live_chat_input_view)).getText().toString());

        FPTestSupport.show(live, "live-chat");

        // leaving by the chat bar's back button takes the screen's message listener along
        live.findViewById(R.id.live_chat_back_btn).performClick();
        FPLiveHost.leave();
        // Equal counts mean the back button plus leave() removed the listener the screen had
        // added.
        assertEquals(before, listeners());
    }

    @Test
    public void aFailedSendCanBeSentAgain() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPLiveDetailActivity live = FPLiveHost.open("l2").get();
        FPLiveHost.tab(live, "聊天");
        // The room id is read from the server's record of l2, so it matches the room the chat
        // joined.
        String room = FPLiveHost.serverLive("l2").getString("roomNumber");

        // the IM server has let the user out of the room: the send fails and the text stays
        TIMGroupManager.getInstance().quitGroup(room, null);
        send(live, "还在吗");
        // The toast carries the IM error text after the fixed prefix, here the not-a-member error
        // from quitGroup above.
        assertEquals("消息发送失败:not a group member", ShadowToast.getTextOfLatestToast());
        // On a failed send the typed text stays in the input, so the user can send it again.
        assertEquals("还在吗", ((EditText) live.findViewById(R.id.live_chat_input_view)).getText().toString());

        // Rejoining with the activity's own callback class makes the screen handle the join result
        // the way it does on opening.
        FPIMUtil.joinRoom(room, user.getUserIdentifier(), new FPLiveDetailActivity.FPIMRoomCreateCallback(live));
        send(live, "还在吗");
        assertTrue(FPTestSupport.texts(live).contains(user.toString() + ":还在吗"));
    }

    @Test
    public void aChatRebuiltByTheSystemJoinsItsRoomAgain() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        // A plain FragmentActivity hosts the chat fragment alone, with room id fp-room-l2 and no
        // detail screen around it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FPLiveChatFragment.newLiveChatInstance("fp-room-l2")).commitNow();
        // recreate() destroys the activity and builds a new one, as a configuration change does,
        // so the fragment must join its room again from its saved arguments.
        controller.recreate();
        FPTestSupport.idleFor(100);
        // This status line belongs to the chat fragment itself, not the detail screen, so its
        // wording differs from the one checked in the first test.
        assertTrue(FPTestSupport.texts(controller.get()).contains("登陆IM服务器成功 | 进入聊天室成功"));
    }

    @Test
    public void receivedMessagesShowInFullScreenAndAreNotSentAgain() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Requested before setup() so the host starts out in landscape, where the player fragment
        // lays out its full-screen views.
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FPLiveChatFragment.newLiveChatInstance("fp-room-l2"))
                .add(android.R.id.content, new FPLivePlayerLandspcaeFragment()).commitNow();

        // a message from the room, as the chat hands it on
        EventBus.getDefault().post(new FPLiveChatFragment.FPOnPushListMessageEvent(Collections.singletonList(
                new FPLiveChatFragment.FPLiveChatMessage(FPLiveChatFragment.ChatMessageType.IMAGE_AND_TEXT, "陈老师:欢迎大家"))));
        // 2500 ms gives the danmaku view time to draw the message.
        FPTestSupport.idleFor(2500);
        String texts = FPTestSupport.texts(host);
        assertTrue(texts.contains("陈老师:欢迎大家"));
        // The received message must show only as it came; if the chat sent it again, it would also
        // appear with this extra prefix.
        assertFalse(texts.contains("说:陈老师"));
        // A value above zero from FPLiveHost.ink is taken as the danmaku view having drawn the
        // message.
        assertTrue(FPLiveHost.ink(host.findViewById(R.id.fp_live_player_danmaku_view)) > 0);
    }

    @Test
    public void aFreeGiftIsGivenAndAPaidOneOpensItsPurchase() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Made before the live opens; answers.ok is then asked whether a named server call
        // succeeded.
        FPLiveHost.Answers answers = new FPLiveHost.Answers();
        final FPLiveDetailActivity live = FPLiveHost.open("l2").get();
        FPLiveHost.tab(live, "聊天");
        // This button opens the gift grid; the wait ends when all four gift names are listed.
        live.findViewById(R.id.live_chat_acknowledge_btn).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains("鲜花 | 掌声 | 香水 | 手袋")));
        FPTestSupport.show(live, "live-gifts");

        GridView gifts = (GridView) live.findViewById(R.id.live_detail_object_list_view);
        // Gift 0 is given for free: the only check is that consumeLiveItem succeeded and the chat
        // says the user gave it.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        assertTrue(FPTestSupport.waitFor(() -> answers.ok("FPLiveApi/consumeLiveItem")));
        String texts = FPTestSupport.texts(live);
        assertTrue(texts.contains(user.toString() + "送出鲜花"));
        // The grid has closed after giving, so the second gift's name is gone, and no failure
        // message shows.
        assertTrue(!texts.contains("掌声") && !texts.contains("消费物品失败"));

        live.findViewById(R.id.live_chat_acknowledge_btn).performClick();
        FPTestSupport.idleFor(100);
        // Gift 2, the third in the grid, is paid for, so instead of being given it opens the
        // purchase screen.
        gifts.performItemClick(gifts.getChildAt(2), 2, 2);
        Intent buy = Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(FPUserMemberActivity.class.getName(), buy.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check; gifts use type 3, while buying
        // the live itself uses type 2.
        assertEquals(3, buy.getIntExtra("PAY_OBJECT_TYPE", 0));
        assertEquals("香水", ((FPLiveObject) buy.getParcelableExtra("PAY_OBJECT")).getItemName());
    }

    @Test
    public void fullScreenShowsPlayerDanmakuChatAndGiftsAndBackReturns() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        ActivityController<FPLiveDetailActivity> controller = FPLiveHost.open("l2");
        final FPLiveDetailActivity live = controller.get();
        // The live is started in portrait first, so the checks below show that playing carries
        // through both orientation changes.
        live.findViewById(R.id.live_detail_start_btn).performClick();
        FPTestSupport.idleFor(100);

        live.findViewById(R.id.live_play_control_fullscreen_btn).performClick();
        // The click only requests landscape; FPLiveHost.turn is what moves the controller into
        // that orientation before the layout is checked.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        FPLiveHost.turn(controller);
        String texts = FPTestSupport.show(live, "live-landscape");
        assertTrue(texts.contains("周末穿搭答疑") && texts.contains("发送 | 送礼"));
        // The player, the danmaku layer and the chat input must all be visible together in
        // landscape.
        for (int id : new int[]{R.id.live_player_view, R.id.live_fullscreen_danmaku, R.id.live_chat_input_view}) {
            assertTrue(live.findViewById(id).isShown());
        }
        assertTrue(FPLiveHost.player(live).playing());

        View danmaku = live.findViewById(R.id.live_fullscreen_danmaku);
        // Zero before any send, so the later positive value comes from the message sent here.
        assertEquals(0, FPLiveHost.ink(danmaku));
        send(live, "横屏弹幕");
        FPTestSupport.idleFor(2500);
        assertTrue(FPLiveHost.ink(danmaku) > 0);
        FPTestSupport.show(live, "live-danmaku");

        // The gift grid opens from the landscape bar as well.
        live.findViewById(R.id.live_chat_acknowledge_btn).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains("鲜花")));

        live.findViewById(R.id.live_land_exit_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        FPLiveHost.turn(controller);
        texts = FPTestSupport.show(live, "live-portrait-again");
        // The message sent in landscape is in the portrait chat afterwards, so both views share
        // one chat history.
        assertTrue(texts.contains("详情 | 聊天") && texts.contains(user.toString() + ":横屏弹幕"));
        assertTrue(FPLiveHost.player(live).playing());
    }

    @Test
    public void fullScreenBeforeTheDetailHasLoadedKeepsTheScreen() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        // l9 is a live the server does not have, and portrait is requested before setup so the
        // screen starts that way.
        ActivityController<FPLiveDetailActivity> controller = Robolectric.buildActivity(FPLiveDetailActivity.class,
                new Intent().putExtra(FPLiveDetailActivity.LIVE_ID, "l9"));
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final FPLiveDetailActivity live = controller.setup().get();
        // the server knows no such live: it says so in an alert
        assertTrue(FPTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "直播不存在".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));

        // Even with no detail loaded, full screen, sending and giving must not take the screen
        // down; the landscape bar still shows at the end.
        live.findViewById(R.id.live_play_control_fullscreen_btn).performClick();
        FPLiveHost.turn(controller);
        send(live, "在吗");
        live.findViewById(R.id.live_chat_acknowledge_btn).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains("鲜花")));
        GridView gifts = (GridView) live.findViewById(R.id.live_detail_object_list_view);
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        FPTestSupport.idleFor(100);
        assertTrue(FPTestSupport.show(live, "live-no-detail-landscape").contains("发送 | 送礼"));
        // Destroyed here so the activity with no detail is torn down inside the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPushedStartPlaysTheOpenLiveAndAPushedStopEndsTheWatch() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPLiveHost.Answers answers = new FPLiveHost.Answers();
        FPLiveDetailActivity live = FPLiveHost.open("l2").get();

        // as FPPush posts a pushed event while the app is in front
        EventBus.getDefault().post(new FPStartLiveRef("l1"));
        assertNull(FPLiveHost.player(live).getPlayUrl());
        // A start for the live on screen shows a toast, plays the server's pull URL and reports
        // the watch to the server.
        EventBus.getDefault().post(new FPStartLiveRef("l2"));
        FPTestSupport.idleFor(100);
        assertEquals("精彩直播马上开始", ShadowToast.getTextOfLatestToast());
        assertEquals(FPLiveHost.serverLive("l2").getString("pullVideoUrl"), FPLiveHost.player(live).getPlayUrl());
        assertTrue(FPLiveHost.player(live).playing());
        assertTrue(FPTestSupport.waitFor(() -> answers.ok("FPLiveApi/watchLive")));

        // The stop for the same live ends the watch on the server.
        EventBus.getDefault().post(new FPStopLiveRef("l2"));
        assertTrue(FPTestSupport.waitFor(() -> answers.ok("FPLiveApi/endWatchLiveAndCalcPoints")));
    }

    @Test
    public void aPushedStartKeepsThePurchaseRule() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        // l3 is a paid live this user has not bought.
        FPLiveDetailActivity live = FPLiveHost.open("l3").get();
        EventBus.getDefault().post(new FPStartLiveRef("l3"));
        FPTestSupport.idleFor(100);
        // A pushed start does not get past the purchase rule: nothing plays and the purchase
        // button stays.
        assertNull(FPLiveHost.player(live).getPlayUrl());
        assertTrue(FPTestSupport.texts(live).contains("购买课程"));
    }
}
