/*
 * Drives the app's push receiver FPPush by broadcasting XGPushBaseReceiver.ACTION_PUSH_MESSAGE
 * intents whose custom_content holds a JSON payload, then checks what happens for a foreground
 * process and for a background one. appIs sets the importance that the ActivityManager shadow
 * reports, and FPShadowAndroidProcesses turns that into the foreground app list. push sends the
 * intent and runs the main looper so the receiver finishes before the asserts. For background
 * messages, notifications, tap, startedAction and openPushedPage follow the notification's saved
 * intent into MainActivity and then to the activity its action resolves to. The unread count is
 * read from shared preferences and the badge count from recorded broadcasts.
 */
package com.selvibex.fp.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPPush;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.push.FPPushWebView;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.models.users.FPUser;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Push messages delivered by the push stand-in as a broadcast to the app's receiver FPPush: in the
 * foreground they become events, in the background a notification whose tap opens the pushed page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = FPShadowAndroidProcesses.class,
        instrumentedPackages = "com.jaredrummler.android.processes")
public class FPPushTest {
    /**
     * Already has a query string, so the pushed page appends its token and userName with "&" and
     * not "?", as thePushedPageLoadsWithTheUsersToken expects.
     */
    private static final String PAGE = "http://127.0.0.1/push/page?id=7";

