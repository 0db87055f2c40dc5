package com.selvibex.fp.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/**
 * What the learn tests do as a user would: open a course as the app does, tap a shown text, play,
 * answer a dialog; and the server-side set-up and look-ups (purchases, the user's own data).
 */
class FPLearnKit {

    /** Opens a course's detail as the app does (FPNavgationUtil.openLearnDetail) and waits until it shows. */
    static FPLearnDetailActivity openCourse(String courseId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNewsItem item = new FPNewsItem();
        item.setId(courseId);
        FPNavgationUtil.openLearnDetail(host, item);
        return shown(FPLearnKit.<FPLearnDetailActivity>follow(host));
    }

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    /** As FPTestSupport.follow, keeping the screen's controller so that destroy can close it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the detail has its course (and the study-record answer). */
    static FPLearnDetailActivity shown(final FPLearnDetailActivity detail) {
        FPTestSupport.waitFor(() -> FPTestSupport.texts(detail).contains("课程学分"));
        FPTestSupport.idleFor(300);
        return detail;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()) && view.isShown()) {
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

    /** Taps the shown text (its nearest clickable view). */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + FPTestSupport.texts(activity));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tapRow(Activity activity, int listId, int position) {
        tapRow((ListView) activity.findViewById(listId), position);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The latest dialog's texts; presses its button named so when given. */
    static String dialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        View root = dialog.getWindow().getDecorView();
        String texts = collect(root, new StringBuilder()).toString();
        if (button != null) {
            View view = find(root, button);
            view.performClick();
            ShadowLooper.idleMainLooper();
        }
        return texts;
    }

    private static StringBuilder collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }

    /** The stand-in's address of a course video; registered as playable media of that length. */
    static String media(String name, int durationMs) {
        String url = "http://127.0.0.1:" + System.getProperty("fp.server.port") + "/SXJPData.api/media/" + name;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    /** Lets the video play for the given time and the app's 1 s play timer report it. */
    static void play(long millis) throws InterruptedException {
        FPTestSupport.idleFor(millis);
        Thread.sleep(1300);
        ShadowLooper.idleMainLooper();
    }

    static String playerTime(FPLearnDetailActivity detail) {
        View player = detail.findViewById(R.id.fp_learn_video_player);
        return ((fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard) player).currentTimeTextView.getText().toString();
    }

    /** A direct call to the stand-in as the session's user. */
    static JSONObject mine(String action, String... keyValues) {
        String[] all = Arrays.copyOf(new String[]{"token", FPSession.shareInstance().fetchUser().getToken()}, 2 + keyValues.length);
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return FPTestSupport.call(action, all);
    }

    /** Set-up: the session's user pays for the given chapters / VIP at the stand-in, and the session takes the new state. */
    static void paid(String... ids) {
        JSONObject detail = new JSONObject();
        detail.put("ids", Arrays.asList(ids));
        JSONObject charge = mine("FPCommon/recharge", "amount", "1.00", "subject", "test", "body", "test",
                "channel", "alipay", "extra", JSON.toJSONString(detail));
        FPTestSupport.server.markPaid(charge.getJSONObject("result").getString("id"));
        FPSession.shareInstance().addUser(mine("FPUserApi/userDetail").getObject("result", FPUser.class));
    }

    /** Closes a screen as Android does after finish(); screens it started and nobody opened are dropped. */
    static void destroy(Activity activity) {
        Shadows.shadowOf(activity).clearNextStartedActivities();
        controllers.remove(activity).pause().stop().destroy();
    }

    /** The screen that the given one started last, without opening it. */
    static Intent started(Activity from) {
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }
}
