/*
 * Robolectric tests of MainActivity's four-tab host and left drawer, run on a fixed 360x640 dp
 * screen with native graphics. Each test calls FPTestSupport.reset(), builds a new MainActivity
 * and drives it through tab(), which takes tab views by index 0 to 3 from the FragmentTabHost's
 * widget. assertSelected and shows check a tab's look by comparing drawables. doubleTap feeds raw
 * touch events, and frames() keeps drawing the decor view so the drawer's slide can finish before
 * its state is read. The static FPShareAttr.currentSelectTabIndex is read to check which tab the
 * app records as selected.
 */
package com.selvibex.fp.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsListActivity;
import com.selvibex.fp.dispose.events.FPLoadSubscribeEvent;
import com.selvibex.fp.models.news.FPSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen: its four tabs, the tab rules (title bar, drawer lock, double tap) and the
 * channel drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPHomeTest {
    /**
     * Indexed by tab position, so SELECTED_ICONS[i] is the icon tab i may show only while it is
     * selected; the order must follow the tabs 资讯, 学习, 直播, 活动.
     */
    private static final int[] SELECTED_ICONS = {R.drawable.information_icon_s, R.drawable.study_icon_s,
            R.drawable.live_icon_s, R.drawable.campaign_icon_s};

    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void homeShowsFourTabsEachWithItsContent() throws Exception {
        FPTestSupport.reset();
        // The splash's way here is the start's test (FPAppStartTest)
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("春夏流行色：薄荷绿回归")));
        // The tab labels come last in the joined texts, in tab order, and tab 0 is the selected
        // one at start.
        assertTrue(FPTestSupport.texts(main).endsWith("资讯 | 学习 | 直播 | 活动 | "));
        assertSelected(main, 0);

        // Each tab shows its own content: courses, lives, activities
        String[] contents = {"色彩搭配入门", "春夏新品预告直播", "春夏搭配沙龙"};
        // Tabs 1 to 3 map to contents[0] to contents[2]; after each click the test idles 600 ms
        // before polling for that tab's text, then checks that only that tab looks selected.
        for (int tab = 1; tab < 4; tab++) {
            final String content = contents[tab - 1];
            tab(main, tab).performClick();
            FPTestSupport.idleFor(600);
            assertTrue(content, FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains(content)));
            assertSelected(main, tab);
        }
        FPTestSupport.show(main, "home-tab-activity");
        // With tab 3 shown, the learn tab's course title is no longer among the texts.
        assertFalse(FPTestSupport.texts(main).contains("色彩搭配入门"));
    }

    @Test
    public void tabRulesForTitleBarAndDrawer() throws Exception {
        FPTestSupport.reset();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.slide_layout);
        View titleBar = main.findViewById(R.id.fp_main_title_bar);
        // The order 2, 3, 1, 0 makes every click change the tab. drawerTab is true for tabs 0 and
        // 1, which show the title bar and unlock the left drawer; tabs 2 and 3 hide the bar and
        // lock the drawer closed.
        for (int tab : new int[]{2, 3, 1, 0}) {
            tab(main, tab).performClick();
            boolean drawerTab = tab < 2;
            assertEquals(tab, FPShareAttr.currentSelectTabIndex);
            assertEquals(drawerTab ? View.VISIBLE : View.GONE, titleBar.getVisibility());
            assertEquals(drawerTab ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    drawer.getDrawerLockMode(Gravity.LEFT));
        }

        // A double tap on the selected tab opens the drawer on tabs 0 and 1 only
        tab(main, 2).performClick();
        // frames() runs after the double tap so a drawer that had started to slide would be open
        // by the check; on tab 2 it must stay closed.
        doubleTap(tab(main, 2));
        frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        tab(main, 1).performClick();
        doubleTap(tab(main, 1));
        frames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("学习 | 搭配基础 | 买手进阶 | 我的订阅")));
        FPTestSupport.show(main, "home-drawer-learn");

        // A new home screen starts at tab 0 again, also for the screens that read the shared index
        Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 1 was the last tab clicked, so reading 0 here shows that creating a MainActivity
        // resets the static index.
        assertEquals(0, FPShareAttr.currentSelectTabIndex);
    }

    /** The drawer's channels open their list; a closed home screen leaves no drawer listener on the bus. */
    @Test
    public void drawerOpensChannelList() throws Exception {
        FPTestSupport.reset();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = home.get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.slide_layout);
        drawer.openDrawer(Gravity.LEFT);
        frames(main);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("资讯 | 潮流趋势 | 品牌动态 | 行业观察 | 我的订阅")));
        FPTestSupport.show(main, "home-drawer-news");

        ListView channels = (ListView) main.findViewById(R.id.news_subscribe_list_view);
        // Clicks row 1, the second channel; the extra checked below shows that its label is 品牌动态.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        FPTestSupport.idleFor(200);
        final FPNewsListActivity list = FPTestSupport.follow(main);
        assertEquals("品牌动态", list.getIntent().<FPSubscribe>getParcelableExtra("SUBSCRIBE_KEY").getLabel());
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(list).contains("设计师联名系列下周发售")));
        FPTestSupport.show(list, "home-channel-list");
        assertFalse(FPTestSupport.texts(list).contains("春夏流行色"));

        // Drives the home screen through pause, stop and destroy in that order before the bus is
        // checked.
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(FPLoadSubscribeEvent.class));
    }

    private static View tab(MainActivity main, int index) {
        return ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index);
    }

    /**
     * Only the given tab shows its selected icon, black label and selected background.
     */
    private static void assertSelected(MainActivity main, int selected) {
        for (int i = 0; i < 4; i++) {
            View tab = tab(main, i);
            // For each tab the icon, label colour and background must match whether i is the
            // selected index. For example, with selected == 2 only tab 2 may show live_icon_s, a
            // black label and selected_btn; tabs 0, 1 and 3 must show neither image and must have
            // white labels.
            assertEquals(i == selected, shows(tab, R.id.tab_bar_icon_view, SELECTED_ICONS[i]));
            assertEquals(i == selected ? Color.BLACK : Color.WHITE,
                    ((TextView) tab.findViewById(R.id.tab_bar_label_view)).getCurrentTextColor());
            assertEquals(i == selected, shows(tab, R.id.tab_bar_select_bg_view, R.drawable.selected_btn));
        }
    }

    private static boolean shows(View tab, int imageViewId, int drawableId) {
        Drawable drawable = ((ImageView) tab.findViewById(imageViewId)).getDrawable();
        // Drawables loaded from the same resource share one ConstantState, so an identity
        // comparison tells whether the ImageView shows that resource. A null drawable counts as
        // not shown.
        return drawable != null && drawable.getConstantState()
                == ContextCompat.getDrawable(tab.getContext(), drawableId).getConstantState();
    }

    private static void doubleTap(View view) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Both pairs share one down time. The downs fall at +0 and +120 ms and the ups at +50
            // and +170 ms, all at point (10, 10), so the two taps land on the same spot 120 ms
            // apart.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 120, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 120 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    /**
     * Draws the screen frame after frame for half a second, as the display does; the drawer's slide
     * advances while it is drawn.
     */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup(); a zero width or height
        // would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms each give about 480 ms of idling and drawing.
        for (int i = 0; i < 30; i++) {
            FPTestSupport.idleFor(16);
            root.draw(canvas);
        }
    }
}
