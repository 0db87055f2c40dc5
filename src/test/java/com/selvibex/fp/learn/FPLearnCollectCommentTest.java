package com.selvibex.fp.learn;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Collecting a course from its bottom bar, and its comments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnCollectCommentTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    private static int label(Activity activity, int id) {
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    private static boolean collected() {
        return FPLearnKit.mine("FPUserApi/userCollect").getJSONArray("result").toJSONString().contains("色彩搭配入门");
    }

    @Test
    public void collectUncollectAndComment() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        final FPLearnDetailActivity detail = FPLearnKit.openCourse("c1");
        int collects = label(detail, R.id.bottom_bar_collect_label_view);
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        assertEquals(collects + 1, label(detail, R.id.bottom_bar_collect_label_view));
        assertTrue(FPTestSupport.waitFor(FPLearnCollectCommentTest::collected));
        detail.findViewById(R.id.bottom_bar_collect_btn).performClick();
        assertEquals(collects, label(detail, R.id.bottom_bar_collect_label_view));
        assertTrue(FPTestSupport.waitFor(() -> !collected()));

        int comments = label(detail, R.id.bottom_bar_comment_label_view);
        detail.findViewById(R.id.bottom_bar_comment_btn).performClick();
        final Activity list = FPLearnKit.follow(detail);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(list).contains("讲得很清楚，适合入门。")));
        ((EditText) list.findViewById(R.id.comment_input_text_view)).setText("配色例子很实用");
        list.findViewById(R.id.comment_send_btn).performClick();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.call("FPCourseApi/courseCommentList", "courseId", "c1")
                .getJSONArray("result").toJSONString().contains("配色例子很实用")));
        assertTrue(FPTestSupport.waitFor(() -> label(detail, R.id.bottom_bar_comment_label_view) == comments + 1));
        assertTrue(FPTestSupport.show(list, "learn-11-comments").contains("配色例子很实用"));
    }
}
