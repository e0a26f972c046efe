/*
 * Robolectric tests that drive the Registration, Login, ForgotPassword and ChangePassworActivity
 * screens against the Python backend that Backend.start launches. Each step types into fields by
 * id and taps with click(), which runs the main looper until a toast appears, then checks the
 * toast text, the next started activity or the stored Preferences. New accounts get numbers from
 * freshMobile so runs do not collide, while the login tests use a fixed account the backend
 * already holds.
 */
package com.dorbenia.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Registration.ChangePassworActivity;
import com.dorbenia.in.Registration.ForgotPassword;
import com.dorbenia.in.Registration.Login;
import com.dorbenia.in.Registration.Registration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 21: sign up, log in, forgot password and the OTP password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Backend.start returns early once the backend is running, so every test class can call it.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and runs the main looper until the answer's toast shows; the toast. */
    static String click(Activity a, int id) throws InterruptedException {
        // Resetting first means a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // idleUntil gives up after 500 rounds of 20 ms sleep, about ten seconds, and the assert
        // turns that into a failure.
        assertTrue(Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a, Class<?> expected) {
        // Each call takes the next queued launch; if there is none, getComponent on null fails the
        // test.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String freshMobile() {
        // Builds ten digits: a 7, then nanoTime modulo 10^9 zero-padded to nine digits, so
        // 123456789012345 gives 7789012345 and 42 gives 7000000042; floorMod keeps the remainder
        // non-negative.
        return String.format("7%09d", Math.floorMod(System.nanoTime(), 1_000_000_000L));
    }

    /** Signs up through the Registration screen; returns the screen. */
    static Registration signUp(String mobile, String password) throws InterruptedException {
        // setup() runs create, start and resume, so the layout and listeners exist before typing.
        Registration r = Robolectric.buildActivity(Registration.class).setup().get();
        type(r, R.id.et_full_name, "Test Rider");
        type(r, R.id.et_email, "rider" + mobile + "@test.example");
        type(r, R.id.et_mob, mobile);
        type(r, R.id.et_password, password);
        type(r, R.id.et_re_password, password);
        // click() waits for the toast, so signUp returns only after the server has answered.
        click(r, R.id.register);
        return r;
    }

    static Login logIn(String mobile, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_email_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void signUpOpensLoginAndRefusesTheSameMobileAgain() throws Exception {
        String mobile = freshMobile();
        Registration first = signUp(mobile, "rider12");
        assertEquals("Registration successful. You can login now.", ShadowToast.getTextOfLatestToast());
        next(first, Login.class);

        // Signing up with the same mobile again must leave the user on the form: nothing started,
        // the activity not finishing and the typed mobile kept.
        Registration again = signUp(mobile, "rider12");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please"));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
        assertEquals(mobile, ((EditText) again.findViewById(R.id.et_mob)).getText().toString());
    }

    @Test
    public void logInStoresTheProfileOrShowsTheServersMessage() throws Exception {
        // A wrong password shows the server's message and opens nothing.
        Login wrong = logIn("9876543210", "wrong-password");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        Login good = logIn("9876543210", "secret1");
        next(good, Container.class);
        // A Preferences on any context of the app opens the same package-named store that Login
        // wrote to.
        Preferences pref = new Preferences(good);
        assertEquals("CU1001", pref.get(Constants.userCode));
        assertEquals("Demo User", pref.get(Constants.name));
        assertEquals("9876543210", pref.get(Constants.u_mobile));
        assertEquals("DEMO1001", pref.get(Constants.referalcode));
    }

    @Test
    public void forgotPasswordSendsThePasswordAndResendAsksForAnOtp() throws Exception {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.et_email_mobile, "9876543210");
        click(forgot, R.id.tv_login);
        // Waits on the backend's printed lines rather than on a toast.
        assertTrue(Backend.idleUntil(() -> Backend.output.contains("SMS to 9876543210: your Ridewell password is secret1")));
        next(forgot, Login.class);

        forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.et_email_mobile, "9876543210");
        // Resend asks for an OTP, and the OTP field becomes visible.
        assertEquals("An OTP has been sent to your registered mobile number", click(forgot, R.id.resend));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.et_otp).getVisibility());
    }

    @Test
    public void otpResetSetsANewPassword() throws Exception {
        String mobile = freshMobile();
        signUp(mobile, "oldpass1");

        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.et_email_mobile, mobile);
        // hitApi is called directly: the first call, with no OTP typed, requests one, and the
        // second call, with the OTP typed, checks it.
        forgot.hitApi();
        assertTrue(Backend.idleUntil(() -> forgot.findViewById(R.id.et_otp).getVisibility() == View.VISIBLE));
        String sms = "SMS to " + mobile + ": your Ridewell OTP is ";
        assertTrue(Backend.idleUntil(() -> Backend.output.stream().anyMatch(l -> l.startsWith(sms))));
        // The OTP is the rest of the first matching line after the fixed prefix.
        String otp = Backend.output.stream().filter(l -> l.startsWith(sms)).findFirst().get().substring(sms.length());
        type(forgot, R.id.et_otp, otp);
        forgot.hitApi();
        assertTrue(Backend.idleUntil(forgot::isFinishing));
        Intent change = next(forgot, ChangePassworActivity.class);

        // Building the screen from ForgotPassword's intent passes along whatever extras that
        // intent carries.
        ChangePassworActivity reset = Robolectric.buildActivity(ChangePassworActivity.class, change).setup().get();
        // An unregistered number is refused first; the signed-up number then succeeds.
        type(reset, R.id.et_email_mobile, freshMobile());
        type(reset, R.id.et_mobile, "newpass2");
        type(reset, R.id.et_pwd, "newpass2");
        assertEquals("This mobile number is not registered", click(reset, R.id.tv_changePasswo));
        type(reset, R.id.et_email_mobile, mobile);
        assertEquals("Password changed successfully", click(reset, R.id.tv_changePasswo));
        next(reset, Login.class);

        // The new password must log in and reach Container.
        next(logIn(mobile, "newpass2"), Container.class);
    }
}
