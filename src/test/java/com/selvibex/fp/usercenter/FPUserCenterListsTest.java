/*
 * Drives the user centre's list screens end to end. Each test resets the server data through
 * FPTestSupport, creates a logged-in user and seeds its data with server calls. It then opens a
 * list from the user centre and checks both the rows and the detail screen each tap starts. One
 * list screen class serves collections and the learning record, so open() takes the button that
 * chooses between them. Paging is driven by posting FPOnUserCenterCollectEvent on the default
 * EventBus and by calling the load-more callback directly. The notes and applied-activities
 * screens are built directly or followed from the centre's button.
 */
package com.selvibex.fp.usercenter;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterAcitivtyQRActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterMyCollectListActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterNoteListActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.dispose.events.FPOnUserCenterCollectEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My collections, my learning record, my notes and my applied activities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPUserCenterListsTest extends FPUserCenterSteps {
    /**
     * Opens the user centre, taps the given button and follows to the list screen it starts. The
     * wait for a non-zero count means callers must seed at least one row first, or the assertion
     * fails.
     */
    private static FPUserCenterMyCollectListActivity open(int button) {
        FPUserCenterActivity center = open(FPUserCenterActivity.class);
        click(center.findViewById(button));
        final FPUserCenterMyCollectListActivity list = FPTestSupport.follow(center);
        assertTrue(FPTestSupport.waitFor(() -> list.<ListView>findViewById(R.id.user_center_my_collect_list_view).getCount() > 0));
        return list;
    }

    /** Taps a row and tells which screen it opened and with what. */
    private static Intent tap(FPUserCenterMyCollectListActivity list, int row) {
        // The row's view comes from the adapter before the tap. getNextStartedActivity takes the
        // oldest recorded start off the shadow's queue, so each tap should be read once, right
        // after it.
        clickRow(list.findViewById(R.id.user_center_my_collect_list_view), row);
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void collectionsShowWhatWasCollectedAndOpenIt() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Seeds one news item, one course and one activity in that order. The newest-first list
        // then shows the activity, the course and the news item, which are rows 0, 1 and 2 below.
        FPTestSupport.call("FPNewsApi/collectNews", "token", user.getToken(), "newsId", "n1", "type", "1");
        FPTestSupport.call("FPCourseApi/collectCourse", "token", user.getToken(), "courseId", "c1", "type", "1");
        FPTestSupport.call("FPActivityApi/collectActivity", "token", user.getToken(), "activityId", "a1", "type", "1");
        FPUserCenterMyCollectListActivity list = open(R.id.user_center_my_collect_btn);
        String texts = FPTestSupport.show(list, "uc-20-collections");
        // the newest first
        assertTrue(texts, texts.indexOf("我的收藏") < texts.indexOf("春夏搭配沙龙")
                && texts.indexOf("春夏搭配沙龙") < texts.indexOf("色彩搭配入门")
                && texts.indexOf("色彩搭配入门") < texts.indexOf("春夏流行色：薄荷绿回归"));
        // The activity row passes its id as a plain string. The course and news rows pass a
        // parcelled FPNewsItem, each under its own key for its detail screen.
        Intent open = tap(list, 0);
        assertEquals(FPActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a1", open.getStringExtra("ACTIVITY_DETAIL"));
        open = tap(list, 1);
        assertEquals(FPLearnDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", ((FPNewsItem) open.getParcelableExtra("COURSE_ITEM")).getId());
        open = tap(list, 2);
        assertEquals(FPNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1", ((FPNewsItem) open.getParcelableExtra("NEWS_DETAIL_KEY")).getId());
    }

    @Test
    public void learningRecordShowsStudiedCourses() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Records progress on chapter c4-1 of course c4. The learning record then lists that
        // course, and its row opens the course detail carrying id c4.
        FPTestSupport.call("FPCourseApi/SetStudyCourseRecord", "token", user.getToken(),
                "CourseId", "c4", "CourseChapterId", "c4-1", "PlayPosition", "30");
        FPUserCenterMyCollectListActivity list = open(R.id.user_center_learn_mem_btn);
        String texts = FPTestSupport.texts(list);
        assertTrue(texts, texts.contains("学习记录") && texts.contains("零售数据分析"));
        Intent open = tap(list, 0);
        assertEquals(FPLearnDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c4", ((FPNewsItem) open.getParcelableExtra("COURSE_ITEM")).getId());
    }

    @Test
    public void laterPagesAreAddedAtTheEnd() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        FPTestSupport.call("FPNewsApi/collectNews", "token", user.getToken(), "newsId", "n2", "type", "1");
        FPUserCenterMyCollectListActivity list = open(R.id.user_center_my_collect_btn);
        ListView rows = list.findViewById(R.id.user_center_my_collect_list_view);
        // an answer without a list throws nothing and keeps the rows
        Failures failures = new Failures();
        // Code 1000 with no result set is the answer without a list; the row count must stay at
        // the one seeded collection.
        EventBus.getDefault().post(new FPOnUserCenterCollectEvent("FPUserApi/userCollect", new FPJSONResult(1000, "")));
        assertTrue(failures.thrown.toString(), failures.thrown.isEmpty());
        assertEquals(1, rows.getCount());
        // scrolled to the end: the next page is asked for, and arrives
        list.onBGARefreshLayoutBeginLoadingMore(null);
        // The page is built as JSON and parsed into FPNewsItem, so the result holds typed items.
        // The assertions below cast the rows back to that type.
        JSONArray page = new JSONArray();
        page.add(JSON.parseObject("{\"id\":\"p2\",\"title\":\"第二页\",\"messageFrom\":0}"));
        FPJSONResult result = new FPJSONResult(1000, "");
        result.setResult(JSON.parseArray(page.toJSONString(), FPNewsItem.class));
        EventBus.getDefault().post(new FPOnUserCenterCollectEvent("FPUserApi/userCollect", result));
        // One seeded row plus one posted row gives 2. n2 stays at position 0 and p2 is appended at
        // 1.
        assertEquals(2, rows.getCount());
        assertEquals("n2", ((FPNewsItem) rows.getItemAtPosition(0)).getId());
        assertEquals("p2", ((FPNewsItem) rows.getItemAtPosition(1)).getId());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Twenty-one collections against a first page of 20 rows, as asserted below, leave exactly
        // one row for page 2. That is why the count goes from 20 to 21.
        for (int i = 1; i <= 21; i++) {
            FPTestSupport.call("FPActivityApi/collectActivity", "token", user.getToken(), "activityId", "a" + i, "type", "1");
        }
        FPUserCenterMyCollectListActivity list = open(R.id.user_center_my_collect_btn);
        final ListView rows = list.findViewById(R.id.user_center_my_collect_list_view);
        assertEquals(20, rows.getCount());
        // a login elsewhere voids the token: page 2 is refused; logged in again, it comes
        String password = "pw" + user.getUserName();
        FPTestSupport.call("FPUserApi/loginByPassword", "userName", user.getUserName(), "password", password);
        list.onBGARefreshLayoutBeginLoadingMore(null);
        // The refused page shows up as the session losing its login. The next load-more is sent
        // only after a fresh login through the app.
        assertTrue(FPTestSupport.waitFor(() -> !FPSession.shareInstance().hasLogin()));
        FPTestSupport.login(user.getUserName(), password);
        list.onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(FPTestSupport.waitFor(() -> rows.getCount() == 21));
    }

    @Test
    public void myNotesShowOnceAfterARecreation() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final String note = "笔记" + user.getPhone();
        FPTestSupport.call("FPCourseApi/addNote", "token", user.getToken(), "catalogId", "c1-1", "note", note);
        // setup() runs the activity through resume, then recreate() destroys and rebuilds it.
        // get() is read afterwards because the controller now holds the new instance.
        ActivityController<FPUserCenterNoteListActivity> controller = Robolectric.buildActivity(FPUserCenterNoteListActivity.class).setup();
        controller.recreate();
        final FPUserCenterNoteListActivity notes = controller.get();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(notes).contains(note)));
        // Gives late loads 300 ms to settle, so a second list added by the first instance's
        // callbacks would show in the child count below.
        FPTestSupport.idleFor(300);
        // one list, in the edit mode (its rows can be deleted)
        assertEquals(1, notes.<ViewGroup>findViewById(R.id.user_center_note_list_controller).getChildCount());
        assertTrue(notes.findViewById(R.id.learn_note_delete_btn) != null);
    }

    @Test
    public void appliedActivitiesOpenTheirCodes() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // Reserves a seat through the API before the centre opens. The applied list then has a
        // row, and the QR screen has a seat label to show.
        String[] applied = apply(user);
        FPUserCenterActivity center = open(FPUserCenterActivity.class);
        click(center.findViewById(R.id.user_center_activity_qr_code_btn));
        final android.app.Activity list = FPTestSupport.follow(center);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(list).contains(applied[1])));
        String texts = FPTestSupport.show(list, "uc-21-applied");
        assertTrue(texts, texts.contains("已报名活动"));
        clickRow(list.findViewById(R.id.activity_list_view), 0);
        final FPUserCenterAcitivtyQRActivity qr = FPTestSupport.follow(list);
        final ImageView code = qr.findViewById(R.id.user_center_activity_qr_code_view);
        // The code image loads asynchronously, so the wait covers both the view being shown and a
        // drawable being set.
        assertTrue(FPTestSupport.waitFor(() -> code.isShown() && code.getDrawable() != null));
        assertTrue(FPTestSupport.show(qr, "uc-22-qr").contains(applied[2]));
    }

    /** Applies the user to a free activity at a free seat; returns its id, subject and seat label. */
    private static String[] apply(FPUser user) {
        // Tries three activities in turn, seat row by seat row. The first seat not marked as
        // checked that the server accepts with code 1000 wins. A refused registration moves on to
        // the next seat instead of failing.
        for (String id : new String[]{"a3", "a1", "a4"}) {
            JSONArray rows = FPTestSupport.call("FPActivityApi/activitySeatList", "activityId", id).getJSONArray("result");
            for (int r = 0; r < rows.size(); r++) {
                for (Object s : rows.getJSONObject(r).getJSONArray("colums")) {
                    JSONObject seat = (JSONObject) s;
                    // isChecked is tested first, so registerActivity is only called for seats
                    // shown as free.
                    if (!seat.getBooleanValue("isChecked") && FPTestSupport.call("FPActivityApi/registerActivity",
                            "token", user.getToken(), "activityId", id, "seatId", seat.getString("id"),
                            "phone", user.getPhone(), "name", "", "seatType", "0").getIntValue("code") == 1000) {
                        JSONObject detail = FPTestSupport.call("FPActivityApi/activityDetail", "activityId", id).getJSONObject("result");
                        return new String[]{id, detail.getString("activitySubject"), seat.getString("label")};
                    }
                }
            }
        }
        // Reached only when every seat of all three activities is taken or refused.
        throw new AssertionError("no free seat left");
    }
}
