/*
 * Tests the learn tab and the course screens with FPLearnKit helpers such as openCourse, tap,
 * follow and dialog. Most checks pair what a screen shows with what mine(...) or call(...) returns
 * from the API, so a screen action counts as done only once the API reflects it. buyButton,
 * collected, notes, saveNote and noteList are small helpers that the tests combine. Every test
 * starts with reset(), and most then call newUser().
 */
package com.selvibex.fp.learn;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterNoteListActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.selvibex.fp.FPTestSupport.call;
import static com.selvibex.fp.FPTestSupport.idleFor;
import static com.selvibex.fp.FPTestSupport.newUser;
import static com.selvibex.fp.FPTestSupport.reset;
import static com.selvibex.fp.FPTestSupport.show;
import static com.selvibex.fp.FPTestSupport.texts;
import static com.selvibex.fp.FPTestSupport.waitFor;
import static com.selvibex.fp.learn.FPLearnKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The learn tab's courses, a course's detail and its buy button rule, collect, comments and notes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnCourseTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void learnTabListsCoursesSubscribesAndOpensDetail() throws Exception {
        reset();
        newUser();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(waitFor(() -> texts(main).contains("色彩搭配入门")));
        String feed = show(main, "learn-01-tab");
        assertTrue(feed.contains("搭配基础") && feed.contains("廓形与身材") && !feed.contains("薄荷绿"));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.news_ad_banner);
        // The banner's second child must hold exactly two views.
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        tap(main, "订阅");
        // The subscription is checked at the API by polling subscribeList for userName "me" until
        // it lists 搭配基础.
        assertTrue(waitFor(() -> mine("FPCourseApi/subscribeList", "userName", "me")
                .getJSONArray("result").toJSONString().contains("搭配基础")));

        tap(main, "廓形与身材");
        FPLearnDetailActivity detail = shown(follow(main));
        String shown = show(detail, "learn-02-detail");
        // Each label must appear in the joined texts; the " | " separators pin neighbouring texts,
        // such as a chapter name next to its price or 免费.
        for (String text : new String[]{"课程名称：廓形与身材", "发布时间：2017-02-20", "课程目录：共3个章节", "讲师：陈思/刘青",
                "价格：￥69.90（会员免费）", "课程学分:20分", "详情 | 目录 | 笔记", "四种廓形 | 免费", "梨形身材 | ￥29.90", "返回 | 7 | 评论 | 0"}) {
            assertTrue(text, shown.contains(text));
        }
        // The summaries are loaded into WebViews through loadDataWithBaseURL, so their content is
        // checked through the shadow's last loaded data, not through the view texts.
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.learn_detail_summary_view)).getLastLoadDataWithBaseURL().data.contains("四种廓形与不同身材"));
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.lecturer_summary_layout)).getLastLoadDataWithBaseURL().data.contains("资深造型师"));
        assertTrue(((ViewGroup) detail.findViewById(R.id.lecturer_poster_list_view)).getChildAt(0) instanceof ImageView);
        tap(detail, "购买");
        assertTrue(show(follow(detail), "learn-03-buy").contains("购买课程 | 用户"));
    }

    @Test
    public void buyButtonShowsForPriceUnlessVipFreeOrBought() {
        reset();
        FPLearnDetailActivity detail = openCourse("c3");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fp_learn_title_buy_btn).getVisibility());
        tap(detail, "购买");
        // With no user logged in, 购买 leads to FPLoginActivity instead of the buy screen.
        assertTrue(started(detail).getComponent().getClassName().endsWith("FPLoginActivity"));
        destroy(detail);

        newUser();
        // Each buyButton call opens the course, reads the button's visibility and destroys the
        // screen, so every check sees the state after the paid(...) calls before it.
        assertEquals(View.GONE, buyButton("c1"));
        paid("v1");
        assertEquals(View.VISIBLE, buyButton("c3"));
        paid("v2");
        assertEquals(View.GONE, buyButton("c3"));
        newUser();
        // For c2, paying c2-2 alone leaves the button visible, and paying c2-3 as well hides it.
        paid("c2-2");
        assertEquals(View.VISIBLE, buyButton("c2"));
        paid("c2-3");
        assertEquals(View.GONE, buyButton("c2"));
    }

    private static int buyButton(String courseId) {
        FPLearnDetailActivity detail = openCourse(courseId);
        int visibility = detail.findViewById(R.id.fp_learn_title_buy_btn).getVisibility();
        // The screen is destroyed before returning, so each call leaves no detail screen behind.
        destroy(detail);
        return visibility;
    }

    private static int label(Activity activity, int id) {
        // Throws NumberFormatException if the label is not a plain integer.
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    private static boolean collected() {
        return mine("FPUserApi/userCollect").getJSONArray("result").toJSONString().contains("色彩搭配入门");
    }

    @Test
    public void collectUncollectAndComment() {
        reset();
        newUser();
        final FPLearnDetailActivity detail = openCourse("c1");
        int collects = label(detail, R.id.bottom_bar_collect_label_view);
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        // The count rises on the tap itself, before the API confirms the collect.
        assertEquals(collects + 1, label(detail, R.id.bottom_bar_collect_label_view));
        assertTrue(waitFor(FPLearnCourseTest::collected));
        // the screen keeps the state from the reply (in the collect button's tag) for the next tap
        assertTrue(waitFor(() -> Boolean.TRUE.equals(detail.findViewById(R.id.bottom_bar_collect_btn).getTag())));
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        assertEquals(collects, label(detail, R.id.bottom_bar_collect_label_view));
        assertTrue(waitFor(() -> !collected()));
        // tapped again before the reply: the second tap takes the first back
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        assertEquals(collects, label(detail, R.id.bottom_bar_collect_label_view));

        int comments = label(detail, R.id.bottom_bar_comment_label_view);
        detail.findViewById(R.id.bottom_bar_comment_btn).performClick();
        final Activity list = follow(detail);
        assertTrue(waitFor(() -> texts(list).contains("讲得很清楚，适合入门。")));
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("配色例子很实用");
        list.findViewById(R.id.comment_send_btn).performClick();
        assertTrue(waitFor(() -> call("FPCourseApi/courseCommentList", "courseId", "c1")
                .getJSONArray("result").toJSONString().contains("配色例子很实用")));
        // The detail screen's comment count rises by one once the comment is stored, without the
        // screen being reopened.
        assertTrue(waitFor(() -> label(detail, R.id.bottom_bar_comment_label_view) == comments + 1));
        // the two taps' requests went before the comment's: the course stays uncollected
        assertFalse(collected());
    }

    private static JSONArray notes(String courseId) {
        // Asks for up to 999 of the user's notes on the given course, starting at offset 1.
        return mine("FPCourseApi/noteList", "learnId", courseId, "max", "999", "offset", "1").getJSONArray("result");
    }

    private static void saveNote(Activity noteScreen, String text) {
        ((EditText) noteScreen.findViewById(R.id.learn_note_add_content_view)).setText(text);
        tap(noteScreen, "保存");
        // dialog(null) is polled until the success message shows; pressing 确定 must then finish the
        // note screen.
        assertTrue(waitFor(() -> dialog(null).equals("笔记保存成功")));
        dialog("确定");
        assertTrue(noteScreen.isFinishing());
        destroy(noteScreen);
    }

    private static RecyclerView noteList(Fragment notes) {
        return (RecyclerView) notes.getView().findViewById(R.id.learn_note_list_view);
    }

    @Test
    public void myNotesStayEditableWhenRecreatedAndLoadTheNextPage() {
        reset();
        newUser();
        mine("FPCourseApi/addNote", "note", "笔记0", "noteId", "", "catalogId", "c1-1");
        ActivityController<FPUserCenterNoteListActivity> controller = Robolectric.buildActivity(FPUserCenterNoteListActivity.class).setup();
        // recreated (e.g. turned): the fragment the system restores still shows delete buttons
        controller.recreate();
        // The first fragment in the recreated activity's manager is the one the system restored.
        final Fragment restored = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> noteList(restored).findViewById(R.id.learn_note_delete_btn) != null));
        controller.pause().stop().destroy();

        // my notes come 999 a page: the 1000th is on the next
        for (int i = 1; i < 1000; i++) {
            // Together with the note added above, i from 1 to 999 makes 1000 notes: the first page
            // shows 999, and loading more brings the count to 1000.
            mine("FPCourseApi/addNote", "note", "笔记" + i, "noteId", "", "catalogId", "c1-1");
        }
        controller = Robolectric.buildActivity(FPUserCenterNoteListActivity.class).setup();
        final Fragment notes = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> noteList(notes).getAdapter() != null && noteList(notes).getAdapter().getItemCount() == 999));
        ((BGARefreshLayout) notes.getView()).beginLoadingMore();
        assertTrue(waitFor(() -> noteList(notes).getAdapter().getItemCount() == 1000));
    }

    @Test
    public void addEditAndDeleteNotes() throws Exception {
        reset();
        newUser();
        final FPLearnDetailActivity detail = openCourse("c1");
        tap(detail, "笔记");
        idleFor(500);
        detail.findViewById(R.id.learn_add_note_btn).performClick();
        Activity add = follow(detail);
        tap(add, "保存");
        // Saving an empty note shows 请输入内容, which is closed with 关闭; the add screen stays usable
        // for the save below.
        assertEquals("请输入内容", dialog("关闭"));
        saveNote(add, "三色以内最稳妥");
        // The stored note refers to chapter c1-1 under the key catpter.
        assertEquals("c1-1", notes("c1").getJSONObject(0).getJSONObject("catpter").getString("id"));
        assertTrue(waitFor(() -> texts(detail).contains("三色以内最稳妥 | 色彩搭配入门:认识色彩")));
        show(detail, "learn-04-notes");

        tap(detail, "三色以内最稳妥");
        Activity edit = follow(detail);
        assertEquals("三色以内最稳妥", ((EditText) edit.findViewById(R.id.learn_note_add_content_view)).getText().toString());
        saveNote(edit, "一套穿搭不超过三种颜色");
        // Editing saves over the same note: the course still has one note, which now holds the new
        // text.
        assertEquals(1, notes("c1").size());
        assertEquals("一套穿搭不超过三种颜色", notes("c1").getJSONObject(0).getString("note"));
        destroy(detail);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare host activity opens the user's note list through FPNavgationUtil.
        FPNavgationUtil.openUserCenterNoteList(host);
        final Activity mine = follow(host);
        assertTrue(waitFor(() -> texts(mine).contains("一套穿搭不超过三种颜色 | 认识色彩")));
        mine.findViewById(R.id.learn_note_delete_btn).performClick();
        // The delete button asks for confirmation first, and 删除 confirms it.
        assertEquals("您确定删除笔记？", dialog("删除"));
        assertTrue(waitFor(() -> dialog(null).equals("删除笔记成功")));
        assertEquals(0, notes("").size());
        // Idles 500 ms so that the list refresh drops the deleted row.
        idleFor(500);
        assertFalse(texts(mine).contains("一套穿搭不超过三种颜色"));

        // After reset() with no newUser(), opening the note list shows the login prompt instead of
        // notes.
        reset();
        FPNavgationUtil.openUserCenterNoteList(host);
        follow(host);
        assertEquals("请先登录系统", dialog(null));
    }
}
