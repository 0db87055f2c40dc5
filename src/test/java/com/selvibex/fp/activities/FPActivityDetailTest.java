/*
 * Tests the activity detail screen against the local server. The tests cover what a guest sees and
 * where a guest's taps lead, collecting and commenting as a logged-in user, and how the apply
 * button's label and target follow the price, payment and free places. Each test starts from
 * FPTestSupport.reset, creates users with newUser only where it needs one, and checks both the
 * screen and the server's records. Those records come through FPActivitySteps.kept or direct
 * FPTestSupport.call requests.
 */
package com.selvibex.fp.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.comments.FPCommentListActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.others.FPPayMemberObject;
import com.selvibex.fp.models.users.FPUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The detail (also for a guest), collecting and commenting; then the price and the apply button's
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPActivityDetailTest {
    @BeforeClass
    public static void server() {
        // Only the first test class in the class loader actually starts the server; later calls
        // find it running.
        FPTestSupport.startServer();
    }

    @Test
    public void guestSeesDetailWithRegularPrice() throws Exception {
        FPTestSupport.reset();
        // After reset no user is logged in, so a2 opens as a guest sees it.
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a2");
        String texts = FPTestSupport.show(detail, "act-03-detail-guest");
        assertTrue(texts, texts.contains("买手订货会参观 | 买手进阶频道 | 2017-02-22 | 已报名 "));
        // For a2 the server reports 4 as element 1 of the applied pair.
        assertEquals(4, FPActivitySteps.applied(detail)[1]);
        // The body is loaded into the WebView with a base URL, so the shadow's last
        // loadDataWithBaseURL data holds the article text.
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.news_detail_main_content_web_view))
                .getLastLoadDataWithBaseURL().data.contains("跟随周老师参观订货会"));
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_image).getVisibility());

        // collecting asks a guest to log in and changes nothing
        FPActivitySteps.tap(detail.findViewById(R.id.bottom_bar_collect_btn));
        assertEquals(FPLoginActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(detail.findViewById(R.id.bottom_bar_collect_btn).getTag());

        // the regular price 99: the purchase label, and the tap opens the purchase of this activity
        Button apply = FPActivitySteps.applyButton(detail);
        assertEquals("购买报名", apply.getText().toString());
        FPActivitySteps.tap(apply);
        Intent buy = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(FPUserMemberActivity.class.getName(), buy.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing PAY_OBJECT_TYPE fails the check instead of
        // passing.
        assertEquals(4, buy.getIntExtra("PAY_OBJECT_TYPE", 0));
        // The purchase receives the activity itself as a parcelable, and its id must be a2.
        assertEquals("a2", ((FPActivityDetail) buy.getParcelableExtra("PAY_OBJECT")).getId());
    }

    @Test
    public void aLoginAfterOpeningCountsForTheApply() throws Exception {
        FPTestSupport.reset();
        // Opened with no user, so the detail starts as a guest's.
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a1");
        // the guest logs in through the collect button's login check, then applies: the seats open
        FPActivitySteps.tap(detail.findViewById(R.id.bottom_bar_collect_btn));
        // getNextStartedActivity consumes the login intent, so the check after the apply tap sees
        // only what that tap started.
        assertEquals(FPLoginActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The login happens outside the screen after the detail is open. The apply tap has to read
        // the session at tap time to reach the seats.
        FPTestSupport.newUser();
        FPActivitySteps.tap(FPActivitySteps.applyButton(detail));
        assertEquals(FPActivitySeatActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectFollowsEachTapAndCommentsUseActivityEndpoints() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a1");
        View collect = detail.findViewById(R.id.bottom_bar_collect_btn);
        TextView count = (TextView) detail.findViewById(R.id.bottom_bar_collect_label_view);
        ImageView icon = (ImageView) detail.findViewById(R.id.bottom_bar_collect_icon_view);
        // The count shown before any tap is the base for every later comparison.
        final int before = Integer.parseInt(count.getText().toString());

        // Three taps alternate the state: collected, not collected, collected again. The expected
        // counts are before+1, before and before+1. The screen is checked at once without waiting,
        // and the server's record is polled because its answer comes on another thread.
        for (int tap = 1; tap <= 3; tap++) {
            final boolean collected = tap % 2 == 1;
            FPActivitySteps.tap(collect);
            // The button's tag holds the collected state as a Boolean.
            assertEquals(collected, collect.getTag());
            assertEquals(collected ? before + 1 : before, Integer.parseInt(count.getText().toString()));
            assertEquals(collected ? R.drawable.collect_p : R.drawable.collect_n,
                    Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertTrue(FPTestSupport.waitFor(() -> FPActivitySteps.kept(user, "a1").getBooleanValue("isCollected") == collected));
            assertEquals(collected ? before + 1 : before, FPActivitySteps.kept(user, "a1").getIntValue("collectCount"));
        }
        // After an odd number of taps, a1 is in the user's collect list on the server.
        JSONArray collects = FPTestSupport.call("FPUserApi/userCollect", "token", user.getToken()).getJSONArray("result");
        assertTrue(collects.toJSONString().contains("\"id\":\"a1\""));

        // the comment button opens the comment screen on the activity's comments; a sent one is kept
        FPActivitySteps.tap(detail.findViewById(R.id.bottom_bar_comment_btn));
        // The comment screen is started by the detail, so it is followed from there. Its list
        // loads asynchronously, hence the wait for a known comment.
        final FPCommentListActivity comments = FPTestSupport.follow(detail);
        assertTrue(FPTestSupport.texts(comments), FPTestSupport.waitFor(() -> FPTestSupport.texts(comments).contains("期待现场！")));
        // Adding the user's own phone makes the comment text differ from comments sent by other
        // tests.
        String text = "评论" + user.getPhone();
        ((EditText) comments.findViewById(R.id.comment_input_text_view)).setText(text);
        FPActivitySteps.tap(comments.findViewById(R.id.comment_send_btn));
        assertTrue(FPTestSupport.waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(FPTestSupport.texts(comments).contains(text));
        assertTrue(FPTestSupport.call("FPActivityApi/activityCommentList", "activityId", "a1")
                .getJSONArray("result").toJSONString().contains(text));
        FPTestSupport.show(comments, "act-04-comments");
    }

    @Test
    public void paidActivityGoesToSeatsAndFullOneCannotBeApplied() throws Exception {
        FPTestSupport.reset();
        // a2 bought (its charge paid at the stand-in): "已付款,请选座", and the tap opens the seats
        FPUser user = FPTestSupport.newUser();
        // Creates a 99.00 charge for a2 through the recharge call, with an FPPayMemberObject as
        // its extra, and keeps the returned charge id.
        String charge = FPTestSupport.call("FPCommon/recharge", "token", user.getToken(), "amount", "99.00",
                "subject", "购买活动", "body", "", "channel", "alipay",
                "extra", new FPPayMemberObject("a2", "购买活动").toString()).getJSONObject("result").getString("id");
        // markPaid is the server's own method; the test requires it to report true for that
        // charge.
        assertTrue(FPTestSupport.server.markPaid(charge));
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a2");
        Button apply = FPActivitySteps.applyButton(detail);
        assertEquals("已付款,请选座", apply.getText().toString());
        FPActivitySteps.tap(apply);
        assertEquals(FPActivitySeatActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // fill the two seats of the past activity a4; the stand-in then refuses more
        int code = 1000;
        // At most three bookings, stopping at the first answer other than 1000. With two seats,
        // this is expected to give 1000, 1000, then 1010.
        for (int i = 0; i < 3 && code == 1000; i++) {
            code = FPActivitySteps.book(FPTestSupport.newUser(), "a4");
        }
        assertEquals(1010, code);
        // Clears the session again, so a4 opens as a guest's detail rather than as the last
        // registered user's.
        FPTestSupport.reset();
        detail = FPActivitySteps.openDetail("a4");
        int[] applied = FPActivitySteps.applied(detail);
        // The two elements of applied are equal once every place is taken.
        assertEquals(applied[1], applied[0]);
        apply = FPActivitySteps.applyButton(detail);
        assertEquals("无报名名额", apply.getText().toString());
        assertFalse(apply.isEnabled());
    }
}
