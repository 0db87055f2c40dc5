/*
 * Walks through the settings menu, the profile editing screens and the membership view. Each check
 * covers what a screen shows and what the server and FPSession hold afterwards. Screens are
 * reached by tapping in a running activity and then following the start, or with deliver() when
 * the extras must go through a Parcel as on a device. Each profile edit ends in save(), which taps
 * the title bar's right button and waits for a success dialog newer than the one before. The test
 * then reads the user back from the server with kept().
 */
package com.selvibex.fp.usercenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserCenterSettingsActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingNickNameActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingPasswordActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsGenderActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsMemberActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsPlayConfigActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.titlebar.BGATitlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings menu, the profile rows and the membership view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPUserCenterSettingsTest extends FPUserCenterSteps {
    private static FPUserCenterSettingsActivity openSettings(FPUserCenterActivity center) {
        click(center.findViewById(R.id.user_center_setting_btn));
        return FPTestSupport.follow(center);
    }

    @Test
    public void settingsMenu() throws Exception {
        // Reset leaves the app logged out, which the account row's first tap relies on.
        FPTestSupport.reset();
        FPUserCenterActivity center = open(FPUserCenterActivity.class);
        FPUserCenterSettingsActivity settings = openSettings(center);
        ListView menu = settings.findViewById(R.id.user_center_setting_menu_view);
        assertTrue(FPTestSupport.show(settings, "uc-30-settings").contains("账号设置 | 视频播放 | 客服电话 | 版本更新 | 清除缓存"));
        // logged out the account row does nothing; logged in it opens the account settings
        clickRow(menu, 0);
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
        // Creating a user logs the app in, so the same row now starts the info screen.
        FPTestSupport.newUser();
        clickRow(menu, 0);
        assertEquals(FPUserSettingsInfoActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the play mode is kept in the session
        clickRow(menu, 1);
        FPUserSettingsPlayConfigActivity play = FPTestSupport.follow(settings);
        // The play-all option is checked by default. Choosing Wi-Fi only stores play mode 1 in the
        // session's config, and the reopened screen reads it back from there.
        assertTrue(((RadioButton) play.findViewById(R.id.setting_play_all)).isChecked());
        ((RadioButton) play.findViewById(R.id.setting_play_wifi)).performClick();
        assertEquals(1, FPSession.shareInstance().fetchConfig().getPlayMode());
        play.finish();
        clickRow(menu, 1);
        play = FPTestSupport.follow(settings);
        assertTrue(((RadioButton) play.findViewById(R.id.setting_play_wifi)).isChecked());

        clickRow(menu, 2);
        // dialog() joins the visible texts with " | ", so contains() matches one label or a run of
        // neighbouring labels.
        assertTrue(dialog().contains("客服电话：13000000000"));
        press("确定");
        clickRow(menu, 3);
        // The expected version comes from the package manager, so the check holds whatever
        // versionName the build has.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertTrue(dialog().contains("当前版本：" + version + "(已是最新)"));
        press("确定");

        // clearing the cache empties the image cache, closing keeps it
        String url = "http://127.0.0.1/cached.png";
        // A small bitmap saved under a loopback URL gives the disk cache one known entry. get(url)
        // returns that entry's file, and exists() shows whether clearing removed it.
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageLoader.getInstance().getDiskCache().save(url, image);
        clickRow(menu, 4);
        assertTrue(dialog().contains("确定清除缓存吗?"));
        press("关闭");
        assertTrue(ImageLoader.getInstance().getDiskCache().get(url).exists());
        clickRow(menu, 4);
        press("清除");
        assertFalse(ImageLoader.getInstance().getDiskCache().get(url).exists());
    }

    @Test
    public void nicknameIsSavedAndShownEverywhere() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPUserCenterActivity center = open(FPUserCenterActivity.class);
        // Tapping the name opens the info screen. Row 1 there is the nickname row, and deliver()
        // starts its screen with a parcelled copy of the extras.
        click(center.findViewById(R.id.user_center_name_view));
        final FPUserSettingsInfoActivity info = FPTestSupport.follow(center);
        clickRow(info.findViewById(R.id.user_center_settings_info_list_view), 1);
        final FPUserSettingNickNameActivity nick = deliver(info, FPUserSettingNickNameActivity.class);
        EditText input = nick.findViewById(R.id.setting_user_nick_name_input_view);
        // The input's hint carries the current nickname, taken from the user created above.
        assertEquals(user.getNickName(), input.getHint().toString());
        input.setText("新昵称");
        save(nick, R.id.nick_name_title_view);
        // The new name is checked in three places: the server record, the session's user and the
        // info row. The centre still open underneath must show it too.
        assertEquals("新昵称", kept(user).getString("nickName"));
        assertEquals("新昵称", FPSession.shareInstance().fetchUser().getNickName());
        assertTrue(FPTestSupport.texts(info).contains("昵称 | 新昵称"));
        // the user centre below follows the change
        assertEquals("新昵称", ((TextView) center.findViewById(R.id.user_center_name_view)).getText().toString());
    }

    @Test
    public void phoneGenderAndPasswordAreSaved() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPUserSettingsInfoActivity info = open(FPUserSettingsInfoActivity.class);
        ListView rows = info.findViewById(R.id.user_center_settings_info_list_view);
        // Row 3 reuses the nickname screen to edit the phone, with the same input and title bar
        // ids.
        clickRow(rows, 3);
        FPUserSettingNickNameActivity phone = deliver(info, FPUserSettingNickNameActivity.class);
        ((EditText) phone.findViewById(R.id.setting_user_nick_name_input_view)).setText("13911112222");
        save(phone, R.id.nick_name_title_view);
        assertEquals("13911112222", kept(user).getString("phone"));
        assertTrue(FPTestSupport.texts(info).contains("手机 | 13911112222"));

        clickRow(rows, 2);
        FPUserSettingsGenderActivity gender = deliver(info, FPUserSettingsGenderActivity.class);
        // A new user starts with no gender chosen.
        assertTrue(((RadioButton) gender.findViewById(R.id.gender_no)).isChecked());
        ((RadioButton) gender.findViewById(R.id.gender_woman)).performClick();
        save(gender, R.id.settings_play_title_view);
        assertEquals("女", kept(user).getString("gender"));
        assertTrue(FPTestSupport.texts(info).contains("性别 | 女"));

        clickRow(rows, 4);
        FPUserSettingPasswordActivity password = deliver(info, FPUserSettingPasswordActivity.class);
        ((EditText) password.findViewById(R.id.user_center_setting_new_password)).setText("new-secret");
        // With the old password left blank, save shows a prompt dialog instead of the success
        // dialog.
        password.<BGATitlebar>findViewById(R.id.user_center_setting_password_title).getRightCtv().performClick();
        assertTrue(dialog().contains("请输入密码"));
        press("关闭");
        // a wrong old password is refused and changes nothing; the right one saves the new password
        EditText old = password.findViewById(R.id.user_center_setting_old_password);
        old.setText("wrong");
        password.<BGATitlebar>findViewById(R.id.user_center_setting_password_title).getRightCtv().performClick();
        // The server's refusal comes back asynchronously, so the test waits for the error dialog.
        assertTrue(FPTestSupport.waitFor(() -> dialog().contains("用户名或密码错误")));
        press("确定");
        // Code 1103 shows the new password was not stored after the refusal. Code 1000 after the
        // right old password shows it was stored.
        assertEquals(1103, FPTestSupport.call("FPUserApi/loginByPassword", "userName", user.getUserName(),
                "password", "new-secret").getIntValue("code"));
        old.setText("pw" + user.getUserName());
        save(password, R.id.user_center_setting_password_title);
        assertEquals(1000, FPTestSupport.call("FPUserApi/loginByPassword", "userName", user.getUserName(),
                "password", "new-secret").getIntValue("code"));
    }

    @Test
    public void membershipShowsThePlanOrInvitesToJoin() throws Exception {
        FPTestSupport.reset();
        // A fresh user has no plan, so the member row reads as an invitation and its screen leads
        // to the purchase screen.
        FPTestSupport.newUser();
        FPUserSettingsInfoActivity info = open(FPUserSettingsInfoActivity.class);
        assertTrue(FPTestSupport.texts(info).contains("会员 | 开通会员"));
        clickRow(info.findViewById(R.id.user_center_settings_info_list_view), 5);
        FPUserSettingsMemberActivity member = deliver(info, FPUserSettingsMemberActivity.class);
        assertTrue(FPTestSupport.show(member, "uc-31-member").contains("您还不是会员哦，开通即享特权 | 开通会员"));
        clickRow(member.findViewById(R.id.member_menu_view), 0);
        FPUserMemberActivity buy = FPTestSupport.follow(member);
        assertFalse(buy.isFinishing());

        // a user whose plan the server reports
        FPVip vip = new FPVip();
        vip.setVipLabel("年度会员");
        vip.setUseTime("2030-01-01 00:00:00");
        FPSession.shareInstance().fetchUser().setVip(vip);
        info = open(FPUserSettingsInfoActivity.class);
        assertTrue(FPTestSupport.texts(info).contains("会员 | 年度会员"));
        clickRow(info.findViewById(R.id.user_center_settings_info_list_view), 5);
        member = deliver(info, FPUserSettingsMemberActivity.class);
        assertTrue(FPTestSupport.texts(member).contains("您的会员特权将于\"2030-01-01 00:00:00\"后到期 | 会员续费"));
    }

    /** Presses 保存 and waits for editUser and userDetail to come back. */
    private static void save(android.app.Activity screen, int titlebar) {
        // The latest dialog before the tap is kept so the wait can tell a new success dialog from
        // an earlier one still recorded as latest. Without it, a previous save's dialog would end
        // the wait at once.
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.<BGATitlebar>findViewById(titlebar).getRightCtv().performClick();
        assertTrue(FPTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && dialog().contains("用户信息保存成功")));
        // Closes the success dialog through its button.
        press("确定");
    }
}
