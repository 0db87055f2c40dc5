/*
 * Shared steps for the news tests, all run against the test server through FPTestSupport. openHome
 * resets the static subscribe and tab state and waits until the news list has rows. call prepends
 * the user's token to every request. The view helpers search, click and read the screen, and
 * settle and waitSubscribed let pending replies reach it before the test checks anything.
 * pinLocalTime changes the default time zone, which the caller must restore.
 */
package com.selvibex.fp.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.TimeZone;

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
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the news tests share. */
class FPNewsSteps {

    /** The loaded news tab, from the static state a fresh start has (earlier tests may leave others). */
    static MainActivity openHome() {
        // These statics outlive an activity, so without the reset a test could start on another
        // tab or with a subscribe still pending.
        FPShareAttr.currentSelectTabIndex = 0;
        FPOnSubscribeBtnClickListener.shareSubscribeButton = null;
        FPOnSubscribeBtnClickListener.shareSubscribe = null;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the RecyclerView has laid out at least one child, so the feed has reached
        // the screen before homeRow is used.
        assertTrue(FPTestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.home_news_list_view)).getChildCount() > 0));
        return main;
    }

    static View homeRow(MainActivity main, int position) {
        // Only laid-out positions have a holder; any other position gives null here, and the
        // access to itemView then throws.
        return ((RecyclerView) main.findViewById(R.id.home_news_list_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    static JSONArray homeFeed(FPUser user) {
        // Asks for up to 100 items of the home feed, as seen by the given user (or by an empty
        // token when the user is null).
        return call("FPNewsApi/homeNewsList", user, "max", "100").getJSONArray("result");
    }

    static JSONObject call(String action, FPUser user, String... keyValues) {
        // The request is flat key, value pairs, with the token pair placed first. For example,
        // call("x", u, "max", "100") sends ["token", u's token, "max", "100"].
        String[] all = new String[keyValues.length + 2];
        all[0] = "token";
        all[1] = user == null ? "" : user.getToken();
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return FPTestSupport.call(action, all);
    }

    static boolean subscribed(FPUser user, String channelId) {
        // This is a text match on the serialized result: the channel is counted as subscribed if
        // its id appears as any quoted string in the array.
        return call("FPNewsApi/subscibeList", user, "userName", user.getUserName()).getJSONArray("result").toString().contains("\"" + channelId + "\"");
    }

    static void waitSubscribed() {
        // Waits for the shared button field to be null again, the same state openHome starts from.
        assertTrue(FPTestSupport.waitFor(() -> FPOnSubscribeBtnClickListener.shareSubscribeButton == null));
    }

    /** Lets a request that the server has answered reach the screen (about a second). */
    static void settle() {
        // Twenty rounds of draining the main looper with a 50 ms pause between them, about one
        // second in total. An interrupt is rethrown unchecked.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs the work that the click posted before the test checks the screen.
        ShadowLooper.idleMainLooper();
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // The matched label is usually a child of the clickable view, so this climbs to the
        // nearest ancestor that has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    static TextView find(View view, String text) {
        // This is a depth-first, pre-order search, and the first TextView whose whole text equals
        // the label wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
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

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no dialog or the latest one is no longer showing.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    static String started(Activity activity) {
        // Peeks without removing the intent, so a later getNextStartedActivity still sees it.
        Intent intent = Shadows.shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The page a WebView shows: loadData's data is read as a URL (cut at '#', %XX unescaped),
     * loadDataWithBaseURL's as it is.
     */
    static String page(WebView view) {
        ShadowWebView web = Shadows.shadowOf(view);
        // If loadDataWithBaseURL was ever used, its data wins over any loadData call.
        if (web.getLastLoadDataWithBaseURL() != null) {
            return web.getLastLoadDataWithBaseURL().data;
        }
        return Uri.decode(web.getLastLoadData().data.split("#")[0]);
    }

    /** Moves the default time zone so that the local time now is the given one (callers restore it). */
    static void pinLocalTime(int hour, int minute) {
        // The current time as minutes since UTC midnight.
        long minutesOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        // Java's % can be negative, so 1440 is added before the second modulo. For example, at
        // 23:00 UTC (1380) with a target of 01:30 (90): 90 - 1380 = -1290, then -1290 + 1440 =
        // 150, giving GMT+02:30.
        long offset = ((hour * 60 + minute - minutesOfDay) % (24 * 60) + 24 * 60) % (24 * 60);
        // This keeps the offset within ±12 hours. For example, at 01:00 UTC with a target of
        // 22:00, the raw offset is 1260, which becomes -180, giving GMT-03:00.
        if (offset > 12 * 60) {
            offset -= 24 * 60;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }
}