    private Application app;

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class; the server calls behind newUser and the pushed
        // page's user data depend on it.
        FPTestSupport.startServer();
    }

    @Before
    public void launcher() {
        app = RuntimeEnvironment.getApplication();
        // a launcher that takes badge counts, as on a phone
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        // The home activity and the badge receiver share one package, and the receiver's filter
        // takes BADGE_COUNT_UPDATE; the background test expects a badge broadcast, which lastBadge
        // reads back.
        ComponentName home = new ComponentName("fp.test.launcher", "fp.test.launcher.Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, homeFilter);
        ComponentName badge = new ComponentName("fp.test.launcher", "fp.test.launcher.Badge");
        pm.addReceiverIfNotPresent(badge);
        pm.addIntentFilterForReceiver(badge, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    @Test
    public void aMessageInTheForegroundBecomesAnEvent() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        // With IMPORTANCE_FOREGROUND the shadowed getRunningForegroundApps lists this process, so
        // the receiver takes its foreground path.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Baseline taken before any push, so the final check shows that foreground messages leave
        // the unread count unchanged.
        int unread = unread();

        // args is a JSON text nested as a string inside the payload, hence the double escaping:
        // the receiver sees args as {"liveId":"live1"}.
        push("{\"ref\":\"FPStartLiveRef\",\"args\":\"{\\\"liveId\\\":\\\"live1\\\"}\"}");
        assertEquals("您有直播开始啦", ShadowToast.getTextOfLatestToast());
        // The live event leaves the session alone; only the logout message below ends the login.
        assertTrue(FPSession.shareInstance().hasLogin());

        push("{\"ref\":\"FPLogoutRef\"}");
        assertEquals("您的账号已被其他人踢出", ShadowToast.getTextOfLatestToast());
        assertEquals("您的账号已被其他人踢出", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(FPSession.shareInstance().hasLogin());
        // The logout message gives a toast and a dialog with the same text, but posts no
        // notification and counts no unread.
        assertTrue(notifications().isEmpty());
        assertEquals(unread, unread());
        FPTestSupport.show(main, "i16-kicked-out");
    }

    @Test
    public void aMessageInTheBackgroundNotifiesAndCountsUnread() throws Exception {
        FPTestSupport.reset();
        // Any importance other than IMPORTANCE_FOREGROUND gives an empty foreground list, so the
        // receiver posts a notification instead.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        int unread = unread();
        // Drops broadcasts recorded before this point, so lastBadge can only find a badge sent for
        // this message.
        Shadows.shadowOf(app).clearBroadcastIntents();

        // The title and content fields go first and end in a comma, because webPagePayload appends
        // actionName and args after them.
        push(webPagePayload("\"title\":\"新课上线\",\"content\":\"时装周直播回看\","));
        Notification notification = notifications().get(0);
        assertEquals("新课上线", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("时装周直播回看", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One background message adds one to the stored count, for example 0 to 1, and the badge
        // broadcast carries the same new count.
        assertEquals(unread + 1, unread());
        assertEquals(unread + 1, lastBadge());
    }

    @Test
    public void aTappedNotificationStartsThePayloadsAction() {
        FPTestSupport.reset();
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(webPagePayload(""));
        MainActivity main = tap(notifications().get(0));

        // MainActivity may first start intro pages without an action; startedAction skips those to
        // reach the payload's action.
        Intent started = startedAction(main);
        assertEquals("com.selvibex.fp.action.PUSH_WEB_VIEW", started.getAction());
        assertEquals(PAGE, started.getStringExtra(FPPushWebView.OPEN_URL));
        // Resolving through the package manager shows that the action is declared for
        // FPPushWebView, not just carried in the intent.
        assertEquals(FPPushWebView.class.getName(), started.resolveActivity(app.getPackageManager()).getClassName());
    }

    @Test
    public void thePushedPageLoadsWithTheUsersToken() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(webPagePayload(""));
        FPPushWebView page = openPushedPage(tap(notifications().get(0)));

        WebView webView = page.findViewById(R.id.push_web_view);
        // The expected URL is PAGE followed by "&token=<token>&userName=<name>" for the user
        // created above.
        assertEquals(PAGE + "&token=" + user.getToken() + "&userName=" + user.getUserName(),
                Shadows.shadowOf(webView).getLastLoadedUrl());
        View loadBar = page.findViewById(R.id.push_load_processbar);
        WebChromeClient chrome = Shadows.shadowOf(webView).getWebChromeClient();
        // The chrome client is called directly: progress 40 keeps the load bar visible, 100 makes
        // it invisible, and the received title becomes the title bar's title.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, loadBar.getVisibility());
        chrome.onReceivedTitle(webView, "时装周");
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, loadBar.getVisibility());
        BGATitlebar titlebar = page.findViewById(R.id.push_webview_titlebar);
        assertEquals("时装周", titlebar.getTitleCtv().getText().toString());
        assertEquals("返回", titlebar.getLeftCtv().getText().toString());
        assertEquals("刷新", titlebar.getRightCtv().getText().toString());
        assertEquals(View.VISIBLE, titlebar.getRightCtv().getVisibility());
        // Runs the work posted to the main looper so the page is settled before the screenshot.
        ShadowLooper.idleMainLooper();
        FPTestSupport.show(page, "i16-pushed-page");

        // The right button clears the cache and reloads exactly once; the left button finishes the
        // page.
        titlebar.getRightCtv().performClick();
        assertTrue(Shadows.shadowOf(webView).wasClearCacheCalled());
        assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
        titlebar.getLeftCtv().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPushedPageWithoutAnAddressWarns() {
        FPTestSupport.reset();
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // The action is present but there are no args and so no open_url, which the page answers
        // with a warning dialog instead of closing.
        push("{\"actionName\":\"com.selvibex.fp.action.PUSH_WEB_VIEW\"}");
        FPPushWebView page = openPushedPage(tap(notifications().get(0)));
        assertEquals("打开地址不正确", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePayloadsDefaultsAndItsArgs() {
        FPTestSupport.reset();
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        int unread = unread();
        // no title or content: the default texts; args travel in the tapped notification
        push("{\"actionName\":\"fp.test.SHOW\",\"args\":\"{\\\"courseId\\\":\\\"c9\\\",\\\"from\\\":\\\"push\\\"}\"}");
        Notification notification = notifications().get(0);
        assertEquals("学时尚", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("消息通知", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Each key of args becomes a string extra of the started intent, and the action name is
        // also added under "actionName".
        Intent started = startedAction(tap(notification));
        assertEquals("fp.test.SHOW", started.getAction());
        assertEquals("c9", started.getStringExtra("courseId"));
        assertEquals("push", started.getStringExtra("from"));
        assertEquals("fp.test.SHOW", started.getStringExtra("actionName"));

        // a message that names no known event posts nothing in the foreground, and counts no unread
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // No user is logged in here, unlike the first test; neither this unknown ref nor the live
        // event with an extra key leaves a toast.
        push("{\"ref\":\"FPNoSuchRef\"}");
        push("{\"ref\":\"FPStartLiveRef\",\"args\":\"{\\\"liveId\\\":\\\"live2\\\",\\\"extra\\\":\\\"x\\\"}\"}");
        assertNull(ShadowToast.getTextOfLatestToast());
        // The single +1 comes from the background message above; the two foreground messages add
        // nothing.
        assertEquals(unread + 1, unread());
    }

    /**
     * Builds {"open_url":PAGE} as JSON text, then serialises that text again as a JSON string
     * literal, so args holds a string of JSON, like the hand-escaped payloads. texts must be empty
     * or end in a comma.
     */
    private String webPagePayload(String texts) {
        return "{" + texts + "\"actionName\":\"com.selvibex.fp.action.PUSH_WEB_VIEW\","
                + "\"args\":" + JSONObject.toJSONString(new JSONObject().fluentPut("open_url", PAGE).toJSONString()) + "}";
    }

    /** Whether the app's process runs in the foreground, as the system reports it. */
    private void appIs(int importance) {
        // A single process entry with the app's package name and this pid; setProcesses replaces
        // any list set before.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        info.importance = importance;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setProcesses(Collections.singletonList(info));
    }

    /** The push stand-in hands a message to the app's receiver. */
    private void push(String customContent) {
        // The notification title and content extras are fixed; every case differs only in
        // custom_content.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("title", "FP").putExtra("content", "").putExtra("custom_content", customContent));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> notifications() {
        // Robolectric starts each test with fresh shadows, so index 0 is the first notification
        // posted in that test.
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: its intent opens the home screen, set up with it. */
    private MainActivity tap(Notification notification) {
        // The saved intent of the notification's PendingIntent, which must target MainActivity.
        Intent intent = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so MainActivity handles the tapped intent as on a
        // real tap.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the home screen started by an action (it may also open its intro pages). */
    private static Intent startedAction(MainActivity main) {
        Intent started;
        // Drains started activities with no action and returns the first one that has an action,
        // or null when none is left.
        do {
            started = Shadows.shadowOf(main).getNextStartedActivity();
        } while (started != null && started.getAction() == null);
        return started;
    }

    /** Opens the screen that the home screen started by the payload's action, as the system resolves it. */
    private FPPushWebView openPushedPage(MainActivity main) {
        Intent started = startedAction(main);
        // Sets the component to the one the system resolves from the action, so Robolectric can
        // build that activity.
        started.setComponent(started.resolveActivity(app.getPackageManager()));
        assertEquals(FPPushWebView.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FPPushWebView.class, started).setup().get();
    }

    private int unread() {
        // Reads 0 when the receiver has not stored a count yet.
        return app.getSharedPreferences(FPPush.UNREAD_MESSAGE, Context.MODE_PRIVATE).getInt(FPPush.UNREAD_MESSAGE_COUNT, 0);
    }

    private int lastBadge() {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Scans from the newest broadcast back, so the latest badge wins; -1 means no badge
        // broadcast or no badge_count extra.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
