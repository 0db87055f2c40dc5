package com.selvibex.fp.learn;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Notes: the course's notes tab, adding and editing a note, and the user centre's "my notes" with delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnNoteTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    private static JSONArray notes(String courseId) {
        return FPLearnKit.mine("FPCourseApi/noteList", "learnId", courseId, "max", "999", "offset", "1").getJSONArray("result");
    }

    private static void save(Activity noteScreen, String text) {
        ((EditText) noteScreen.findViewById(R.id.learn_note_add_content_view)).setText(text);
        FPLearnKit.tap(noteScreen, "保存");
        assertTrue(FPTestSupport.waitFor(() -> FPLearnKit.dialog(null).contains("笔记保存成功")));
        FPLearnKit.dialog("确定");
        assertTrue(noteScreen.isFinishing());
        FPLearnKit.destroy(noteScreen);
    }

    @Test
    public void addEditAndDeleteNotes() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        final FPLearnDetailActivity detail = FPLearnKit.openCourse("c1");
        FPLearnKit.tap(detail, "笔记");
        FPTestSupport.idleFor(500);
        detail.findViewById(R.id.learn_add_note_btn).performClick();
        Activity add = FPLearnKit.follow(detail);
        FPLearnKit.tap(add, "保存");
        assertTrue(FPLearnKit.dialog("关闭").contains("请输入内容"));
        save(add, "三色以内最稳妥");
        assertEquals("c1-1", notes("c1").getJSONObject(0).getJSONObject("catpter").getString("id"));
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(detail).contains("三色以内最稳妥 | 色彩搭配入门:认识色彩")));
        FPTestSupport.show(detail, "learn-09-notes");

        FPLearnKit.tap(detail, "三色以内最稳妥");
        Activity edit = FPLearnKit.follow(detail);
        assertEquals("三色以内最稳妥", ((EditText) edit.findViewById(R.id.learn_note_add_content_view)).getText().toString());
        save(edit, "一套穿搭不超过三种颜色");
        assertEquals(1, notes("c1").size());
        assertEquals("一套穿搭不超过三种颜色", notes("c1").getJSONObject(0).getString("note"));

        FPLearnKit.destroy(detail);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openUserCenterNoteList(host);
        final Activity mine = FPLearnKit.follow(host);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(mine).contains("一套穿搭不超过三种颜色")));
        FPTestSupport.show(mine, "learn-10-my-notes");
        mine.findViewById(R.id.learn_note_delete_btn).performClick();
        assertTrue(FPLearnKit.dialog("删除").contains("您确定删除笔记？"));
        assertTrue(FPTestSupport.waitFor(() -> FPLearnKit.dialog(null).contains("删除笔记成功")));
        assertEquals(0, notes("").size());
        FPTestSupport.idleFor(500);
        assertFalse(FPTestSupport.texts(mine).contains("一套穿搭不超过三种颜色"));
    }

    @Test
    public void notesAskForTheLogin() {
        FPTestSupport.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openUserCenterNoteList(host);
        FPLearnKit.follow(host);
        assertTrue(FPLearnKit.dialog(null).contains("请先登录系统"));
    }
}
