package com.selvibex.fp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.models.users.FPUser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * Steps the activity tests share.
 */
final class FPActivitySteps {
    private FPActivitySteps() {
    }

    /** Opens the detail through FPNavgationUtil, as a list row does, and waits until it is shown. */
    static FPActivityDetailActivity openDetail(String activityId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openActivityDetail(host, activityId);
        final FPActivityDetailActivity detail = FPTestSupport.follow(host);
        assertTrue(FPTestSupport.waitFor(() -> shown(detail)));
        return detail;
    }

    /**
     * Taps a view. ButterKnife lets one @OnClick through and allows the next from a main-looper task,
     * which is dropped when a test ends before it runs; so its flag is set back first.
     */
    static void tap(View view) {
        FPTestSupport.enableClicks();
        view.performClick();
    }

    /** The apply block is shown and the loading view gone. */
    static boolean shown(Activity detail) {
        return detail.findViewById(R.id.fp_empty_data_content_layout) == null
                && detail.findViewById(R.id.fp_activity_apply_button_layout).getVisibility() == View.VISIBLE;
    }

    static Button applyButton(Activity detail) {
        return (Button) detail.findViewById(R.id.fp_activity_apply_btn);
    }

    /** "已报名 n/max" as {n, max}. */
    static int[] applied(Activity detail) {
        String text = ((TextView) detail.findViewById(R.id.fp_activity_apply_info_view)).getText().toString();
        Matcher m = Pattern.compile("已报名 (\\d+)/(\\d+)").matcher(text);
        assertTrue(text, m.matches());
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    static List<RadioButton> seats(Activity seatScreen) {
        List<RadioButton> seats = new ArrayList<>();
        for (View view : all(seatScreen.findViewById(R.id.activity_seat_list_view), new ArrayList<View>())) {
            if (view instanceof RadioButton) {
                seats.add((RadioButton) view);
            }
        }
        return seats;
    }

    /** The first text view under the view that shows the text. */
    static View find(View root, String text) {
        for (View view : all(root, new ArrayList<View>())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static List<View> all(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), views);
        }
        return views;
    }

    /** The message of the dialog shown last. */
    static String lastMessage() {
        return String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Presses the button with the text in the dialog shown last. */
    static void press(String text) {
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The detail as the stand-in keeps it for the user. */
    static JSONObject kept(FPUser user, String activityId) {
        return FPTestSupport.call("FPActivityApi/activityDetail", "activityId", activityId, "token", user.getToken())
                .getJSONObject("result");
    }

    /** Books the first free seat at the stand-in; returns the answer's code. */
    static int book(FPUser user, String activityId) {
        String seatId = "";
        for (Object row : FPTestSupport.call("FPActivityApi/activitySeatList", "activityId", activityId).getJSONArray("result")) {
            for (Object seat : ((JSONObject) row).getJSONArray("colums")) {
                if (seatId.isEmpty() && !((JSONObject) seat).getBooleanValue("isChecked")) {
                    seatId = ((JSONObject) seat).getString("id");
                }
            }
        }
        return FPTestSupport.call("FPActivityApi/registerActivity", "token", user.getToken(), "activityId", activityId,
                "phone", user.getPhone(), "seatId", seatId, "seatType", "0").getIntValue("code");
    }
}
