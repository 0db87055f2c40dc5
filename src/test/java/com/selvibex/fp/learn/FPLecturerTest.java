/*
 * Walks from a course detail into the lecturer area and checks its ranking, one lecturer's course
 * list and loading of further ranking rows, against the test server started once for the class.
 * lecturerPage() is the shared entry: it opens course c2, taps the lecturer entry and waits until
 * the ranking holds 20 rows and a course title is shown. Lecturer names are read from the
 * adapter's items rather than from row views, so rows outside the visible range can be checked as
 * well.
 */
package com.selvibex.fp.learn;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.models.learns.FPLecturer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.selvibex.fp.FPTestSupport.idleFor;
import static com.selvibex.fp.FPTestSupport.reset;
import static com.selvibex.fp.FPTestSupport.show;
import static com.selvibex.fp.FPTestSupport.texts;
import static com.selvibex.fp.FPTestSupport.waitFor;
import static com.selvibex.fp.learn.FPLearnKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Lecturers: the lecturer page from a course, the ranking, one lecturer's courses, and loading more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLecturerTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    private static Activity lecturerPage() {
        FPLearnDetailActivity detail = openCourse("c2");
        tap(detail, "进入讲师专区");
        final Activity page = follow(detail);
        assertTrue(waitFor(() -> ranking(page).getCount() == 20 && texts(page).contains("廓形与身材")));
        // The extra idle lets pending UI work finish before the page is shown or tapped.
        idleFor(500);
        return page;
    }

    private static ListView ranking(Activity page) {
        return (ListView) page.findViewById(R.id.lecturer_order_list_view);
    }

    /**
     * The name is whatever the item's user prints as text.
     */
    private static String name(ListView list, int position) {
        return ((FPLecturer) list.getAdapter().getItem(position)).getUser().toString();
    }

    @Test
    public void lecturerPageRankingAndCoursesOpenADetail() throws Exception {
        reset();
        Activity page = lecturerPage();
        // show() returns the screen's texts, which the checks match as entries joined by " | ".
        String shown = show(page, "learn-10-lecturer");
        assertTrue(shown.contains("讲师专区 | 陈老师 | 讲师课程 | 讲师排行 | 廓形与身材"));
        assertTrue(shown.contains("色彩搭配入门 | 陈思 | 2017-02-10"));
        assertEquals("周老师", name(ranking(page), 1));

        // Row 1 is the second-ranked lecturer; tapping it starts that lecturer's course list.
        tapRow(page, R.id.lecturer_order_list_view, 1);
        final Activity courses = follow(page);
        assertTrue(waitFor(() -> texts(courses).contains("买手选品方法")));
        assertTrue(show(courses, "learn-11-lecturer-courses").contains("讲师课程 | 买手选品方法 | 周远 | 2017-02-25 | 评论 | 0"));
        // the screen's fragment holder has the same id as the fragment's list
        ViewGroup holder = (ViewGroup) courses.findViewById(R.id.lecturer_course_list_view);
        // Since the holder and the list share an id, a lookup on the activity yields the holder;
        // the list is reached through the refresh layout inside it.
        tapRow((ListView) holder.findViewById(R.id.lecturer_course_refresh_layout).findViewById(R.id.lecturer_course_list_view), 0);
        FPLearnDetailActivity detail = shown(follow(courses));
        assertTrue(texts(detail).contains("课程名称：买手选品方法"));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() {
        reset();
        Activity page = lecturerPage();
        final ListView list = ranking(page);
        assertEquals("陈老师", name(list, 0));
        ((BGARefreshLayout) list.getParent()).beginLoadingMore();
        assertTrue(waitFor(() -> list.getCount() == 22));
        assertEquals("陈老师", name(list, 0));
        assertEquals("彭老师", name(list, 21));
        // Selecting the last row scrolls it into view so its rank and name appear among the shown
        // texts.
        list.setSelection(21);
        idleFor(500);
        assertTrue(texts(page).contains("22 | 彭老师"));
    }
}
