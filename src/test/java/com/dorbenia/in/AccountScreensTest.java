/*
 * Robolectric tests that drive the settings and change-password screens inside a Container for a
 * newly created user. Each test opens a screen by index through Screens.open, types and taps, then
 * checks toasts, stored preferences, started activities and, through Screens.server, what the
 * backend itself now holds.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Fragments.Modules.ChangePassword;
import com.dorbenia.in.Fragments.Modules.Setting;
import com.dorbenia.in.Registration.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 13-14: Setting and Change password, as a newly signed-up user (the demo user stays as it is). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    // Job 13: profile from the server, Update, a new picture, Change password, Logout (a new user).

    @Test
    public void profilePictureAndLogout() throws Exception {
        Container c = Screens.newUser();
        String mobile = Screens.pref().get(Constants.u_mobile);
        // A new user has no stored picture, so the later match can only come from the upload.
        assertEquals("", Screens.pref().get("profile_pic")); // no picture yet
        Screens.open(c, 5, Setting.class);
        // The fields hold the profile the server returned: the name and the email that were built
        // from the mobile at sign-up.
        assertEquals("Test Rider", Screens.text(c, R.id.etname));
        assertEquals("t" + mobile + "@test.example", Screens.text(c, R.id.etemail));

        ((EditText) c.findViewById(R.id.etCity)).setText("Pune");
        c.findViewById(R.id.tv_update).performClick();
        Screens.toast("Profile updated successfully");
        List<ShadowLog.LogItem> update = ShadowLog.getLogsForTag("HIT_Update_API: "); // the update's address
        assertTrue(update.get(update.size() - 1).msg.startsWith(c.getString(R.string.base_url) + "customer-update-profile.php?"));
        // The change is checked on both sides: the app reloads the profile into preferences, and
        // the server reports the new home city.
        Screens.until(() -> Screens.pref().get("city").equals("Pune")); // reloaded
        assertEquals("Pune", Screens.server("customer-get-profile.php?custMobile=" + mobile).getJSONObject("data").getString("uhomecity"));

        // Granted on the shadow application so a read-storage check passes without a request
        // dialog.
        shadowOf(c.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The first round answers RESULT_OK with no data intent, which the screen has to survive;
        // the second round returns the file's URI.
        for (Intent picked : new Intent[]{null, new Intent().setData(Uri.fromFile(picture))}) { // nothing, then a picture
            c.findViewById(R.id.ivedit).performClick();
            // The library item's picker request is answered at once with this round's data.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
            shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        }
        // For example .../images/user-7123456789-1712345678.jpg matches; any run of digits may
        // follow the mobile.
        Screens.until(() -> Screens.pref().get("profile_pic").matches(".*/images/user-" + mobile + "-\\d+\\.jpg"));

        c.findViewById(R.id.tv_changePassword).performClick();
        Screens.until(() -> Screens.shown(c) instanceof ChangePassword);

        // Setting is reopened because the previous click left ChangePassword on screen.
        Screens.open(c, 5, Setting.class);
        c.findViewById(R.id.logout).performClick();
        Screens.toast("Logged out successfully");
        // Logout starts Login and clears the user code that Main checks at launch.
        assertEquals(Login.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Screens.pref().get(Constants.userCode));
    }

    // Job 14: the checks (only the logged-in mobile), then saved → Setting (a new user).

    static void submit(Container c, String mobile, String password, String again) {
        ((EditText) c.findViewById(R.id.et_email_mobile)).setText(mobile);
        ((EditText) c.findViewById(R.id.et_mobile)).setText(password);
        ((EditText) c.findViewById(R.id.et_pwd)).setText(again);
        // et_email_mobile takes the mobile, et_mobile the new password and et_pwd its repeat; the
        // tap then runs the screen's checks.
        c.findViewById(R.id.tv_changePasswo).performClick();
    }

    @Test
    public void checksThenSaved() throws Exception {
        Container c = Screens.newUser();
        String mobile = Screens.pref().get(Constants.u_mobile);
        Screens.open(c, 4, ChangePassword.class);
        // Each check gets one failing case with its own toast: another account's mobile, a
        // five-letter password, then a mismatched repeat.
        submit(c, Screens.DEMO, "second2", "second2");
        Screens.toast("Please Enter Your Valid Mobile No");
        submit(c, mobile, "short", "short");
        Screens.toast("Please Enter Your Password Atleast 6 Character Long");
        submit(c, mobile, "second2", "second3");
        Screens.toast("Password did not match");

        submit(c, mobile, "second2", "second2");
        Screens.toast("Password changed successfully");
        Screens.until(() -> Screens.shown(c) instanceof Setting);
        // A server login with the new password proves the password was stored.
        assertTrue(Screens.server("customer-login.php?customerMobile=" + mobile + "&customerPassword=second2").getBoolean("status"));

        // The Container goes before the answer to another change comes: the answer is dropped.
        Screens.open(c, 4, ChangePassword.class);
        submit(c, mobile, "third3", "third3");
        // The Container is destroyed right after the tap, so the answer comes back to no live
        // Container.
        new Instrumentation().callActivityOnDestroy(c);
        Screens.until(() -> {
            try {
                return Screens.server("customer-login.php?customerMobile=" + mobile + "&customerPassword=third3").getBoolean("status");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Waiting half a second more lets the late answer be handled while the test is still
        // running.
        long answered = System.currentTimeMillis() + 500;
        Screens.until(() -> System.currentTimeMillis() > answered);
    }
}
