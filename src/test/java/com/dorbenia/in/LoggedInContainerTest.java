/*
 * Checks the logged-in Container against the test server. Setup stores a referral code and link in
 * Preferences, then opens Container for the DEMO number through Screens. The tests read the
 * profile header, open side-menu rows by their title and wait for what each row shows or starts.
 */
package com.dorbenia.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 15 and 16: the logged-in main screen, its Support and Refer to Friend rows. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInContainerTest {

    Container container;

    @Before
    public void loggedIn() throws Exception {
        Preferences pref = Screens.pref();
        // The code and link are stored before Container is built, and the Refer test expects
        // exactly these values in the shared text.
        pref.set(Constants.referalcode, "DEMO1001");
        pref.set(Constants.referalurl, "http://www.ridewell.example/refer?code=DEMO1001");
        pref.commit();
        container = Screens.loggedIn(Screens.DEMO);
    }

    String text(int id) {
        return Screens.text(container, id);
    }

    @Test
    public void showsProfileNameAndRewardPointsFromTheServer() {
        assertEquals("Demo User", text(R.id.name));
        // The name and points come from the server's profile answer for the demo number; the
        // points carry the Reward Points prefix.
        assertEquals("Reward Points : 150", text(R.id.logo));
        assertEquals(View.VISIBLE, container.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void supportShowsTheContactDetails() throws Exception {
        Screens.menu(container, "Support");
        // Support fills its fields asynchronously, so the test waits for the company name before
        // it reads the phone and email.
        Screens.until(() -> container.findViewById(R.id.c) != null && text(R.id.c).equals("Ridewell Cabs Pvt. Ltd."));
        assertEquals("5550100000", text(R.id.o));
        assertEquals("support@ridewell.example", text(R.id.e));
        assertEquals(View.VISIBLE, container.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void referToFriendSharesCodeAndLink() throws Exception {
        Screens.menu(container, "Refer to Friend");
        // Refer to Friend starts a chooser, and the shared text sits in EXTRA_TEXT of the intent
        // wrapped inside it.
        Intent chooser = shadowOf(container).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("DEMO1001") && text.contains("http://www.ridewell.example/refer?code=DEMO1001"));
    }
}
