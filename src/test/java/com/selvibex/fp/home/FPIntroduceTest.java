/*
 * Checks that MainActivity starts FPIntroduceActivity on a first launch, does not start it again
 * once the start button closes it, and starts it again when the cached version code is older. The
 * single test drives the home screen through an ActivityController and follows the intro it
 * starts. It pages the intro with the ViewPager that viewPager() finds, and inspects the next
 * started activity after each resume.
 */
package com.selvibex.fp.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.commons.FPIntroduceActivity;

import org.afinal.simplecache.ACache;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The intro pages: shown by the home screen on a first launch and after an update, once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPIntroduceTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void introShowsOnceAfterInstallAndAfterUpdate() throws Exception {
        FPTestSupport.reset();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final FPIntroduceActivity intro = FPTestSupport.follow(home.get());
        assertTrue(FPTestSupport.show(intro, "intro-page-1").startsWith("行业资讯 | "));
        // Index 2 is the third page; the 500 ms idle lets the pager settle before its texts are
        // read.
        viewPager(intro.getWindow().getDecorView()).setCurrentItem(2);
        FPTestSupport.idleFor(500);
        assertTrue(FPTestSupport.show(intro, "intro-page-3").contains("学习路径 | 私人定制"));

        intro.findViewById(R.id.start_app_btn).performClick();
        assertTrue(intro.isFinishing());
        // The pause and resume run the home screen's resume path again; once the intro has been
        // closed, that path must start nothing.
        home.pause().resume();
        assertNull(Shadows.shadowOf(home.get()).getNextStartedActivity());

        // An update: the cached code is an older version's
        ACache.get(home.get(), "APP_CACHE").put("versionCode", "0");
        // With "0" stored under versionCode in the APP_CACHE cache, this resume sees an older
        // version and starts the intro again.
        home.pause().resume();
        assertEquals(FPIntroduceActivity.class.getName(),
                Shadows.shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static ViewPager viewPager(View view) {
        // Searches depth-first from the given view and returns the first ViewPager found, or null
        // when there is none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = viewPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
