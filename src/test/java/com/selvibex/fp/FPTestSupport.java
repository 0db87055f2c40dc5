package com.selvibex.fp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.models.users.FPUser;

import fpserver.FPServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The host's part of a run: the backend stand-in, waiting for requests, following started screens,
 * and what a screen shows (its texts and a picture).
 */
public class FPTestSupport {
    /**
     * The backend stand-in of this class loader (tests mark charges paid on it: markPaid).
     */
    public static FPServer server;
    private static int userCount;

    /**
     * Starts the backend stand-in once for this class loader and points the app at it.
     */
    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = FPServer.start(0);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            int port = server.getPort();
            System.setProperty("fp.server.host", "127.0.0.1");
            System.setProperty("fp.server.port", String.valueOf(port));
        }
    }

    /**
     * What stays in static fields from an earlier test of the same run: the session's user, the
     * screens still registered on EventBus's default bus and ButterKnife's click guard. Call it first
     * in each test.
     */
    public static void reset() {
        FPSession.shareInstance().clear();
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        enableClicks();
    }

    /**
     * ButterKnife turns clicks back on from a runnable on the main looper, which an earlier test or
     * tap may have left unrun: its click guard is set back.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            field.set(null, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /**
     * Lets the main looper run for the given time, as a person waits.
     */
    public static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Opens the screen that the given one started last, as Android would, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, delivered(intent, from)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The intent as Android hands it to the new screen: a copy, its extras read back from a parcel.
     */
    public static Intent delivered(Intent intent, Activity from) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(from.getClassLoader());
        return copy;
    }

    /**
     * The texts that the screen shows, in layout order.
     */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(text.toString().trim()).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * Prints the screen's texts and writes its picture to target/screens/NAME.png.
     */
    public static String show(Activity activity, String name) throws Exception {
        String texts = texts(activity);
        System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + ": " + texts);
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        }
        return texts;
    }

    /**
     * Sends one form POST to the backend stand-in, as the app does, and returns its JSON answer.
     */
    public static JSONObject call(String action, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/SXJPData.api/" + action;
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                    .execute().body().string();
            return JSON.parseObject(body);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs the given user in at the backend and keeps it in FPSession, as a finished login does.
     */
    public static FPUser login(String userName, String password) {
        JSONObject answer = call("FPUserApi/loginByPassword", "userName", userName, "password", password);
        FPUser user = answer.getObject("result", FPUser.class);
        FPSession.shareInstance().addUser(user);
        return user;
    }

    /**
     * Registers a user of its own for the calling test and logs it in, so tests share no user state.
     */
    public static FPUser newUser() {
        String phone = String.valueOf(13700000000L + (++userCount) * 1000 + System.nanoTime() % 1000);
        call("FPUserApi/register", "userName", phone, "phone", phone, "password", "pw" + phone);
        return login(phone, "pw" + phone);
    }
}
