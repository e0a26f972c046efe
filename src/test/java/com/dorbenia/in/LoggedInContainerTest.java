package com.dorbenia.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5, 15 and 16: the logged-in main screen, its Support and Refer to Friend rows. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInContainerTest {

    Container container;

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        pref.set(Constants.userCode, "CU1001");
        pref.set(Constants.u_mobile, "9876543210");
        pref.set(Constants.referalcode, "DEMO1001");
        pref.set(Constants.referalurl, "http://www.ridewell.example/refer?code=DEMO1001");
        pref.commit();
        container = Robolectric.buildActivity(Container.class).setup().visible().get();
    }

    TextView text(int id) {
        return container.findViewById(id);
    }

    /** Taps the side menu row that shows the given title. */
    void row(String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        container.getWindow().getDecorView().findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        found.clear();
        container.findViewById(R.id.side_listview).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void showsProfileNameAndRewardPointsFromTheServer() throws Exception {
        assertTrue(Backend.idleUntil(() -> text(R.id.name).getText().toString().equals("Demo User")));
        assertTrue(Backend.idleUntil(() -> text(R.id.logo).getText().toString().equals("Reward Points : 150")));
        assertEquals(View.VISIBLE, text(R.id.logo).getVisibility());
    }

    @Test
    public void supportShowsTheContactDetails() throws Exception {
        row("Support");
        assertTrue(Backend.idleUntil(() -> container.findViewById(R.id.c) != null
                && text(R.id.c).getText().toString().equals("Ridewell Cabs Pvt. Ltd.")));
        assertEquals("5550100000", text(R.id.o).getText().toString());
        assertEquals("support@ridewell.example", text(R.id.e).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void referToFriendSharesCodeAndLink() {
        row("Refer to Friend");
        Intent chooser = shadowOf(container).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("DEMO1001") && text.contains("http://www.ridewell.example/refer?code=DEMO1001"));
    }
}
