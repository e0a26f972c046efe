package com.dorbenia.in;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Steps shared by the screen tests. */
final class Screens {

    /**
     * The mobile the server knows as "Demo User" with 150 reward points.
     */
    static final String DEMO = "9876543210";

    /** Container for a user whose login stored the user code and mobile (as Login.parse_Json does). */
    static Container loggedIn(String mobile) throws Exception {
        Backend.start();
        Preferences pref = pref();
        pref.set(Constants.userCode, "U");
        pref.set(Constants.u_mobile, mobile);
        pref.commit();
        Container c = Robolectric.buildActivity(Container.class).setup().get();
        // The login counts as done once the server's profile has been shown (points label) and
        // stored (name).
        until(() -> c.tvWalletPoints.getText().toString().startsWith("Reward") && !pref().get("name").isEmpty());
        return c;
    }

    /** A newly signed-up user (for tests that change the account), logged in. */
    static Container newUser() throws Exception {
        Backend.start();
        // "70" plus eight digits from the clock, e.g. nanoTime 123456789012345 gives 56789012, so
        // the mobile is "7056789012". Runs at different microseconds get different numbers.
        String mobile = String.format("70%08d", System.nanoTime() / 1000 % 100000000L);
        // Signs up straight at the server, then logs in through preferences as the app would.
        server("customer-signup.php?customerMobile=" + mobile + "&customerEmail=t" + mobile
                + "@test.example&customerName=Test%20Rider&customerPassword=first1");
        return loggedIn(mobile);
    }

    static Preferences pref() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    static Fragment shown(Container c) {
        return c.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens screen n of the Container; waits until it shows. */
    static void open(Container c, int n, Class<?> type) throws Exception {
        Fragment before = shown(c);
        c.displayView(n);
        // A different instance is also required, so reopening a screen of the same type waits for
        // the new one.
        until(() -> type.isInstance(shown(c)) && shown(c) != before);
    }

    /** Opens the side menu and clicks its row with this title. */
    static void menu(Container c, String title) throws Exception {
        c.openDrawer();
        // The drawer rows show after layout, so the row is waited for before the click.
        until(() -> row(c.findViewById(R.id.side_listview), title) != null);
        row(c.findViewById(R.id.side_listview), title).performClick();
    }

    /** Idles until the condition holds (answers arrive on the main looper); fails after ten seconds. */
    static void until(BooleanSupplier condition) throws Exception {
        // idleUntil gives false on timeout. The latest toast goes in the message to show what the
        // screen said last.
        if (!Backend.idleUntil(condition)) {
            throw new AssertionError("not shown in time; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * True if v, or any view under it, is a TextView showing exactly this text. A TextView's own
     * text is the only thing checked for it.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row (child) of a list that shows this text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of view id in a view, dialog or activity. */
    static String text(Object in, int id) {
        // Anything that is neither a View nor a Dialog is cast to Activity. An id not found gives
        // a NullPointerException.
        View v = in instanceof View ? ((View) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A request to the server as the app makes it (through the proxy setting): the JSON answer. */
    static JSONObject server(String endpointAndQuery) throws Exception {
        try (InputStream in = new URL("http://www.ridewell.example/webservices/customer/" + endpointAndQuery).openStream()) {
            // "\\A" makes the whole answer one token. An empty answer throws
            // NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private Screens() {
    }
}
