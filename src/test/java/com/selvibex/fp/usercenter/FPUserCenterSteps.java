package com.selvibex.fp.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.models.users.FPUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the user centre's screens: dialogs, list rows, picking and cropping a photo.
 * The user centre's test classes extend it; all of them run against the backend stand-in.
 */
public abstract class FPUserCenterSteps {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    /** Opens a screen as FPNavgationUtil does for screens that take no extras. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Texts of the dialog shown last. */
    static String dialog() {
        StringBuilder sb = new StringBuilder();
        if (ShadowDialog.getLatestDialog() == null) {
            return "";
        }
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb, null);
        return sb.toString();
    }

    /** Presses the button with this text in the dialog shown last. */
    static void press(String text) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder(), found);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in " + dialog());
    }

    private static void collect(View view, StringBuilder sb, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
            if (found != null) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb, found);
            }
        }
    }

    /** Taps a row of a list. */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The colour in the middle of the image a view shows, or 0 when it shows no bitmap. */
    static int color(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A photo of one colour, as the camera or gallery would give it. */
    static File photo(Activity activity, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "photo-" + Integer.toHexString(color) + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The user as the server keeps it. */
    static JSONObject kept(FPUser user) {
        return FPTestSupport.call("FPUserApi/userDetail", "token", user.getToken()).getJSONObject("result");
    }

    /** Downloads an image the server keeps. */
    static Bitmap download(String url) throws Exception {
        byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Whether two colours are the same but for JPEG's rounding. */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 16 && Math.abs(Color.green(color) - Color.green(expected)) < 16
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 16;
    }

    /**
     * The screen has just started the image selector: picks the photo in the platform picker that
     * the selector opens, hands the selector's answer back, then crops it in the crop screen that
     * the app starts next and hands that answer back, as Android does.
     */
    static void pickAndCrop(Activity screen, File photo) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult select = shadow.getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), select.intent.getComponent().getClassName());
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, select.intent).setup().get();
        Intent picker = shadowOf(selector).getNextStartedActivity();
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadow.receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        final Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        FPTestSupport.idleFor(500);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        assertTrue(FPTestSupport.waitFor(() -> cropScreen.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
    }

    /**
     * Opens the screen that the given one started last with its intent passed through a Parcel, as
     * Android delivers it: the new screen gets copies of the objects put in the extras.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T deliver(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(type.getClassLoader());
        return Robolectric.buildActivity(type, delivered).setup().get();
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes one tap a frame). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Records what subscribers threw; EventBus would only log it. */
    public static class Failures {
        final List<Throwable> thrown = new ArrayList<>();

        Failures() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }
}
