/*
 * Tests the user centre header against the test server, using the helpers of FPUserCenterSteps to
 * open screens, click, pick and crop photos, and read back what the server kept. Each test calls
 * FPTestSupport.reset and creates its own user. The first test stores an avatar through direct API
 * calls, clears the session and logs in through the screens. The other two change the avatar from
 * the header and from the settings list. Avatars are identified by a solid colour, so checks
 * compare the header's colour or a downloaded pixel with it.
 */
package com.selvibex.fp.usercenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.controllers.users.FPLoginByUserActivity;
import com.selvibex.fp.models.users.FPUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user centre's header: logged out, logging in, and changing the avatar from the header and
 * from the account settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPUserCenterHomeTest extends FPUserCenterSteps {
    @Test
    public void homeShowsLoginThenTheUser() throws Exception {
        FPTestSupport.reset();
        // a user of its own with an avatar the server keeps
        FPUser user = FPTestSupport.newUser();
        // A 40x40 solid green PNG is base64-encoded and uploaded; the returned httpDir URL becomes
        // the user's userImage through editUser.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = FPTestSupport.call("FPCommon/uploadImageFile", "token", user.getToken(),
                "Base64String", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).getJSONObject("result").getString("httpDir");
        FPTestSupport.call("FPUserApi/editUser", "token", user.getToken(), "jsonModel", "{\"userImage\":\"" + url + "\"}");
        // The user exists at the server but the app starts logged out, so the header must show the
        // login prompt.
        FPSession.shareInstance().clear();

        MainActivity main = open(MainActivity.class);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the introduction shown at the first start
        }
        click(main.findViewById(R.id.home_go_user_center_btn));
        final FPUserCenterActivity center = FPTestSupport.follow(main);
        final TextView name = (TextView) center.findViewById(R.id.user_center_name_view);
        final ImageView header = (ImageView) center.findViewById(R.id.user_center_header_image_view);
        assertEquals("点击登录", name.getText().toString());
        // While logged out, the header does not show the green avatar.
        assertNotEquals(Color.GREEN, color(header));
        FPTestSupport.show(center, "uc-01-logged-out");

        // logged out the avatar does nothing; the name opens the login
        click(header);
        // A null next activity shows that the header click started nothing.
        assertEquals(null, Shadows.shadowOf(center).getNextStartedActivity());
        click(name);
        FPLoginActivity login = FPTestSupport.follow(center);
        click(login.findViewById(R.id.login_use_username_link_view));
        final FPLoginByUserActivity byUser = FPTestSupport.follow(login);
        ((EditText) byUser.findViewById(R.id.fp_login_username)).setText(user.getUserName());
        ((EditText) byUser.findViewById(R.id.fp_login_password)).setText("pw" + user.getUserName());
        click(byUser.findViewById(R.id.fp_login_btn));
        // Login runs against the server, so the test polls until the login screen finishes.
        assertTrue(FPTestSupport.waitFor(() -> byUser.isFinishing()));

        assertEquals(user.getNickName(), name.getText().toString());
        // The name updates at once, but the green avatar appears only after its image loads, hence
        // the polling.
        assertTrue(FPTestSupport.waitFor(() -> color(header) == Color.GREEN));
        FPTestSupport.show(center, "uc-02-logged-in");

        // logged in the name opens the account settings
        click(name);
        FPUserSettingsInfoActivity info = FPTestSupport.follow(center);
        assertTrue(FPTestSupport.texts(info).contains(user.getNickName()));
    }

    @Test
    public void avatarFromTheHeaderIsUploadedAndSaved() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPUserCenterActivity center = open(FPUserCenterActivity.class);
        // Created before any action, so failures.thrown collects anything thrown during the
        // upload; it must stay empty.
        Failures failures = new Failures();
        click(center.findViewById(R.id.user_center_header_image_view));
        press("相册");
        pickAndCrop(center, photo(center, 600, 400, Color.RED));

        final ImageView header = (ImageView) center.findViewById(R.id.user_center_header_image_view);
        assertTrue(FPTestSupport.waitFor(() -> color(header) == Color.RED));
        // Polls the server's copy of the user until userImage is non-empty, then reads the URL
        // once more to compare with the session.
        assertTrue(FPTestSupport.waitFor(() -> kept(user).getString("userImage").length() > 0));
        String url = kept(user).getString("userImage");
        assertEquals(url, FPSession.shareInstance().fetchUser().getUserImage());
        // the server keeps the square crop, no larger than the header size
        Bitmap uploaded = download(url);
        // The uploaded image is square and matches the header dimension in pixels, for example
        // 600x400 cropped down to size x size, with red at its centre.
        int size = (int) center.getResources().getDimension(R.dimen.user_header_size);
        assertEquals(size, uploaded.getWidth());
        assertEquals(size, uploaded.getHeight());
        assertTrue(near(uploaded.getPixel(size / 2, size / 2), Color.RED));
        assertTrue(failures.thrown.isEmpty());
    }

    @Test
    public void avatarFromTheSettingsIsSavedAndShownBelow() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPUserCenterActivity center = open(FPUserCenterActivity.class);
        Failures failures = new Failures();
        click(center.findViewById(R.id.user_center_name_view));
        FPUserSettingsInfoActivity info = FPTestSupport.follow(center);
        // Row 0 of the settings list opens the avatar choice.
        clickRow((ListView) info.findViewById(R.id.user_center_settings_info_list_view), 0);
        press("图库");
        File photo = photo(info, 300, 500, Color.BLUE);
        pickAndCrop(info, photo);

        assertTrue(FPTestSupport.waitFor(() -> kept(user).getString("userImage").length() > 0));
        String url = kept(user).getString("userImage");
        assertEquals(url, FPSession.shareInstance().fetchUser().getUserImage());
        // A corner pixel of the 300x500 blue photo's upload is checked, so it shows a blue crop
        // filled the whole image.
        assertTrue(near(download(url).getPixel(10, 10), Color.BLUE));
        // the user centre below shows the new avatar, and only the settings handled the upload
        final ImageView header = (ImageView) center.findViewById(R.id.user_center_header_image_view);
        // The user centre beneath the settings screen picks up the new avatar without being
        // reopened.
        assertTrue(FPTestSupport.waitFor(() -> near(color(header), Color.BLUE)));
        // The thrown list is the failure message, so a failing run shows what was thrown.
        assertTrue(failures.thrown.toString(), failures.thrown.isEmpty());
        FPTestSupport.show(info, "uc-03-settings-avatar");
    }
}
