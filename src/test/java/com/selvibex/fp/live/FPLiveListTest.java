/*
 * Robolectric tests of the live tab on the home screen: the rows on each of its three pages, the
 * login needed to open a live, and how later pages are appended. liveTab builds a MainActivity and
 * switches to the third tab. page clicks one of the titles in live_title_nav, then waits on the
 * ListView of the FPQueryLiveFragment that fragment takes from the ViewPager at the same index.
 * rows reads the title text of each row view. Each test calls FPTestSupport.reset first, against
 * one server started once for the class.
 */
package com.selvibex.fp.live;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.FPQueryLiveFragment;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.dispose.events.FPOnLoadLiveListEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.lives.FPLiveModel;
import com.selvibex.fp.request.http.FPResponseCode;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tab 2: the three pages of lives, the login gate, the paging.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLiveListTest {
    /**
     * Runs once before any test in the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @After
    public void leave() {
        // Runs after every test, whether it passed or failed.
        FPLiveHost.leave();
    }

    private static MainActivity liveTab() {
        // setup() drives the activity through create, start and resume, so the tab widget exists
        // before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Gives the live tab 600 ms to load its pages before any title is clicked.
        FPTestSupport.idleFor(600);
        return main;
    }

    /** Clicks the page's title and waits for its rows. */
    private static ListView page(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.live_title_nav)).getChildAt(0)).getChildAt(index).performClick();
        // The fragment is looked up by the same index as the clicked title, so this only holds
        // while the title order matches the pager order.
        final ListView list = (ListView) fragment(main, index).getView().findViewById(R.id.live_list_view);
        // waitFor's boolean is asserted, so a page that never gets a row fails the test here
        // rather than returning an empty list.
        assertTrue(FPTestSupport.waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    private static FPQueryLiveFragment fragment(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.live_content_list_view);
        // Callers call getView() on the result, so this only works while getItem hands back the
        // fragment that is actually on screen.
        return (FPQueryLiveFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Only row views that are laid out are read, so a page with more rows than fit on screen gives
     * just its visible titles.
     */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.live_list_title_view)).getText().toString());
        }
        return titles;
    }

    @Test
    public void threePhasesAndALiveOpens() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        MainActivity main = liveTab();

        // Pages are visited in the order 0, 2, 1 so that page 1, the one used below, is the one
        // left showing.
        assertEquals("[春夏新品预告直播]", rows(page(main, 0)).toString());
        assertEquals("[零售数据公开课回放]", rows(page(main, 2)).toString());
        ListView now = page(main, 1);
        assertEquals("[周末穿搭答疑, 订货会现场]", rows(now).toString());
        // show returns the screen's texts joined into one string, which is then searched for the
        // lecturer and time line.
        String texts = FPTestSupport.show(main, "live-list");
        assertTrue(texts.contains("讲师:陈老师 | 时间:"));

        // Row 0 of page 1 is the first live on that page, whose id is checked as l2 once the
        // detail screen opens.
        now.performItemClick(now.getChildAt(0), 0, 0);
        FPLiveDetailActivity live = FPLiveHost.follow(main).get();
        assertEquals("l2", live.getIntent().getStringExtra("LIVE_ID"));
        assertTrue(FPTestSupport.texts(live).contains("课程名称：周末穿搭答疑"));

        // a new home screen in the same process starts on 准备开播 and shows it
        assertEquals("[春夏新品预告直播]", rows(page(liveTab(), 0)).toString());
    }

    @Test
    public void openingALiveNeedsALogin() throws Exception {
        FPTestSupport.reset();
        // No newUser call here, so no one is logged in when the row is clicked.
        MainActivity main = liveTab();
        ListView upcoming = page(main, 0);

        upcoming.performItemClick(upcoming.getChildAt(0), 0, 0);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FPLoginActivity.class.getName(), next.getComponent().getClassName());
        // Drains every remaining started intent; none of them may be the detail screen, so the
        // login gate cannot also open the live behind it.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(FPLiveDetailActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void laterPagesAppendAndOnlyAFullPageAsksForMore() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        MainActivity main = liveTab();
        final ListView now = page(main, 1);
        FPQueryLiveFragment fragment = fragment(main, 1);
        BGARefreshLayout refresh = (BGARefreshLayout) fragment.getView().findViewById(R.id.live_list_refresh_layout);

        // 2 rows, less than a page of 20: no more to show; the server's page 2 is empty
        assertFalse(fragment.onBGARefreshLayoutBeginLoadingMore(refresh));
        // There is no condition to wait for here, so the test lets a full second of wall time
        // pass. Any late answer for page 2 would land in that time and change the count below.
        final long answered = System.currentTimeMillis() + 1000;
        FPTestSupport.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(2, now.getAdapter().getCount());

        // page 2 as the server sends it when there are more: a full page, after the first rows
        List<FPLiveModel> more = new ArrayList<>();
        // Twenty rows make a full page, which is what lets load-more report that there may be
        // more.
        for (int i = 0; i < 20; i++) {
            FPLiveModel model = new FPLiveModel();
            model.setId("more" + i);
            model.setTitle("第二页" + i);
            // Each new row borrows the user of the first real row, so it has a user to show.
            model.setUser(((FPLiveModel) now.getAdapter().getItem(0)).getUser());
            more.add(model);
        }
        FPJSONResult result = new FPJSONResult(FPResponseCode.SUCCES, "");
        result.setResult(more);
        // Posting the event the list listens for with the list call's name makes the fragment
        // treat this result as its next page.
        EventBus.getDefault().post(new FPOnLoadLiveListEvent("FPLiveApi/liveNewsList", result));
        FPTestSupport.idleFor(100);
        // The 2 existing rows plus the 20 posted ones give 22.
        assertEquals(22, now.getAdapter().getCount());
        assertEquals("周末穿搭答疑", ((FPLiveModel) now.getAdapter().getItem(0)).getTitle());
        // Position 2 is the first posted row, so the new page went after the existing rows rather
        // than replacing them.
        assertEquals("第二页0", ((FPLiveModel) now.getAdapter().getItem(2)).getTitle());
        assertTrue(fragment.onBGARefreshLayoutBeginLoadingMore(refresh));

        // a next page keeps the list where the user has scrolled it
        now.setSelection(12);
        // Lets the list lay out at the new selection, so getFirstVisiblePosition reflects the
        // scroll before the next page arrives.
        FPTestSupport.idleFor(100);
        int shown = now.getFirstVisiblePosition();
        assertTrue(shown > 0);
        EventBus.getDefault().post(new FPOnLoadLiveListEvent("FPLiveApi/liveNewsList", result));
        FPTestSupport.idleFor(100);
        // The same 20 rows posted a second time are appended again: 22 + 20 gives 42.
        assertEquals(42, now.getAdapter().getCount());
        assertEquals(shown, now.getFirstVisiblePosition());
    }
}
