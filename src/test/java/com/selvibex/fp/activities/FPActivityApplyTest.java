/*
 * Runs the activity apply flow with Robolectric against the local server that FPTestSupport
 * starts. Each test calls FPTestSupport.reset first and opens a detail screen through
 * FPActivitySteps. It then walks the screens that follow, because FPTestSupport.follow opens each
 * screen that the previous one started. It checks both what the screens show and what the server
 * kept, through FPActivitySteps.kept. The guest test reads its check code from SMS, which the log
 * handler added in server() fills, so that handler must be in place before any test taps the code
 * screen.
 */
package com.selvibex.fp.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityApplyActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityRequestCodeActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterAcitivtyQRActivity;
import com.selvibex.fp.models.users.FPUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Applying with a seat when logged in and as a guest, and the application's QR code; then the seat
 * screen's rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPActivityApplyTest {
    /** The check codes the backend stand-in sent, by phone (it logs them as an SMS). */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /**
     * Held in a static field so the logger that carries the handler stays strongly referenced:
     * java.util.logging keeps loggers only weakly, and a collected logger would come back later
     * without the handler.
     */
    private static final Logger SERVER_LOG = Logger.getLogger("fpserver");

    @BeforeClass
    public static void server() {
        // startServer is synchronized and only starts a server when none exists yet, so every test
        // class in the same class loader shares one server and one port.
        FPTestSupport.startServer();
        // The handler runs on whatever thread the server logs from, which is why SMS is a
        // ConcurrentHashMap.
        SERVER_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // The message is split before the prefix check, so a record of any kind costs one
                // split.
                String[] words = record.getMessage().split(" ");
                // Only records starting with "SMS to " are kept. The phone is the third word with
                // its colon removed and the code is the last word. For example, words "SMS", "to",
                // "13612345678:", …, "4321" give the key 13612345678 and the value 4321. A second
                // message to the same phone overwrites the first, so the latest code wins.
                if (record.getMessage().startsWith("SMS to ")) {
                    SMS.put(words[2].replace(":", ""), words[words.length - 1]);
                }
            }

            // publish writes straight into the map and buffers nothing, so flush and close have
            // nothing to do.
            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    public void loggedInUserAppliesWithASeat() throws Exception {
        // reset clears the session user, EventBus's default bus and ButterKnife's click guard that
        // an earlier test may have left set.
        FPTestSupport.reset();
        // newUser registers a phone number of its own and logs it in through FPSession, so the
        // detail screen opens as a logged-in user.
        FPUser user = FPTestSupport.newUser();
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a1");
        final Button apply = FPActivitySteps.applyButton(detail);
        assertEquals("免费报名", apply.getText().toString());
        // Element 0 of applied is taken before the apply so it can be compared after the detail
        // reloads.
        int applied = FPActivitySteps.applied(detail)[0];
        FPActivitySteps.tap(apply);

        // The tap on the apply button started the seat screen on the detail, so follow builds that
        // screen from the detail's last started intent.
        FPActivitySeatActivity seatScreen = FPTestSupport.follow(detail);
        RadioButton seat = pickFreeSeat(seatScreen);
        // Confirming with a seat checked opens a dialog whose message names that seat; press then
        // taps the dialog button with the given text.
        confirm(seatScreen);
        assertEquals("您选择座位是：" + seat.getText(), FPActivitySteps.lastMessage());
        FPActivitySteps.press("报名");
        // The apply request is answered on another thread, so the test polls until the seat screen
        // finishes instead of checking right away.
        assertTrue(FPTestSupport.waitFor(seatScreen::isFinishing));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The QR screen is started by the seat screen, not the detail, so it is followed from
        // seatScreen.
        FPUserCenterAcitivtyQRActivity qr = FPTestSupport.follow(seatScreen);
        assertTrue(FPTestSupport.waitFor(() -> qr.findViewById(R.id.user_center_activity_qr_code_view).isShown()));

        // the detail reloads: applied, one seat more; the stand-in kept the seat
        assertTrue(FPTestSupport.waitFor(() -> "已报名,查看二维码".equals(apply.getText().toString())));
        // The count must be exactly one higher than the value read before the tap, which also
        // shows the detail reloaded from the server.
        assertEquals(applied + 1, FPActivitySteps.applied(detail)[0]);
        // kept returns the server's record for this user and activity; its seat label must be the
        // text of the button that was tapped.
        assertEquals(seat.getText().toString(), FPActivitySteps.kept(user, "a1").getJSONObject("seat").getString("label"));
        FPTestSupport.show(detail, "act-05-applied");
    }

    @Test
    public void guestAppliesWithFormCodeAndSeat() throws Exception {
        // No user is created after reset, so the session is empty and the detail treats the
        // visitor as a guest.
        FPTestSupport.reset();
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a1");
        final Button apply = FPActivitySteps.applyButton(detail);
        FPActivitySteps.tap(apply);
        // peek leaves the intent in place, so follow below can still open the form. The request
        // code and intent are kept for the receiveResult call later on.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(detail).peekNextStartedActivityForResult();
        assertEquals(1023, started.requestCode);
        final FPActivityApplyActivity form = FPTestSupport.follow(detail);
        Button next = (Button) form.findViewById(R.id.activity_apply_next_btn);
        assertEquals("报名", next.getText().toString());

        // each field is required, in order
        String phone = String.valueOf(13600000000L + System.nanoTime() % 100000000L);
        // The three arrays are parallel by index: field i, the warning expected while it is empty,
        // and the value typed into it.
        int[] fields = {R.id.activity_apply_name_view, R.id.activity_apply_phone_view,
                R.id.activity_apply_company_view, R.id.activity_apply_position_name};
        String[] warnings = {"请填写姓名", "请填写手机", "请填写企业名称", "请填写职位"};
        String[] values = {"张小北", phone, "某服饰公司", "陈列师"};
        // Each pass taps while field i is still empty, expects warning i, and only then fills the
        // field. The form must therefore check fields in this order; after pass i, fields 0 to i
        // hold values.
        for (int i = 0; i < fields.length; i++) {
            FPActivitySteps.tap(next);
            assertEquals(warnings[i], FPActivitySteps.lastMessage());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // All four fields are filled now, so this tap asks the server for a code and, once it
        // answers, starts the code screen.
        FPActivitySteps.tap(next);

        // the code screen: a wrong code is refused, the one sent passes
        assertTrue(FPTestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null));
        final FPActivityRequestCodeActivity codeScreen = FPTestSupport.follow(form);
        EditText code = (EditText) codeScreen.findViewById(R.id.activity_apply_request_code_input_view);
        View check = codeScreen.findViewById(R.id.activity_apply_request_code_btn);
        // "x" stands for a wrong code, and the server answers with the refusal message.
        code.setText("x");
        FPActivitySteps.tap(check);
        assertTrue(FPTestSupport.waitFor(() -> "验证码错误".equals(FPActivitySteps.lastMessage())));
        // The code the handler recorded for this phone when the form's tap made the server send
        // it.
        code.setText(SMS.get(phone));
        FPActivitySteps.tap(check);
        assertTrue(FPTestSupport.waitFor(codeScreen::isFinishing));

        // After a correct code, the code screen itself starts the seat screen, so it is followed
        // from codeScreen.
        FPActivitySeatActivity seatScreen = FPTestSupport.follow(codeScreen);
        RadioButton seat = pickFreeSeat(seatScreen);
        confirm(seatScreen);
        FPActivitySteps.press("报名");
        assertTrue(FPTestSupport.waitFor(seatScreen::isFinishing));
        // getNextStartedActivity consumes the intent and only checks that the QR screen was
        // started, without building it.
        assertEquals(FPUserCenterAcitivtyQRActivity.class.getName(),
                Shadows.shadowOf(seatScreen).getNextStartedActivity().getComponent().getClassName());

        // the form answers request 1023 with RESULT_OK and the detail reloads (it shows a collect made
        // meanwhile by someone else)
        assertTrue(form.isFinishing());
        // The guest is logged in as the new account by now, so the detail's button switches to the
        // applied label once the detail reloads.
        assertTrue(FPTestSupport.waitFor(() -> "已报名,查看二维码".equals(apply.getText().toString())));
        // A second phone number that shares the guest's tail but starts with 135, e.g. 13612345678
        // becomes 13512345678.
        String other = "135" + phone.substring(3);
        // Registers that account, logs it in and collects a1 with its token, all without the
        // screens, so the collect count changes behind the detail's back.
        FPTestSupport.call("FPUserApi/register", "userName", other, "phone", other, "password", "pw");
        FPTestSupport.call("FPActivityApi/collectActivity", "activityId", "a1", "type", "1", "token", FPTestSupport
                .call("FPUserApi/loginByPassword", "userName", other, "password", "pw").getJSONObject("result").getString("token"));
        // The count as the server now reports it, which includes the collect just made.
        final String collects = FPTestSupport.call("FPActivityApi/activityDetail", "activityId", "a1")
                .getJSONObject("result").getString("collectCount");
        // Delivers the form's own result code to the detail as the answer to the request started
        // earlier. The wait below only passes if the detail reloads on it and shows the count read
        // above.
        Shadows.shadowOf(detail).receiveResult(started.intent, Shadows.shadowOf(form).getResultCode(), null);
        final TextView collectCount = (TextView) detail.findViewById(R.id.bottom_bar_collect_label_view);
        assertTrue(FPTestSupport.waitFor(() -> collects.equals(collectCount.getText().toString())));

        // the stand-in has the new account, applied with the form's data on that seat; no fixed password opens it
        assertEquals(phone, FPSession.shareInstance().fetchUser().getUserName());
        // A password login with "123456" for that phone must answer with code 1103, not the
        // success shape.
        assertEquals(1103, FPTestSupport.call("FPUserApi/loginByPassword", "userName", phone, "password", "123456").getIntValue("code"));
        // The server's record for the new account holds the seat and the company name and position
        // typed into the form.
        JSONObject kept = FPActivitySteps.kept(FPSession.shareInstance().fetchUser(), "a1");
        assertEquals(seat.getText().toString(), kept.getJSONObject("seat").getString("label"));
        assertEquals("某服饰公司", kept.getString("companyName"));
        assertEquals("陈列师", kept.getString("companyPosition"));
    }

    @Test
    public void qrCodeShowsSeatAndSignInLink() throws Exception {
        FPTestSupport.reset();
        // The user books a1 directly through FPActivitySteps before any screen opens; 1000 is the
        // answer the test requires for that booking.
        FPUser user = FPTestSupport.newUser();
        assertEquals(1000, FPActivitySteps.book(user, "a1"));
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a1");
        Button apply = FPActivitySteps.applyButton(detail);
        assertEquals("已报名,查看二维码", apply.getText().toString());
        FPActivitySteps.tap(apply);
        // For an already applied user, the apply tap opens the QR screen directly.
        FPUserCenterAcitivtyQRActivity qr = FPTestSupport.follow(detail);
        final ImageView image = (ImageView) qr.findViewById(R.id.user_center_activity_qr_code_view);
        // The image is shown only after the QR code is made, so the test polls it.
        assertTrue(FPTestSupport.waitFor(image::isShown));
        // The info line under the code shows the seat label the server kept.
        assertEquals(FPActivitySteps.kept(user, "a1").getJSONObject("seat").getString("label"),
                ((TextView) qr.findViewById(R.id.user_center_activity_apply_info_view)).getText().toString());
        assertEquals(View.GONE, qr.findViewById(R.id.user_center_activity_qr_loading_view).getVisibility());
        FPTestSupport.show(qr, "act-07-qr");

        // The drawable's bitmap is read back as ARGB ints, one per pixel, row by row. ZXing's
        // RGBLuminanceSource takes them with the width and height, and HybridBinarizer and
        // QRCodeReader turn them back into the encoded text.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded link is passed as the assertion message, so a failure prints it. It must
        // hold the sign-in path with this activity and phone, and end with the user name and token
        // in that order.
        assertTrue(link, link.contains("/FPActivityApi/signInActivity?activityId=a1&phone=" + user.getPhone()));
        assertTrue(link, link.endsWith("&userName=" + user.getUserName() + "&token=" + user.getToken()));
    }

    @Test
    public void seatChoiceSkipsBookedSeatsAndNeedsConfirmation() throws Exception {
        FPTestSupport.reset();
        // A first user books a3 so that at least one seat is taken, and its label is remembered as
        // booked.
        FPUser other = FPTestSupport.newUser();
        assertEquals(1000, FPActivitySteps.book(other, "a3"));
        String booked = FPActivitySteps.kept(other, "a3").getJSONObject("seat").getString("label");
        // A second user is logged in afterwards, and the detail is opened after that login.
        FPUser user = FPTestSupport.newUser();
        FPActivityDetailActivity detail = FPActivitySteps.openDetail("a3");
        FPActivitySteps.tap(FPActivitySteps.applyButton(detail));
        final FPActivitySeatActivity seatScreen = FPTestSupport.follow(detail);
        // Seats arrive from the server asynchronously; the list is empty until they do.
        assertTrue(FPTestSupport.waitFor(() -> !FPActivitySteps.seats(seatScreen).isEmpty()));
        assertTrue(FPTestSupport.texts(seatScreen).contains("选择座位"));

        // a booked seat is disabled and grey; the stand-in lists the booked ones
        String list = FPTestSupport.call("FPActivityApi/activitySeatList", "activityId", "a3").getJSONArray("result").toJSONString();
        for (RadioButton seat : FPActivitySteps.seats(seatScreen)) {
            // A seat counts as taken when the serialized list has its label immediately followed
            // by "isChecked":true. For a seat A1, that is the text "label":"A1","isChecked":true.
            // This relies on the server's field order in the JSON.
            boolean taken = list.contains("\"label\":\"" + seat.getText() + "\",\"isChecked\":true");
            // The rule for each seat: free seats are enabled with black text, taken ones are
            // disabled and grey. The seat the first user booked must be among the taken ones.
            assertEquals(!taken, seat.isEnabled());
            assertEquals(taken ? Color.GRAY : Color.BLACK, seat.getCurrentTextColor());
            assertTrue(!seat.getText().toString().equals(booked) || taken);
        }

        // no choice: a warning; a choice cancelled in the confirmation books nothing
        confirm(seatScreen);
        // Confirming with nothing checked only warns and starts no dialog.
        assertEquals("请选择座位", FPActivitySteps.lastMessage());
        pickFreeSeat(seatScreen);
        confirm(seatScreen);
        FPActivitySteps.press("取消");
        // Half a second of looper time lets any work queued by the cancel run before checking that
        // the screen stayed open.
        FPTestSupport.idleFor(500);
        assertFalse(seatScreen.isFinishing());
        // The server must show no application for this user after the cancel.
        assertFalse(FPActivitySteps.kept(user, "a3").getBooleanValue("isApply"));
        FPTestSupport.show(seatScreen, "act-08-seats");
    }

    /** Waits for the seats and checks the first free one. */
    private static RadioButton pickFreeSeat(final FPActivitySeatActivity seatScreen) {
        // Polls until the seats are loaded, then taps the first enabled one in list order.
        assertTrue(FPTestSupport.waitFor(() -> !FPActivitySteps.seats(seatScreen).isEmpty()));
        for (RadioButton seat : FPActivitySteps.seats(seatScreen)) {
            if (seat.isEnabled()) {
                FPActivitySteps.tap(seat);
                assertTrue(seat.isChecked());
                return seat;
            }
        }
        // Reached only when every seat is disabled, which fails the calling test.
        throw new AssertionError("no free seat");
    }

    /** The title bar's "确定". */
    private static void confirm(FPActivitySeatActivity seatScreen) {
        // getRightCtv is the title bar's right-hand text view, which carries the confirm action.
        FPActivitySteps.tap(((BGATitlebar) seatScreen.findViewById(R.id.activity_seat_title_view)).getRightCtv());
    }
}
