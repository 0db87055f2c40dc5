package com.selvibex.fp;

import android.app.Activity;
import android.view.View;

import com.selvibex.fp.controllers.FPStartUpActivity;
import com.selvibex.fp.controllers.MainActivity;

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
 * The start: the application is created with all its set-up, the splash opens the home screen after
 * its 2 seconds, a first launch shows the intro pages once, and the news tab loads from the backend
 * stand-in. Each screen's texts are printed
 * and its picture written under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPAppStartTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @Test
    public void splashOpensHomeWithNews() throws Exception {
        FPTestSupport.reset();
        Activity splash = Robolectric.buildActivity(FPStartUpActivity.class).setup().get();
        FPTestSupport.show(splash, "01-splash");
        FPTestSupport.idleFor(2500);
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        final MainActivity main = home.get();
        // A first launch: the home screen opens the intro pages over itself
        Activity intro = FPTestSupport.follow(main);
        FPTestSupport.show(intro, "02-intro");
        intro.findViewById(R.id.start_app_btn).performClick();
        assertTrue(intro.isFinishing());
        home.pause().resume();

        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(main).contains("评论")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fp_main_title_bar).getVisibility());
        FPTestSupport.show(main, "03-home");
    }

    /** A splash left before its 2 seconds opens nothing. */
    @Test
    public void splashLeftBeforeItsTimeOpensNothing() {
        FPTestSupport.reset();
        ActivityController<FPStartUpActivity> splash = Robolectric.buildActivity(FPStartUpActivity.class).setup();
        FPTestSupport.idleFor(1000);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        FPTestSupport.idleFor(2500);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }
}
