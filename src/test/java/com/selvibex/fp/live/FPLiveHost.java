package com.selvibex.fp.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.player.FPKSYPlayer;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.http.FPResponseCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's part for the live screen: what Android does and Robolectric doesn't (the manifest's
 * orientation at start, turning the device when the screen asks), and what a person sees of the
 * player, the danmaku and the server's answers.
 */
final class FPLiveHost {
    private static ActivityController<FPLiveDetailActivity> opened;

    private FPLiveHost() {
    }

    /**
     * Leaves the live screen opened last (its room state is static: a next screen starts fresh).
     */
    static void leave() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /**
     * Opens the live screen that the given screen started last.
     */
    static ActivityController<FPLiveDetailActivity> follow(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(FPLiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FPLiveDetailActivity> controller = Robolectric.buildActivity(FPLiveDetailActivity.class, intent);
        controller.get().setRequestedOrientation(from.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        controller.setup();
        opened = controller;
        final FPLiveDetailActivity live = controller.get();
        FPTestSupport.waitFor(() -> FPTestSupport.texts(live).contains("课程名称"));
        return controller;
    }

    /**
     * Opens a live as the app does (FPNavgationUtil.openLiveDetail) and waits for its details.
     */
    static ActivityController<FPLiveDetailActivity> open(String liveId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openLiveDetail(from, liveId);
        return follow(from);
    }

    /**
     * Turns the device to the orientation the screen asked for last.
     */
    static void turn(ActivityController<FPLiveDetailActivity> controller) {
        boolean land = controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        FPTestSupport.idleFor(100);
    }

    /**
     * Clicks the tab of the live screen that shows the given title.
     */
    static void tab(Activity live, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) live.findViewById(R.id.live_detail_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        FPTestSupport.idleFor(100);
    }

    /**
     * The screen's player (the stand-in decodes nothing; its URL and state are what would play).
     */
    static FPKSYPlayer player(FPLiveDetailActivity live) throws Exception {
        java.lang.reflect.Field field = FPLiveDetailActivity.class.getDeclaredField("livePlayer");
        field.setAccessible(true);
        return (FPKSYPlayer) field.get(live);
    }

    /**
     * How many pixels the view paints (the danmaku view has no background of its own).
     */
    static int ink(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (bitmap.getPixel(x, y) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The server's answers to the app's requests, as they come back through EventBus.
     */
    public static class Answers {
        final List<FPResponseDoneEvent> events = new CopyOnWriteArrayList<>();

        Answers() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onAnswer(FPResponseDoneEvent event) {
            events.add(event);
        }

        boolean ok(String action) {
            for (FPResponseDoneEvent event : events) {
                if (action.equals(event.getActionName()) && event.getResult().getCode() == FPResponseCode.SUCCES) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The live as the server keeps it now.
     */
    static JSONObject serverLive(String liveId) {
        return FPTestSupport.call("FPLiveApi/liveDetail", "liveId", liveId).getJSONObject("result");
    }
}
