/*
 * Tests FPSearchActivity, opened from the home title view. openSearch() resets, builds
 * MainActivity, clicks its title view and follows the search screen it starts. search() fills the
 * input box and clicks the title bar's right button. The tests then poll for result texts and
 * check the intent each result row starts, using tap() and find() to locate a row by its shown
 * title and click its nearest clickable ancestor.
 */
package com.selvibex.fp.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.FPSearchActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.models.news.FPNewsItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.titlebar.BGATitlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Search from the home title: the results in their blocks, and each row opening its item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPSearchTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void keywordShowsBlocksAndRowsOpenTheirItems() throws Exception {
        final FPSearchActivity search = openSearch();
        search(search, "零售数据");
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(search).contains("零售数据公开课回放")));
        String texts = FPTestSupport.show(search, "search-results");
        // The regex fixes the order of the blocks in the joined texts: 资讯, then 学习, then 活动, then
        // 直播, each header followed by the row that matches the keyword.
        assertTrue(texts, texts.matches(".*资讯 \\| 一季度服装零售数据解读 .*学习 \\| 零售数据分析 .*"
                + "活动 \\| 零售数据工作坊 .*直播 \\| 零售数据公开课回放 .*"));
        // Items without the keyword, such as the 春夏 ones, must not appear.
        assertFalse(texts.contains("春夏"));

        tap(search, "一季度服装零售数据解读");
        // getNextStartedActivity takes each intent off the queue, so each later check sees only
        // the intent from the tap before it.
        Intent news = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FPNewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // News and course rows pass a parcelable FPNewsItem, while activity and live rows pass a
        // plain string id.
        assertEquals("n7", news.<FPNewsItem>getParcelableExtra("NEWS_DETAIL_KEY").getId());
        tap(search, "零售数据分析");
        Intent course = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FPLearnDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c4", course.<FPNewsItem>getParcelableExtra("COURSE_ITEM").getId());
        tap(search, "零售数据工作坊");
        Intent activity = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FPActivityDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a3", activity.getStringExtra("ACTIVITY_DETAIL"));
        // A live needs a login, as from the live list
        tap(search, "零售数据公开课回放");
        assertEquals(FPLoginActivity.class.getName(),
                Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // Once newUser() has run, the same row opens the live detail with its id in LIVE_ID.
        FPTestSupport.newUser();
        tap(search, "零售数据公开课回放");
        Intent live = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FPLiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("l4", live.getStringExtra("LIVE_ID"));
    }

    @Test
    public void emptySearches() throws Exception {
        final FPSearchActivity search = openSearch();
        final ViewGroup results = (ViewGroup) search.findViewById(R.id.search_result_content);
        // A blank keyword sends nothing: no loading box
        Dialog homeLoadBox = ShadowDialog.getLatestDialog();
        search(search, "  ");
        // If the blank keyword had been sent, a new loading dialog would now be the latest;
        // getting the same instance back shows that none was shown.
        assertSame(homeLoadBox, ShadowDialog.getLatestDialog());

        // A keyword that matches nothing: the loading box closes and no block shows
        search(search, "无此关键字");
        final Dialog loadBox = ShadowDialog.getLatestDialog();
        // This search's loading box is captured right after the click and polled until it closes;
        // only then is the empty result area checked.
        assertTrue(FPTestSupport.waitFor(() -> !loadBox.isShowing()));
        assertEquals(0, results.getChildCount());
        FPTestSupport.show(search, "search-nothing");
    }

    private static FPSearchActivity openSearch() {
        FPTestSupport.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home title view is the search entry; follow(main) yields the FPSearchActivity that
        // the click started.
        main.findViewById(R.id.fp_home_title_view).performClick();
        return FPTestSupport.follow(main);
    }

    private static void search(FPSearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_input_box_view)).setText(keyword);
        ((BGATitlebar) search.findViewById(R.id.search_title_view)).getRightCtv().performClick();
    }

    /**
     * Taps the result row that shows the given title.
     */
    private static void tap(FPSearchActivity search, String title) {
        View row = find(search.getWindow().getDecorView(), title);
        // Climbs from the matching text view to the first ancestor with a click listener, because
        // the row's listener can sit above the text view itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View find(View view, String text) {
        // Pre-order depth-first search: a view is checked before its children, so the first exact
        // match in layout order wins, and null comes back when no text matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
