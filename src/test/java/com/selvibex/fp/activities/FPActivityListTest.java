/*
 * Drives the activities tab of MainActivity. It taps the tab, finds its two list pages through the
 * fragment manager, and checks paging, pull to refresh and a row opening the detail. It also
 * checks that a load-more that failed is asked for again. The full list is expected to hold 23
 * activities: 20 on the first page and 3 on the second. Each test starts with FPTestSupport.reset,
 * and the second one stops and restarts the shared server on the same port.
 */
package com.selvibex.fp.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityQueryFragment;
import com.selvibex.fp.models.activities.FPActivity;

import fpserver.FPServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The activities tab lists its two types page by page, and a row opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPActivityListTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void tabListsTopAndAllActivitiesAndOpensDetail() throws Exception {
        FPTestSupport.reset();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 of the host's tab widget is the activities tab.
        FPActivitySteps.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        // Lets the tab switch run and the pager's fragments attach before they are looked up.
        FPTestSupport.idleFor(600);
        final FPActivityQueryFragment top = page(main, 0);
        assertTrue(FPTestSupport.waitFor(() -> top.getActivityListAdapter().getCount() > 0));
        // page 0: the recommended activities, without the countdown
        assertEquals("[买手订货会参观, 春夏搭配沙龙]", subjects(top).toString());
        // getView with a null convertView builds a fresh row for item 0, so its countdown view
        // shows what the adapter sets for this page.
        assertEquals(View.GONE, top.getActivityListAdapter().getView(0, null, list(top))
                .findViewById(R.id.activity_count_down_view).getVisibility());
        // a video row is titled with its media's title
        assertTrue(FPTestSupport.show(main, "act-01-top").contains("| 订货会 | 活动主题:\t买手订货会参观 |"));

        // the tab strip's second tab: every activity, 20 a page, with the countdown
        FPActivitySteps.tap(FPActivitySteps.find(main.getWindow().getDecorView(), "全部活动"));
        final FPActivityQueryFragment all = page(main, 1);
        assertTrue(FPTestSupport.waitFor(() -> all.getActivityListAdapter().getCount() == 20));
        assertEquals(View.VISIBLE, all.getActivityListAdapter().getView(0, null, list(all))
                .findViewById(R.id.activity_count_down_view).getVisibility());
        FPTestSupport.show(main, "act-02-all");

        // load more appends page 2 (the last 3); pull to refresh starts again from page 1
        all.getRefreshContentLayout().beginLoadingMore();
        assertTrue(FPTestSupport.waitFor(() -> all.getActivityListAdapter().getCount() == 23));
        assertEquals(23, new java.util.HashSet<>(subjects(all)).size());
        assertTrue(subjects(all).contains("冬季街拍分享会"));
        // Refreshing clears the adapter before the request goes out, which is why the count is 0
        // right after the call.
        all.getRefreshContentLayout().beginRefreshing();
        assertEquals(0, all.getActivityListAdapter().getCount());
        assertTrue(FPTestSupport.waitFor(() -> all.getActivityListAdapter().getCount() == 20));

        // a row opens that activity's detail
        ListView list = list(all);
        FPActivity row = all.getActivityListAdapter().getItem(3);
        // Position 3 and id 3 are passed as the list would for a tap on the fourth row.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // peek leaves the intent in place for follow to open it.
        Intent intent = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
        assertEquals(row.getId(), intent.getStringExtra(FPActivityDetailActivity.ACTIVITY_DETAIL));
        final FPActivityDetailActivity detail = FPTestSupport.follow(main);
        assertTrue(FPTestSupport.waitFor(() -> FPActivitySteps.shown(detail)));
        assertTrue(FPTestSupport.texts(detail).contains(row.getActivitySubject()));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        FPTestSupport.reset();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FPActivitySteps.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        FPTestSupport.idleFor(600);
        FPActivitySteps.tap(FPActivitySteps.find(main.getWindow().getDecorView(), "全部活动"));
        final FPActivityQueryFragment all = page(main, 1);
        assertTrue(FPTestSupport.waitFor(() -> all.getActivityListAdapter().getCount() == 20));

        // the server is out of reach for one load more (a fresh one then takes its port); the next
        // load more brings page 2
        int port = FPTestSupport.server.getPort();
        FPTestSupport.server.stop();
        try {
            // With the server stopped, the request cannot reach it, and the app shows a dialog
            // with its message.
            all.getRefreshContentLayout().beginLoadingMore();
            assertTrue(FPTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            assertEquals("服务器返回数据格式错误", FPActivitySteps.lastMessage());
        } finally {
            // Runs in finally so a failing assertion still leaves a server on the same port for
            // the later steps and tests.
            FPTestSupport.server = FPServer.start(port);
        }
        // Gives the looper time to finish the failed load before the next one starts.
        FPTestSupport.idleFor(500);
        all.getRefreshContentLayout().beginLoadingMore();
        // Reaching 23 means the page that failed was requested again, not skipped.
        assertTrue(FPTestSupport.waitFor(() -> all.getActivityListAdapter().getCount() == 23));
    }

    private static FPActivityQueryFragment page(MainActivity main, int index) {
        // Pager fragments are tagged "android:switcher:" + the pager's view id + ":" + the page
        // index, so index 0 is the recommended page and 1 the full list.
        return (FPActivityQueryFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_content_list_view + ":" + index);
    }

    private static ListView list(FPActivityQueryFragment page) {
        return (ListView) page.getView().findViewById(R.id.activity_list_view);
    }

    /**
     * Reads every subject in adapter order, so a list can be compared with its string form or
     * checked for duplicates.
     */
    private static List<String> subjects(FPActivityQueryFragment page) {
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < page.getActivityListAdapter().getCount(); i++) {
            subjects.add(page.getActivityListAdapter().getItem(i).getActivitySubject());
        }
        return subjects;
    }
}
