/*
 * End-to-end purchase tests run under Robolectric against a test server that starts once per
 * class. Each test resets the server, makes a user, walks the app to FPUserMemberActivity and
 * calls pay. pay picks a channel row, presses the pay button, pulls the Ping++ charge out of the
 * started payment intent, and runs PaymentActivity. When paid is requested, it first marks the
 * charge paid on the server and sets Pingpp.testOnlyPaid. The result goes back to the screen, and
 * the test then checks toasts, finished screens, session state and the server's record.
 * Pingpp.testOnlyPaid is a static flag cleared by both pay and @After.
 */
package com.selvibex.fp.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnBuyActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsMemberActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.dispose.events.FPOnLoadLiveDetailEvent;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The five purchases through FPUserMemberActivity, each from the screen that opens it: unpaid
 * (the payment stand-in cancels) nothing is granted; set to paid by the test, the success ending
 * reaches the screen that waits for it. Then the rules: amounts, the activity price by
 * membership, the channel rows and the guards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPPayTest {
    @BeforeClass
    public static void server() {
        // Starts the server once for all tests in the class. Each test calls reset itself.
        FPTestSupport.startServer();
    }

    @After
    public void unpaid() {
        // pay clears the flag only when it reaches its end, so an assertion that fails mid-pay
        // would otherwise leave later tests paying.
        Pingpp.testOnlyPaid = false;
    }

    @Test
    public void membershipFromAccountScreen() throws Exception {
        // Path: a plain host activity, then account settings, its row 5, the member settings, menu
        // row 0, and finally FPUserMemberActivity with plan row 1 selected.
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openUserCenterSettingInfo(host);
        FPUserSettingsInfoActivity account = FPTestSupport.follow(host);
        FPUserSettingsMemberActivity member = FPTestSupport.follow(click(account, R.id.user_center_settings_info_list_view, 5));
        assertTrue(FPTestSupport.texts(member).contains("开通会员"));
        final FPUserMemberActivity screen = FPTestSupport.follow(click(member, R.id.member_menu_view, 0));
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(screen).contains("年度会员 | 298.0")));
        click(screen, R.id.user_member_list_view, 1);
        FPTestSupport.show(screen, "pay-01-membership");

        JSONObject charge = pay(screen, 0, false);
        // A 298.00 plan becomes 29800 cents, on channel row 0 ("alipay"), for object id v2.
        assertCharge(charge, 29800, "购买会员", "用户" + user + ", 充值了298.00", "alipay", "v2");
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(FPSession.shareInstance().fetchUser().getVip());
        // Checks that the cancelled payment granted nothing, either in the local session or in the
        // server's user record.
        assertNull(kept(user).getJSONObject("vip"));

        // The paid retry uses row 1 on the same screen, so a screen that survived a cancel can
        // still complete a payment.
        pay(screen, 1, true);
        assertEquals("会员升级成功", ShadowToast.getTextOfLatestToast());
        // On success, both the pay screen and the member settings screen that opened it finish.
        assertTrue(screen.isFinishing() && member.isFinishing());
        assertEquals("v2", FPSession.shareInstance().fetchUser().getVip().getId());
        assertEquals("v2", kept(user).getJSONObject("vip").getString("id"));
        // Gives the account screen time to redraw its membership row from the updated session.
        FPTestSupport.idleFor(100);
        assertTrue(FPTestSupport.texts(account).contains("会员 | 年度会员"));
        FPUserSettingsMemberActivity again = FPTestSupport.follow(click(account, R.id.user_center_settings_info_list_view, 5));
        assertTrue(FPTestSupport.show(again, "pay-02-member").contains("会员续费"));
    }

    @Test
    public void courseFromCourseDetail() throws Exception {
        // Course c3 is bought whole: "整个课程" at 99.00, which is 9900 cents. The buy button appears
        // only after the detail has loaded.
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNewsItem item = new FPNewsItem();
        item.setId("c3");
        FPNavgationUtil.openLearnDetail(host, item);
        final FPLearnDetailActivity detail = FPTestSupport.follow(host);
        final View buy = detail.findViewById(R.id.fp_learn_title_buy_btn);
        assertTrue(FPTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE));
        buy.performClick();
        FPUserMemberActivity screen = FPTestSupport.follow(detail);
        String texts = FPTestSupport.show(screen, "pay-03-course");
        assertTrue(texts, texts.contains("整个课程 | 99.00 | 部分章节"));
        click(screen, R.id.user_member_list_view, 0);

        JSONObject charge = pay(screen, 0, false);
        assertCharge(charge, 9900, "购买课程", "用户" + user + ", 购买了买手选品方法", "alipay", "c3");
        // extra.Detail is a JSON string listing each chapter bought, keyed by SaleObjectGUID. For
        // the whole course it holds both c3-1 and c3-2.
        String chapters = charge.getJSONObject("extra").getString("Detail");
        assertTrue(chapters, chapters.contains("\"SaleObjectGUID\":\"c3-1\"") && chapters.contains("\"SaleObjectGUID\":\"c3-2\""));
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(courseKept(user, "c3").getBooleanValue("isBuy"));

        pay(screen, 0, true);
        assertTrue(screen.isFinishing());
        // The detail screen hides its buy button once the purchase has reached it.
        assertTrue(FPTestSupport.waitFor(() -> buy.getVisibility() == View.GONE));
        assertTrue(courseKept(user, "c3").getBooleanValue("isBuy"));
        // the reloaded tabs hold the bought course: a paid chapter shows 已购 and plays at once
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(detail).contains("订货会实战 | 已购")));
        click(detail, R.id.fp_learn_detail_catalog_list_view, 1);
        assertEquals("订货会实战", text(((JCVideoPlayerStandard) detail.findViewById(R.id.fp_learn_video_player)).titleTextView));
        // The bought chapter plays in the embedded player, so no activity is started.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void liveFromLiveDetail() throws Exception {
        // Live l3 costs 29.90, which is 2990 cents. Channel row 1 gives "wx".
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPLiveDetailActivity live = openLive("l3");
        final View start = live.findViewById(R.id.live_detail_start_btn);
        assertEquals("购买课程", text(start));
        start.performClick();
        FPUserMemberActivity screen = FPTestSupport.follow(live);
        assertTrue(FPTestSupport.show(screen, "pay-04-live").contains("订货会现场 | 29.90"));

        JSONObject charge = pay(screen, 1, false);
        assertCharge(charge, 2990, "购买课程", "用户" + user + ", 购买了订货会现场", "wx", "l3");
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(liveKept(user, "l3").getBooleanValue("isBuyed"));

        // Registered only now, so it records just the detail reload that follows the successful
        // payment. That is why exactly one load is expected.
        final LiveDetails details = new LiveDetails();
        pay(screen, 1, true);
        assertTrue(screen.isFinishing());
        assertTrue(liveKept(user, "l3").getBooleanValue("isBuyed"));
        // the live screen asks for its detail again and gets it bought
        assertTrue(FPTestSupport.waitFor(() -> details.loaded.size() == 1 && details.loaded.get(0).isBuyed()));
    }

    /** The live details that reach the live screen (it loads them through EventBus). */
    public static class LiveDetails {
        /**
         * EventBus delivery appends to this list while the test thread reads it inside waitFor, so
         * a concurrent list is used.
         */
        final java.util.List<FPLiveDetailModel> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();

        LiveDetails() {
            // Registering in the constructor means every FPOnLoadLiveDetailEvent posted afterwards
            // is recorded.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onDetail(FPOnLoadLiveDetailEvent event) {
            // Keeps the model inside the event's result wrapper.
            loaded.add((FPLiveDetailModel) event.getResult().getResult());
        }
    }

    @Test
    public void giftFromLiveChat() throws Exception {
        // Live l2, chat tab: the acknowledge button fills a grid of four gifts. Item 2 is "香水" at
        // 6.00, which is 600 cents, with object id g3. For a gift, the body is just the gift name.
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPLiveDetailActivity live = openLive("l2");
        ((ViewPager) live.findViewById(R.id.live_detail_tab_content)).setCurrentItem(1);
        // Lets the tab change settle before its button is pressed.
        FPTestSupport.idleFor(300);
        live.findViewById(R.id.live_chat_acknowledge_btn).performClick();
        final GridView grid = (GridView) live.findViewById(R.id.live_detail_object_list_view);
        assertTrue(FPTestSupport.waitFor(() -> grid.getCount() == 4));
        // The position and the id are both 2. The view passed is the grid's third visible child.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        FPUserMemberActivity screen = FPTestSupport.follow(live);
        assertTrue(FPTestSupport.show(screen, "pay-06-gift").contains("香水 | 6.00"));

        JSONObject charge = pay(screen, 0, false);
        assertCharge(charge, 600, "购买礼物", "香水", "alipay", "g3");
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(FPTestSupport.texts(live).contains("送出香水"));

        pay(screen, 0, true);
        assertTrue(screen.isFinishing());
        // After payment, the chat shows the user's name followed by the gift message.
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains(user + "送出香水")));
        // the bought gift was used up by sending it
        assertEquals("请先购买礼物", FPTestSupport.call("FPLiveApi/consumeLiveItem", "token", user.getToken(),
                "liveId", "l2", "liveItemId", "g3").getString("msg"));
        FPTestSupport.show(live, "pay-07-gift-sent");
    }

    @Test
    public void activityTicketFromActivityDetail() throws Exception {
        // Activity a2 costs 99.00, which is 9900 cents, and its body also repeats the price.
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPActivityDetailActivity detail = openActivity("a2");
        detail.findViewById(R.id.fp_activity_apply_btn).performClick();
        FPUserMemberActivity screen = FPTestSupport.follow(detail);
        assertTrue(FPTestSupport.show(screen, "pay-08-activity").contains("买手订货会参观 | 99.00"));

        JSONObject charge = pay(screen, 0, false);
        assertCharge(charge, 9900, "购买活动", "用户" + user + ", 购买活动买手订货会参观, 支付：99.00", "alipay", "a2");
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // Checks that a cancelled payment leaves the detail screen without starting anything.
        assertNull(Shadows.shadowOf(detail).peekNextStartedActivity());

        pay(screen, 0, true);
        assertTrue(screen.isFinishing());
        // getNextStartedActivity consumes the entry, and a successful payment opens the seat
        // screen.
        Intent seat = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(FPActivitySeatActivity.class.getName(), seat.getComponent().getClassName());
        assertTrue(FPTestSupport.call("FPActivityApi/activityDetail", "activityId", "a2", "token", user.getToken())
                .getJSONObject("result").getBooleanValue("isBuy"));
    }

    @Test
    public void courseAmountIsTheSumOfTheChosenChapters() throws Exception {
        // Course c2: the whole course is 69.90. Unticking the chapter at 40.00 leaves 69.90 -
        // 40.00 = 29.90, which is 2990 cents, and two chapters in Detail.
        FPTestSupport.reset();
        FPTestSupport.newUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNewsItem item = new FPNewsItem();
        item.setId("c2");
        FPNavgationUtil.openLearnDetail(host, item);
        final FPLearnDetailActivity detail = FPTestSupport.follow(host);
        final View buy = detail.findViewById(R.id.fp_learn_title_buy_btn);
        assertTrue(FPTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE));
        buy.performClick();
        FPUserMemberActivity screen = FPTestSupport.follow(detail);

        // 部分章节 opens the chapter choice with all chapters ticked; the one of 40.00 is unticked
        click(screen, R.id.user_member_list_view, 1);
        // The chapter choice is started for a result but is not run by Robolectric, so the test
        // builds it from the same intent and feeds its result back by hand.
        ShadowActivity.IntentForResult choice = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // delivered prepares the captured intent as the chapter screen receives it, with screen as
        // the other argument.
        FPLearnBuyActivity chapters = Robolectric.buildActivity(FPLearnBuyActivity.class, FPTestSupport.delivered(choice.intent, screen)).setup().get();
        assertTrue(FPTestSupport.texts(chapters).contains("共69.90"));
        click(chapters, R.id.learn_buy_catalog_list_view, 2);
        chapters.findViewById(R.id.learn_buy_btn).performClick();
        // The original intent is passed so the screen matches the result to its own request.
        Shadows.shadowOf(screen).receiveResult(choice.intent, Shadows.shadowOf(chapters).getResultCode(),
                Shadows.shadowOf(chapters).getResultIntent());
        // Lets the screen redraw the partial price before the text check.
        FPTestSupport.idleFor(100);
        assertTrue(FPTestSupport.texts(screen).contains("部分章节 | 29.90"));
        JSONObject charge = pay(screen, 0, false);
        assertEquals(2990, charge.getIntValue("amount"));
        assertEquals(2, JSON.parseArray(charge.getJSONObject("extra").getString("Detail")).size());
        // 整个课程 takes all chapters again
        click(screen, R.id.user_member_list_view, 0);
        // Choosing the whole course again restores the full 6990, so the earlier chapter choice is
        // not kept.
        assertEquals(6990, pay(screen, 0, false).getIntValue("amount"));
    }

    @Test
    public void activityPriceFollowsMembership() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // The activity is fetched without a token, so the same model is reused for every
        // membership kind.
        FPActivityDetail a2 = FPTestSupport.call("FPActivityApi/activityDetail", "activityId", "a2")
                .getObject("result", FPActivityDetail.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is the membership kind, so kinds 0, 1 and 2 pay 9900, 5900 and 3900 cents.
        int[] expected = {9900, 5900, 3900};
        for (int isMember = 0; isMember < expected.length; isMember++) {
            user.setIsMember(isMember);
            FPNavgationUtil.openBuyActivity(host, a2);
            FPUserMemberActivity screen = FPTestSupport.follow(host);
            // Cents back to the shown price. For example, 5900 / 100f = 59.0, which is formatted
            // as "59.00" under the default locale.
            assertTrue(FPTestSupport.texts(screen).contains(String.format("买手订货会参观 | %.2f", expected[isMember] / 100f)));
            assertEquals(expected[isMember], pay(screen, 0, false).getIntValue("amount"));
            // the user leaves the unpaid screen before the next try
            EventBus.getDefault().unregister(screen);
        }
        // a membership kind the code does not know: no price, its error dialog closes the screen
        user.setIsMember(7);
        FPNavgationUtil.openBuyActivity(host, a2);
        FPUserMemberActivity screen = FPTestSupport.follow(host);
        // Kind 7 matches none of 0 to 2, and the screen shows its price error at once.
        assertEquals("获取支付的价格失败", dialogMessage());
        assertFalse(FPTestSupport.texts(screen).contains("买手订货会参观"));
        // Closing the dialog must also finish the screen.
        pressInDialog("关闭支付");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void amountsKeepTheDotWhereTheLocaleWritesAComma() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        Locale locale = Locale.getDefault();
        // A German locale writes 99,00. The charge amount must still come out as 9900 cents, so
        // every price path is read here under a comma locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // activity, course, membership and live, each bought from its screen; the user leaves each
            // unpaid screen before the next
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            FPNavgationUtil.openBuyActivity(host, FPTestSupport.call("FPActivityApi/activityDetail", "activityId", "a2")
                    .getObject("result", FPActivityDetail.class));
            FPUserMemberActivity screen = FPTestSupport.follow(host);
            assertEquals(9900, pay(screen, 0, false).getIntValue("amount"));
            EventBus.getDefault().unregister(screen);

            FPNewsItem item = new FPNewsItem();
            item.setId("c3");
            FPNavgationUtil.openLearnDetail(host, item);
            final FPLearnDetailActivity detail = FPTestSupport.follow(host);
            final View buy = detail.findViewById(R.id.fp_learn_title_buy_btn);
            assertTrue(FPTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE));
            buy.performClick();
            screen = FPTestSupport.follow(detail);
            click(screen, R.id.user_member_list_view, 0);
            assertEquals(9900, pay(screen, 0, false).getIntValue("amount"));
            EventBus.getDefault().unregister(screen);

            FPNavgationUtil.openUserUpdateMember(host);
            final FPUserMemberActivity member = FPTestSupport.follow(host);
            assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(member).contains("月度会员")));
            click(member, R.id.user_member_list_view, 0);
            // The monthly plan at 30 comes to 3000 cents.
            assertEquals(3000, pay(member, 0, false).getIntValue("amount"));
            EventBus.getDefault().unregister(member);

            FPLiveDetailActivity live = openLive("l3");
            live.findViewById(R.id.live_detail_start_btn).performClick();
            // Live l3 on channel row 1 comes to 2990 cents.
            assertEquals(2990, pay(FPTestSupport.follow(live), 1, false).getIntValue("amount"));
        } finally {
            // The default locale is static, so it is restored even if an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void channelRowsAndGuards() throws Exception {
        FPTestSupport.reset();
        // logged out: the login opens first and the screen closes
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user logged in, opening the member screen starts the login and finishes the
        // member screen.
        FPNavgationUtil.openUserUpdateMember(host);
        FPUserMemberActivity guest = FPTestSupport.follow(host);
        assertEquals(FPLoginActivity.class.getName(), Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        FPTestSupport.newUser();
        FPNavgationUtil.openUserUpdateMember(host);
        final FPUserMemberActivity screen = FPTestSupport.follow(host);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(screen).contains("月度会员 | 30.0")));
        assertTrue(FPTestSupport.texts(screen).contains("支付方式 | 支付宝 | 微信"));
        // no plan, then no channel: a warning each and no charge
        screen.findViewById(R.id.user_member_update_btn).performClick();
        assertEquals("请选择会员类型", dialogMessage());
        // Lets the first warning settle before the next step.
        FPTestSupport.idleFor(100);
        click(screen, R.id.user_member_list_view, 0);
        screen.findViewById(R.id.user_member_update_btn).performClick();
        assertEquals("请选择支付渠道", dialogMessage());
        FPTestSupport.idleFor(300);
        // No payment was started by either warning. This call also drains the recorded starts.
        assertNull(payment(screen));
        // row 0 pays by Alipay, row 1 by WeChat
        JSONObject alipay = pay(screen, 0, false);
        assertEquals("alipay", alipay.getString("channel"));
        JSONObject wx = pay(screen, 1, false);
        assertEquals("wx", wx.getString("channel"));
        assertEquals(3000, wx.getIntValue("amount"));
    }

    // ---------------------------------------------------------------- steps

    /** Picks the channel row, taps the pay button and runs Ping++ on the charge; returns the charge. */
    static JSONObject pay(FPUserMemberActivity screen, int channelRow, boolean paid) {
        // The channel row is chosen before the pay button is pressed, because the button checks
        // for a plan and a channel (see channelRowsAndGuards).
        click(screen, R.id.user_member_pay_list_view, channelRow);
        screen.findViewById(R.id.user_member_update_btn).performClick();
        final ShadowActivity shadow = Shadows.shadowOf(screen);
        final Intent[] started = new Intent[1];
        // payment consumes the recorded starts, so the lambda keeps the intent it finds; a second
        // call would not return it again.
        assertTrue(FPTestSupport.waitFor(() -> (started[0] = payment(screen)) != null));
        Intent intent = started[0];
        // The charge is read before it is marked paid, which is why assertCharge can expect paid
        // to be false even in paid runs.
        JSONObject charge = JSON.parseObject(intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        if (paid) {
            Pingpp.testOnlyPaid = true;
            // Both the client flag and the server record are set. The assertion checks that the
            // server knows this charge id.
            assertTrue(FPTestSupport.server.markPaid(charge.getString("id")));
        }
        // PaymentActivity runs on the same intent and ends with a result code and intent.
        // receiveResult hands these to the screen under the original request.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        shadow.receiveResult(intent, Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
        // Cleared here so the next pay starts unpaid unless asked otherwise.
        Pingpp.testOnlyPaid = false;
        return charge;
    }

    /** The payment screen that the screen started last for its result, or null; drops the other starts. */
    static Intent payment(Activity screen) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // For each recorded result start, this also pops one plain start, keeping the two queues
        // in step for tests that later call getNextStartedActivity. Result starts popped before
        // the Ping++ request code matches are dropped.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            shadow.getNextStartedActivity();
            if (next.requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                return next.intent;
            }
        }
        return null;
    }

    static void assertCharge(JSONObject charge, int cents, String subject, String body, String channel, String objectId) {
        // The amount is in cents, and the object the purchase is for is read from
        // extra.ObjectGUID.
        assertEquals(cents, charge.getIntValue("amount"));
        assertEquals(subject, charge.getString("subject"));
        assertEquals(body, charge.getString("body"));
        assertEquals(channel, charge.getString("channel"));
        assertEquals(objectId, charge.getJSONObject("extra").getString("ObjectGUID"));
        assertFalse(charge.getBooleanValue("paid"));
    }

    static Activity click(Activity screen, int listId, int row) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) screen.findViewById(listId);
        // row serves as the visible child index, the position and the id. Returning the screen
        // lets FPTestSupport.follow take whatever it starts.
        list.performItemClick(list.getChildAt(row), row, row);
        return screen;
    }

    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    static FPLiveDetailActivity openLive(String liveId) {
        // Each live gets its own host, and the detail activity is built from the intent the host
        // started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openLiveDetail(host, liveId);
        // Android starts it in its manifest orientation, which Robolectric leaves unset
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FPLiveDetailActivity> controller =
                Robolectric.buildActivity(FPLiveDetailActivity.class, intent);
        // Set before setup, so the activity is created in portrait.
        controller.get().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final FPLiveDetailActivity live = controller.setup().get();
        // Waits until the start button exists and shows a label, which happens once the detail has
        // loaded, then idles so the tabs settle.
        assertTrue(FPTestSupport.waitFor(() -> live.findViewById(R.id.live_detail_start_btn) != null
                && text(live.findViewById(R.id.live_detail_start_btn)).length() > 0));
        FPTestSupport.idleFor(300);
        return live;
    }

    static FPActivityDetailActivity openActivity(String activityId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Ready once the apply button's layout is visible.
        FPNavgationUtil.openActivityDetail(host, activityId);
        final FPActivityDetailActivity detail = FPTestSupport.follow(host);
        assertTrue(FPTestSupport.waitFor(() -> detail.findViewById(R.id.fp_activity_apply_button_layout).getVisibility() == View.VISIBLE));
        return detail;
    }

    static JSONObject kept(FPUser user) {
        // The user record as the server now holds it, used to check what a purchase granted.
        return FPTestSupport.call("FPUserApi/userDetail", "userName", user.getUserName(), "token", user.getToken())
                .getJSONObject("result");
    }

    static JSONObject courseKept(FPUser user, String courseId) {
        // The server's course detail as seen with this user's token, where isBuy reflects the
        // purchase.
        return FPTestSupport.call("FPCourseApi/courseDetail", "courseId", courseId, "token", user.getToken())
                .getJSONObject("result");
    }

    static JSONObject liveKept(FPUser user, String liveId) {
        // The server's live detail for this user, where the purchase shows as isBuyed.
        return FPTestSupport.call("FPLiveApi/liveDetail", "liveId", liveId, "token", user.getToken())
                .getJSONObject("result");
    }

    static String dialogMessage() {
        // Reads the latest dialog, whether or not it is still showing.
        return String.valueOf(Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage());
    }

    static void pressInDialog(String label) {
        // Searches the latest dialog's whole window for a view whose text equals the label, and
        // clicks it.
        View button = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertTrue(label, button != null);
        button.performClick();
    }

    static View find(View view, String label) {
        // Pre-order search in which the first TextView with exactly this text wins. Its result is
        // the view itself, not its clickable parent.
        if (view instanceof android.widget.TextView && label.equals(text(view))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
