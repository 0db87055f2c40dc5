/*
 * Robolectric tests that drive the app's account screens by taps, against a local backend started
 * once for the class. A handler on the backend's "fpserver" logger fills two static maps shared by
 * all tests. One holds the last check code sent to each phone, so tests can type the real code.
 * The other holds the last served line per action, so tests can see whether a request carried a
 * user. Each test first calls FPTestSupport.reset(), taps through click() so the main looper runs,
 * picks up each started screen with FPTestSupport.follow, and polls with waitFor for answers that
 * are not back when the tap returns.
 */
package com.selvibex.fp.users;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.controllers.users.FPLoginByUserActivity;
import com.selvibex.fp.controllers.users.FPUserUpdateActivity;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.ui.FPUIUitl;

import org.afinal.simplecache.ACache;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account screens: log in by phone code or by password, register, reset the password, log out,
 * and an expired login, each reached from the screen that opens it and run against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPAccountTest {
    /** What the backend stand-in logged: the check code sent to each phone, the last line per action. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /**
     * Keyed by the first word of a four-word line whose third word is "->", such as
     * "FPUserApi/preLoginByPhone - -> 1000"; only the latest line per action stays, so a check
     * must follow the request it is about.
     */
    private static final Map<String, String> SERVED = new ConcurrentHashMap<>();
    /**
     * Counter for phone(); static, so it keeps rising across all tests of one run.
     */
    private static int phones;

    @BeforeClass
    public static void server() {
        // The backend is started before the handler is added, and both happen once for the whole
        // class.
        FPTestSupport.startServer();
        Logger.getLogger("fpserver").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String[] words = record.getMessage().split(" ");
                // For a message "SMS to <phone>: ... <code>", the third word with its colon
                // dropped keys the last word; a second code sent to the same phone replaces the
                // first.
                if (record.getMessage().startsWith("SMS to ")) {
                    SMS.put(words[2].replace(":", ""), words[words.length - 1]);
                } else if (words.length == 4 && words[2].equals("->")) {
                    SERVED.put(words[0], record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    public void logInByPhoneCodeFromTheUserCentre() throws Exception {
        FPTestSupport.reset();
        FPUserCenterActivity centre = Robolectric.buildActivity(FPUserCenterActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.user_center_name_view);
        // The name reads "点击登录" only while no one is logged in; a tap then opens the login screen,
        // whose close button shows.
        assertEquals("点击登录", name.getText().toString());
        click(name);
        final FPLoginActivity login = FPTestSupport.follow(centre);
        assertEquals(View.VISIBLE, login.findViewById(R.id.fp_login_close_btn).getVisibility());

        String phone = phone();
        final Button button = askCode(login, phone);
        assertNotNull(SMS.get(phone));
        ((EditText) login.findViewById(R.id.fp_login_password)).setText(SMS.get(phone));
        click(button);
        // Logging in finishes the login screen; it is polled because the answer is not back when
        // click() returns.
        assertTrue(FPTestSupport.waitFor(() -> login.isFinishing()));

        FPUser user = FPSession.shareInstance().fetchUser();
        assertEquals(phone, user.getUserName());
        assertNotNull(user.getToken());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // The login screen hands the user back as JSON under CURRENT_LOGIN_USER; only its token is
        // compared.
        String kept = Shadows.shadowOf(login).getResultIntent().getStringExtra(FPLoginActivity.CURRENT_LOGIN_USER);
        assertEquals(user.getToken(), JSON.parseObject(kept, FPUser.class).getToken());
        // The same name view, without rebuilding the centre, now shows the user's toString().
        assertEquals(user.toString(), name.getText().toString());
        FPTestSupport.show(centre, "i10-logged-in-centre");
    }

    @Test
    public void logInByPassword() throws Exception {
        FPTestSupport.reset();
        // newUser() leaves its user logged in, with password "pw" plus its name as typed below;
        // loggedOut then drops the session so the password screen must do the login.
        FPUser other = FPTestSupport.newUser();
        FPUser registered = loggedOut(FPTestSupport.newUser());
        FPLoginActivity phoneLogin = openLogin();
        click(phoneLogin.findViewById(R.id.login_use_username_link_view));
        // The link finishes the phone login screen and starts the password one in its place.
        assertTrue(phoneLogin.isFinishing());
        final FPLoginByUserActivity login = FPTestSupport.follow(phoneLogin);

        ((EditText) login.findViewById(R.id.fp_login_username)).setText(registered.getUserName());
        ((EditText) login.findViewById(R.id.fp_login_password)).setText("pw" + registered.getUserName());
        // performClick rather than click(), so the looper does not run before the name below is
        // changed.
        login.findViewById(R.id.fp_login_btn).performClick();
        // another name typed while the login is on its way changes nothing
        ((EditText) login.findViewById(R.id.fp_login_username)).setText(other.getUserName());
        assertTrue(FPTestSupport.waitFor(() -> login.isFinishing()));
        assertEquals(registered.getUserName(), FPSession.shareInstance().fetchUser().getUserName());
        assertNotNull(FPSession.shareInstance().fetchUser().getToken());
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        FPTestSupport.reset();
        FPLoginActivity login = openLogin();
        click(login.findViewById(R.id.fp_user_register_new_user_link));
        FPUserUpdateActivity register = FPTestSupport.follow(login);
        // The button text tells which mode the shared update screen opened in: "注册账号" for
        // register, "更换密码" for a reset.
        assertEquals("注册账号", ((Button) register.findViewById(R.id.fp_user_update_btn)).getText().toString());

        String phone = phone();
        submit(register, phone, "new" + phone);
        assertEquals("注册账号成功", dialogMessage());
        clickDialog("关闭");
        assertTrue(register.isFinishing());
        // Registering does not log in; code 1000 from a direct password login shows the new
        // password was stored.
        assertFalse(FPSession.shareInstance().hasLogin());
        assertEquals(1000, FPTestSupport.call("FPUserApi/loginByPassword", "userName", phone, "password", "new" + phone).getIntValue("code"));
    }

    @Test
    public void resetThePassword() throws Exception {
        FPTestSupport.reset();
        String phone = loggedOut(FPTestSupport.newUser()).getUserName();
        FPLoginActivity login = openLogin();
        click(login.findViewById(R.id.fp_user_forgort_password_link));
        FPUserUpdateActivity forgot = FPTestSupport.follow(login);
        assertEquals("更换密码", ((Button) forgot.findViewById(R.id.fp_user_update_btn)).getText().toString());

        submit(forgot, phone, "reset" + phone);
        assertEquals("更换密码成功", dialogMessage());
        clickDialog("关闭");
        assertTrue(forgot.isFinishing());
        // 1103 rejects the old password and 1000 accepts the new one; the register-form test
        // expects 1103 for a phone never registered as well.
        assertEquals(1103, FPTestSupport.call("FPUserApi/loginByPassword", "userName", phone, "password", "pw" + phone).getIntValue("code"));
        assertEquals(1000, FPTestSupport.call("FPUserApi/loginByPassword", "userName", phone, "password", "reset" + phone).getIntValue("code"));
    }

    @Test
    public void logOutFromTheAccountSettings() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        FPUserCenterActivity centre = Robolectric.buildActivity(FPUserCenterActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.user_center_name_view);
        // newUser() left this user logged in, so the centre shows its name and a tap opens the
        // settings, not the login screen.
        assertEquals(user.toString(), name.getText().toString());
        click(name);
        FPUserSettingsInfoActivity settings = FPTestSupport.follow(centre);
        View logout = settings.<BGATitlebar>findViewById(R.id.user_center_setting_info_title_view)
                .getRightCtv();
        assertEquals("注销", ((TextView) logout).getText().toString());
        // Each tap on "注销" asks first; "不注销" dismisses the dialog and keeps the login.
        click(logout);
        assertEquals("您确定要注销当前用户?", dialogMessage());
        clickDialog("不注销");
        assertTrue(FPSession.shareInstance().hasLogin());

        click(logout);
        clickDialog("注销");
        // Confirming clears the session and the cached LOGIN_USER entry, finishes the settings and
        // opens a login screen without a close button, unlike the ones reached from the centre or
        // after an expired login.
        assertFalse(FPSession.shareInstance().hasLogin());
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("LOGIN_USER"));
        assertTrue(settings.isFinishing());
        FPLoginActivity login = FPTestSupport.follow(settings);
        assertEquals(View.GONE, login.findViewById(R.id.fp_login_close_btn).getVisibility());

        // the next request goes out without a token: the stand-in sees no user
        askCode(login, phone());
        // The second word is "-" here: the request reached the backend with no user.
        assertEquals("FPUserApi/preLoginByPhone - -> 1000", SERVED.get("FPUserApi/preLoginByPhone"));
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // a login elsewhere voids the token this app keeps
        FPTestSupport.call("FPUserApi/loginByPassword", "userName", user.getUserName(), "password", "pw" + user.getUserName());
        FPUserCenterActivity centre = Robolectric.buildActivity(FPUserCenterActivity.class).setup().get();
        click(centre.findViewById(R.id.user_center_my_collect_btn));
        // The collect screen's request is answered with 1005; the app then drops the login and
        // opens the login screen from that screen, with its close button shown.
        Activity collect = FPTestSupport.follow(centre);
        assertTrue(FPTestSupport.waitFor(() -> !FPSession.shareInstance().hasLogin()));
        assertEquals("FPUserApi/userCollect - -> 1005", SERVED.get("FPUserApi/userCollect"));
        FPLoginActivity login = FPTestSupport.follow(collect);
        assertEquals(View.VISIBLE, login.findViewById(R.id.fp_login_close_btn).getVisibility());
    }

    @Test
    public void theLoginButtonsTwoModesAndAlerts() throws Exception {
        FPTestSupport.reset();
        FPLoginActivity login = openLogin();
        Button button = login.findViewById(R.id.fp_login_btn);
        // With an empty phone the button only alerts.
        click(button);
        assertEquals("请输入手机号码", dialogMessage());

        String phone = phone();
        askCode(login, phone);
        EditText phoneView = login.findViewById(R.id.fp_login_username);
        // The login mode holds only for the phone the code was asked for: another number brings
        // back "获取验证码", the same number brings back "登录".
        phoneView.setText(phone + "1");
        assertEquals("获取验证码", button.getText().toString());
        phoneView.setText(phone);
        assertEquals("登录", button.getText().toString());

        click(button);
        assertEquals("请输入密码", dialogMessage());
        ((EditText) login.findViewById(R.id.fp_login_password)).setText("000000".equals(SMS.get(phone)) ? "000001" : "000000");
        click(button);
        // The button is disabled while the login is out and comes back in login mode after the
        // rejection.
        assertTrue(FPTestSupport.waitFor(() -> button.isEnabled()));
        assertEquals("验证码错误", dialogMessage());
        assertEquals("登录", button.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(FPSession.shareInstance().hasLogin());
    }

    @Test
    public void thePasswordLoginAlerts() throws Exception {
        FPTestSupport.reset();
        FPUser user = loggedOut(FPTestSupport.newUser());
        // Opened directly with the close-button extra, not through the phone login screen.
        FPLoginByUserActivity login = startLogin(FPLoginByUserActivity.class);
        click(login.findViewById(R.id.fp_login_btn));
        assertEquals("用户名或者密码不能为空", dialogMessage());

        ((EditText) login.findViewById(R.id.fp_login_username)).setText(user.getUserName());
        ((EditText) login.findViewById(R.id.fp_login_password)).setText("wrong");
        click(login.findViewById(R.id.fp_login_btn));
        // The wrong-password alert comes only after the backend answers, so it is polled; the
        // screen stays open.
        assertTrue(FPTestSupport.waitFor(() -> "用户名或密码错误".equals(dialogMessage())));
        assertFalse(login.isFinishing());
        assertFalse(FPSession.shareInstance().hasLogin());
    }

    @Test
    public void theRegisterFormNeedsACodeAndEachField() throws Exception {
        FPTestSupport.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FPUserUpdateActivity.class)
                .putExtra(FPUserUpdateActivity.PAGE_TYPE, FPUserUpdateActivity.REGISTER);
        final FPUserUpdateActivity page = Robolectric.buildActivity(FPUserUpdateActivity.class, intent).setup().get();
        EditText code = page.findViewById(R.id.fp_user_update_invaldate_code);
        EditText password = page.findViewById(R.id.fp_user_update_new_password);
        View submit = page.findViewById(R.id.fp_user_update_btn);
        // Code and password start disabled until a code is fetched, yet setText still fills them,
        // which is how each alert below is reached.
        assertFalse(code.isEnabled());
        assertFalse(password.isEnabled());

        // The alerts come in field order: phone, then code, then password, each only once the
        // fields before it are filled.
        click(submit);
        assertEquals("请输入手机号码", dialogMessage());
        String phone = phone();
        ((EditText) page.findViewById(R.id.fp_user_update_username)).setText(phone);
        click(submit);
        assertEquals("请输入验证码", dialogMessage());
        code.setText("1");
        click(submit);
        assertEquals("请输入密码", dialogMessage());

        // the code comes from the server; a wrong one keeps the page open and registers no one
        click(page.findViewById(R.id.fp_get_user_code_view));
        // Fetching the code enables the password field; the code field still holds "1".
        assertTrue(FPTestSupport.waitFor(() -> password.isEnabled()));
        password.setText("pw");
        click(submit);
        assertTrue(FPTestSupport.waitFor(() -> "验证码错误".equals(dialogMessage())));
        assertFalse(page.isFinishing());
        // 1103 for the new phone with "pw" shows the failed submit registered no one.
        assertEquals(1103, FPTestSupport.call("FPUserApi/loginByPassword", "userName", phone, "password", "pw").getIntValue("code"));
    }

    @Test
    public void checkResponseDataByCode() {
        FPTestSupport.reset();
        FPUser user = new FPUser();
        user.setToken("t2");
        FPSession.shareInstance().addUser(user);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A null result is rejected without any alert.
        assertFalse(FPUIUitl.checkResponseData(null, screen));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(FPUIUitl.checkResponseData(new FPJSONResult(1000, "ok"), screen));
        // A failing code other than 1005 shows its message and keeps both the login and the
        // current screen.
        assertFalse(FPUIUitl.checkResponseData(new FPJSONResult(1101, "验证码错误"), screen));
        assertEquals("验证码错误", dialogMessage());
        assertTrue(FPSession.shareInstance().hasLogin());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        // 1005 also clears the session and starts the login screen from the given activity.
        assertFalse(FPUIUitl.checkResponseData(new FPJSONResult(1005, "登录已过期"), screen));
        assertFalse(FPSession.shareInstance().hasLogin());
        assertEquals(FPLoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String phone() {
        // Builds an 11-digit number starting 155 from the clock and the counter: with the clock
        // ending in 123456 ms on the first call, 15500000000 + 12345600 + 1 = 15512345601. The
        // counter fills the last two digits, so numbers stay distinct while it is below 100,
        // whatever the clock reads, and the largest is 15599999999.
        return String.valueOf(15500000000L + (System.currentTimeMillis() % 1000000) * 100 + (++phones));
    }

    /**
     * Clears the session but returns the user, so a registered account is at hand without being
     * logged in.
     */
    private static FPUser loggedOut(FPUser user) {
        FPSession.shareInstance().clear();
        return user;
    }

    /** The login screen as a login-gated action opens it. */
    private static FPLoginActivity openLogin() {
        // A bare activity plays the calling screen; follow picks up the login screen it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FPNavgationUtil.openLogin(from, true);
        return FPTestSupport.follow(from);
    }

    private static <T extends Activity> T startLogin(Class<T> type) {
        // Builds the given login screen straight from an intent with IS_SHOW_CLOSE_BTN set, with
        // no calling screen.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(FPLoginActivity.IS_SHOW_CLOSE_BTN, true)).setup().get();
    }

    /** Types the phone and taps the login button in its first mode, waiting until it offers to log in. */
    private static Button askCode(FPLoginActivity login, String phone) {
        final Button button = login.findViewById(R.id.fp_login_btn);
        // Holds only on a login screen that has not yet asked for a code for this phone.
        assertEquals("获取验证码", button.getText().toString());
        ((EditText) login.findViewById(R.id.fp_login_username)).setText(phone);
        click(button);
        // The button is disabled while the code request is out; once it is enabled and reads "登录",
        // the code has been sent.
        assertTrue(FPTestSupport.waitFor(() -> button.isEnabled() && "登录".equals(button.getText().toString())));
        return button;
    }

    /** Fills the register / reset form: the code first, then code and password, and submits it. */
    private static void submit(final FPUserUpdateActivity page, String phone, String password) {
        EditText phoneView = page.findViewById(R.id.fp_user_update_username);
        phoneView.setText(phone);
        final TextView getCode = page.findViewById(R.id.fp_get_user_code_view);
        click(getCode);
        // The code view reads "获取成功" once the code is sent, and the phone field is then locked.
        assertTrue(FPTestSupport.waitFor(() -> "获取成功".equals(getCode.getText().toString())));
        assertFalse(phoneView.isEnabled());
        ((EditText) page.findViewById(R.id.fp_user_update_invaldate_code)).setText(SMS.get(phone));
        ((EditText) page.findViewById(R.id.fp_user_update_new_password)).setText(password);
        click(page.findViewById(R.id.fp_user_update_btn));
        // Register and reset both title their success dialog "恭喜"; callers check its message.
        assertTrue(FPTestSupport.waitFor(() -> "恭喜".equals(dialogTitle())));
    }

    /** A tap; the looper then runs, as ButterKnife's click guard needs it to take the next tap. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was shown or the latest one is dismissed, which lets waitFor poll
        // for an alert to appear.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getTitle());
    }

    /** Taps the button with the given text in the dialog on top. */
    private static void clickDialog(String text) {
        // Only the most recent dialog is searched, and the text must match a button label exactly.
        View button = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        click(button);
        // Lets the work the dialog button starts run before the test goes on.
        FPTestSupport.idleFor(10);
    }

    private static View find(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
}
