package com.selvibex.fp.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener;
import com.selvibex.fp.models.users.FPUser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Steps the news tests share: the home screen as the app opens it, taps, what the server keeps.
 */
class FPNewsSteps {

    /**
     * The home screen on its news tab, loaded. The static state a fresh start has (tab 0, no
     * pending subscribe button) is set first, as earlier tests of the run may have left others.
     */
    static MainActivity openHome() {
        FPShareAttr.currentSelectTabIndex = 0;
        FPOnSubscribeBtnClickListener.shareSubscribeButton = null;
        FPOnSubscribeBtnClickListener.shareSubscribe = null;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.home_news_list_view);
        assertTrue(FPTestSupport.waitFor(() -> list.getChildCount() > 0));
        return main;
    }

    /** The home list's row of the given position (laid out). */
    static View homeRow(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_news_list_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The server's home feed, as the app reads it. */
    static JSONArray homeFeed(FPUser user) {
        return call("FPNewsApi/homeNewsList", user, "max", "100").getJSONArray("result");
    }

    static JSONObject call(String action, FPUser user, String... keyValues) {
        String[] all = new String[keyValues.length + 2];
        all[0] = "token";
        all[1] = user == null ? "" : user.getToken();
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return FPTestSupport.call(action, all);
    }

    /** Whether the server keeps the channel among the user's subscriptions. */
    static boolean subscribed(FPUser user, String channelId) {
        JSONArray mine = call("FPNewsApi/subscibeList", user, "userName", user.getUserName()).getJSONArray("result");
        for (int i = 0; i < mine.size(); i++) {
            if (channelId.equals(mine.getJSONObject(i).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Waits until no subscribe request is pending any more. */
    static void waitSubscribed() {
        assertTrue(FPTestSupport.waitFor(() -> FPOnSubscribeBtnClickListener.shareSubscribeButton == null));
    }

    /** Lets a request that the server has answered reach the screen (about a second). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap; the looper then runs, as ButterKnife's click guard needs it to take the next tap. */
    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the nearest clickable view holding the given text, as a finger on a card does. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The text view showing exactly this text (shown or scrolled away), or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** The message of the alert on top, or null. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    /** The class of the screen the given one started last, without taking it. */
    static String started(Activity activity) {
        android.content.Intent intent = Shadows.shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
