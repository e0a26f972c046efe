/*
 * Checks the launcher Main. Without a stored user code it shows Login and Sign up buttons, each
 * starting its own activity, and Login also finishes Main. With a user code in Preferences, Main
 * starts Container during setup, without any click.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Main.Main;
import com.dorbenia.in.Registration.Login;
import com.dorbenia.in.Registration.Registration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher offers Login and Sign up, or opens Container for a stored user code. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void withoutUserCodeOffersLoginAndSignUp() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.login).performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Finishing Main keeps it out of the back stack behind Login.
        assertTrue(main.isFinishing());

        // A new Main is built because the first one is already finishing.
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.signup).performClick();
        assertEquals(Registration.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withUserCodeOpensContainer() {
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        // The value U1 is arbitrary; the test relies only on a user code being stored before Main
        // starts.
        pref.set(Constants.userCode, "U1");
        pref.commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Container.class.getName(), next.getComponent().getClassName());
    }
}
