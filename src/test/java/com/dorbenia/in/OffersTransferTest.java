/*
 * Runs two screens in a logged-in Container against the test server, on a 2000dp-tall screen so a
 * ListView lays out every row it is given. The offers test opens screen 6 and waits for three
 * coupon rows. It then checks their discount, minimum-amount and validity labels, and the
 * clipboard after a copy. The transfer test puts TransferCab in by hand and checks the empty
 * drop-off toast. It loads the server's places for each kind of pickup place in Delhi and picks a
 * date under a French default locale. It then waits for the results and checks the values left in
 * Container's static fields.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.Fragments.Modules.Offerszone;
import com.dorbenia.in.Fragments.Modules.TransferCab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Jobs 18-19: the screens that nothing in the app opens: Offers zone and the transfer search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OffersTransferTest {

    // Job 18: the coupons from the server; copy puts a code on the clipboard.

    @Test
    public void couponsAndCopy() throws Exception {
        Container c = Screens.loggedIn(Screens.DEMO);
        Screens.open(c, 6, Offerszone.class);
        ListView list = c.findViewById(R.id.listview);
        // getChildCount counts only laid-out rows, so the wait ends once all three coupons from
        // the server are on screen.
        Screens.until(() -> list.getChildCount() == 3);
        View ride10 = Screens.row(list, "RIDE10");
        // A percentage coupon shows its value with %, and a flat one, like OUT200, shows it in
        // rupees with /-.
        assertEquals("10%", Screens.text(ride10, R.id.d));
        assertEquals("₹ 1000/-", Screens.text(ride10, R.id.ma));
        assertEquals("Dec 31 2035", Screens.text(ride10, R.id.validity));
        assertEquals("₹ 200/-", Screens.text(Screens.row(list, "OUT200"), R.id.d));

        // Rows are found by the code they show, so the order in which the server sends coupons
        // does not matter.
        Screens.row(list, "LOCAL50").findViewById(R.id.copy).performClick();
        Screens.toast("Coupon code Copied.");
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LOCAL50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Job 19: the transfer form (put in by hand): pickup city, place kind → the server's places → results.

    @Test
    public void placesFromTheServerThenResults() throws Exception {
        Container c = Screens.loggedIn(Screens.DEMO);
        c.getSupportFragmentManager().beginTransaction().replace(R.id.container, new TransferCab()).commit();
        Screens.until(() -> Screens.shown(c) instanceof TransferCab);
        View form = c.findViewById(R.id.container); // the tab bar has an ll_hotel too
        form.findViewById(R.id.serch).performClick();
        Screens.toast("please choose a Drop-off city name");

        Spinner places = form.findViewById(R.id.spinner2);
        // Each kind button is paired with the first place that the server returns for that kind in
        // Delhi.
        Object[][] kinds = {{R.id.ll_airport, "Indira Gandhi International Airport T3"}, {R.id.ll_railway, "New Delhi Railway Station"},
                {R.id.ll_bus, "ISBT Kashmere Gate"}, {R.id.ll_hotel, "The Imperial Janpath"}};
        for (Object[] kind : kinds) {
            form.findViewById((int) kind[0]).performClick();
            SearchFormsTest.pick(form.findViewById(R.id.auto), "Delhi");
            // Each kind reloads the spinner, and the wait needs both two places and the expected
            // first one, so the list from the previous kind cannot pass.
            Screens.until(() -> places.getAdapter().getCount() == 2 && kind[1].equals(places.getAdapter().getItem(0)));
        }
        places.setSelection(1); // Hotel Aerocity, 15 km
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE); // a date picked on a French phone still goes in English
        try {
            form.findViewById(R.id.ll_traveldate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month is zero-based, so 11 is December, which is read back later as Dec 31 2035.
            picker.updateDate(2035, 11, 31);
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        } finally {
            // The default locale is restored in finally, so the French setting cannot carry into
            // later tests in the same run.
            Locale.setDefault(before);
        }
        form.findViewById(R.id.serch).performClick();
        Screens.until(() -> Screens.shown(c) instanceof SearcchResult);
        ListView list = c.findViewById(R.id.listview);
        Screens.until(() -> list.getChildCount() == 3);
        assertEquals("₹ 135/-", Screens.text(Screens.row(list, "Indica Hatchback"), R.id.tv_price));
        // The search leaves the chosen place and date in Container's static fields, read here
        // after the results screen shows.
        assertEquals("Hotel Aerocity", Container.destination);
        assertEquals("Dec 31 2035", Container.date);
    }
}
