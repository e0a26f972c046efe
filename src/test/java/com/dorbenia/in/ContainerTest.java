/*
 * Robolectric tests of Container's own controls: the drawer's Menu toggle, the tabs that swap the
 * search form, the outside links, the call button and the Back sequence. Each test builds a fresh
 * Container and idles the main looper after taps, so posted work such as fragment changes is done
 * before the checks. shown() returns the fragment in R.id.container while asserting that exactly
 * one view sits there and holds the auto field.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import com.dorbenia.in.Fragments.Modules.LocalCab;
import com.dorbenia.in.Fragments.Modules.OnewayCab;
import com.dorbenia.in.Fragments.Modules.OutstationCab;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 5, the parts that need no server answer: drawer, tabs, outside links, call, back. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static Container open() {
        Container c = Robolectric.buildActivity(Container.class).setup().get();
        // Idling lets the first fragment transaction finish, so a form is already shown.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static void click(Container c, int id) {
        c.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown in R.id.container, after checking that its view sits inside it. */
    private static Fragment shown(Container c) {
        Fragment f = c.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup container = c.findViewById(R.id.container);
        // One child means the old form's view was replaced, not stacked under the new one.
        assertEquals(1, container.getChildCount());
        assertNotNull(container.findViewById(R.id.auto));
        return f;
    }

    private static View withText(View v, String text) {
        // Searches depth-first for an exact text match; the first match in child order wins, and
        // the result is null when none matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menuOpensAndClosesTheDrawerAndBackClosesItToo() {
        Container c = open();
        DrawerLayout drawer = c.findViewById(R.id.drawer_layout);
        // The Menu control is found by its visible text.
        View menu = withText(c.getWindow().getDecorView(), "Menu");
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        menu.performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        // Opening is checked at once, but closing is checked only after 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        menu.performClick();
        // Back with the drawer open only closes the drawer: the activity stays and the form is
        // unchanged.
        c.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(c.isFinishing());
        assertTrue(shown(c) instanceof OutstationCab);
    }

    @Test
    public void tabsSwitchFormsThenBackPopsAsksAndExits() {
        Container c = open();
        assertTrue(shown(c) instanceof OutstationCab);
        click(c, R.id.ll_local);
        assertTrue(shown(c) instanceof LocalCab);
        click(c, R.id.ll_oneway);
        assertTrue(shown(c) instanceof OnewayCab);
        click(c, R.id.ll_outstation);
        assertTrue(shown(c) instanceof OutstationCab);

        // Back replays the tabs in reverse: one press returns to Oneway, and two more pass through
        // Local to reach the first Outstation.
        c.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(c) instanceof OnewayCab);
        c.onBackPressed();
        c.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(c) instanceof OutstationCab);

        // On the first screen the first Back only shows a toast; the second Back finishes the
        // activity.
        c.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        c.onBackPressed();
        assertTrue(c.isFinishing());
    }

    @Test
    public void busAndHotelOpenTheBrowserAndCallDials() {
        Container c = open();
        // Bus and hotel each open a different http(s) page through ACTION_VIEW.
        click(c, R.id.ll_transfer);
        Intent bus = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bus.getAction());
        assertTrue(bus.getData().getScheme().startsWith("http"));

        click(c, R.id.ll_hotel);
        Intent hotel = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, hotel.getAction());
        assertTrue(hotel.getData().getScheme().startsWith("http"));
        assertFalse(hotel.getData().equals(bus.getData()));

        // ACTION_DIAL with a tel: URI opens the dialer without placing a call.
        assertEquals(View.VISIBLE, c.findViewById(R.id.call).getVisibility());
        click(c, R.id.call);
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }
}
