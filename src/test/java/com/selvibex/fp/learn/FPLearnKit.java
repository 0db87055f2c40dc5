package com.selvibex.fp.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The learn tests' steps: open screens as the app does, tap what is shown, play, answer dialogs;
 * set-up and look-ups at the stand-in as the session's user.
 */
class FPLearnKit {
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** A course's detail opened by FPNavgationUtil.openLearnDetail with only the id, as the learning path does. */
    static FPLearnDetailActivity openCourse(String courseId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNewsItem item = new FPNewsItem();
        item.setId(courseId);
        FPNavgationUtil.openLearnDetail(host, item);
        return shown(FPLearnKit.<FPLearnDetailActivity>follow(host));
    }

    static FPLearnDetailActivity shown(final FPLearnDetailActivity detail) {
        FPTestSupport.waitFor(() -> FPTestSupport.texts(detail).contains("课程学分"));
        FPTestSupport.idleFor(300);
        return detail;
    }

    /** As FPTestSupport.follow, keeping the controller for destroy. */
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

    /** Closes a screen as Android does after finish(); what it started and nobody opened is dropped. */
    static void destroy(Activity activity) {
        Shadows.shadowOf(activity).clearNextStartedActivities();
        controllers.remove(activity).pause().stop().destroy();
    }

    static Intent started(Activity from) {
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text, that is its nearest clickable view. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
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

    /** The open dialog's message; presses its button so named when one is given. */
    static String dialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        if (button != null) {
            find(dialog.getWindow().getDecorView(), button).performClick();
            ShadowLooper.idleMainLooper();
        }
        return message;
    }

    /** Registers the stand-in's course video as playable media of that length. */
    static void media(String name, int durationMs) {
        String url = "http://127.0.0.1:" + FPTestSupport.server.getPort() + "/SXJPData.api/media/" + name;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Plays on for the given time, then lets the app's 1 s play timer report. */
    static void play(long millis) throws InterruptedException {
        FPTestSupport.idleFor(millis);
        Thread.sleep(1300);
        ShadowLooper.idleMainLooper();
    }

    static JCVideoPlayerStandard player(Activity detail) {
        return (JCVideoPlayerStandard) detail.findViewById(R.id.fp_learn_video_player);
    }

    static String playerTime(Activity detail) {
        return player(detail).currentTimeTextView.getText().toString();
    }

    /** A direct call to the stand-in as the session's user. */
    static JSONObject mine(String action, String... keyValues) {
        String[] all = new String[keyValues.length + 2];
        all[0] = "token";
        all[1] = FPSession.shareInstance().fetchUser().getToken();
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return FPTestSupport.call(action, all);
    }

    /** Set-up: the session's user has paid for these chapters / VIP; the session takes the new state. */
    static void paid(String id) {
        JSONObject charge = mine("FPCommon/recharge", "amount", "1.00", "subject", "test", "body", "test",
                "channel", "alipay", "extra", "{\"ids\":[\"" + id + "\"]}");
        FPTestSupport.server.markPaid(charge.getJSONObject("result").getString("id"));
        FPSession.shareInstance().addUser(mine("FPUserApi/userDetail").getObject("result", FPUser.class));
    }
}
