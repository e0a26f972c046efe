/*
 * Drives the trip screens end to end under Robolectric: a one-way search lists vehicles with fares
 * and a summary popup, checkout applies promo codes and books with each pay mode, My Trips shows
 * the server's upcoming and completed bookings, and Rate Us sends a signed rating. The helpers
 * build on each other: results sets Container's static trip fields and opens the result screen,
 * checkout books from that list, and confirm and dialog wait on the static Checkout.pnrno and on
 * the newest dialog. Outcomes are read from views, dialogs, toasts, stored preferences and the
 * lines the app logs.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Fragments.Modules.Checkout;
import com.dorbenia.in.Fragments.Modules.Feedback_System;
import com.dorbenia.in.Fragments.Modules.MyRides.Completed;
import com.dorbenia.in.Fragments.Modules.MyRides.MyRides;
import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.Fragments.Modules.MyRides.Upcoming;
import com.dorbenia.in.Fragments.Modules.OnewayCab;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Jobs 9-12: search results, checkout, My Trips, Rate Us. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TripScreensTest {

    // Job 9: the vehicles found for a search, the fare summary popup; none found → "NO Data Found".

    /** The results of an outstation one-way search (as the search forms leave Container's fields). */
    static ListView results(Container c, String source, String via) throws Exception {
        // Container's trip fields are static and outlive each screen, so every call resets them
        // before screen 9 reads them; an empty via means no stop.
        c.clear();
        Container.tripType = "outstation";
        Container.packge = "oneway";
        Container.source = source;
        Container.destination = "Jaipur";
        Container.via = via;
        Container.day = "1";
        Container.date = "Dec 31 2035";
        Container.time = "10:00 AM";
        Screens.open(c, 9, SearcchResult.class);
        return c.findViewById(R.id.listview);
    }

    @Test
    public void vehiclesAndFareSummaryOrNone() throws Exception {
        Container c = Screens.loggedIn(Screens.DEMO);
        ListView list = results(c, "Delhi", "");
        // Delhi to Jaipur gives four vehicles, and waiting on the child count lets the rows be
        // laid out before they are looked up.
        Screens.until(() -> list.getChildCount() == 4);
        // Indica: 280 km x 9 + driver 250 + state tax 150 + toll 100
        View indica = Screens.row(list, "Indica Hatchback");
        // 280 x 9 = 2520, and adding 250 + 150 + 100 gives 3020, shown with the rupee sign and a
        // /- suffix.
        assertEquals("₹ 3020/-", Screens.text(indica, R.id.tv_price));
        assertEquals("4", Screens.text(indica, R.id.segment));
        assertEquals("2", Screens.text(indica, R.id.bag));
        assertNotNull(Screens.row(list, "Tempo Traveller Van"));

        indica.findViewById(R.id.tv_summary).performClick();
        // The tap on the summary link opens a dialog, and getLatestDialog picks it up because it
        // is the newest one shown.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("₹ 3020", Screens.text(summary, R.id.fc));
        assertEquals("250 Kms", Screens.text(summary, R.id.fk));
        assertEquals("₹ 9", Screens.text(summary, R.id.fpk));

        // An unknown source ends in an empty adapter and a toast, not in the earlier Delhi rows.
        ListView none = results(c, "Atlantis", "");
        Screens.toast("NO Data Found");
        assertEquals(0, none.getAdapter().getCount());

        // A place whose name has an '&' reaches the server whole.
        c.clear();
        Container.tripType = "transfer";
        Container.packge = "hotel";
        Container.source = "Mumbai";
        // Unescaped in the request URL, the '&' would split this value into two query parameters.
        Container.destination = "Marine Drive B&B";
        Screens.open(c, 9, SearcchResult.class);
        ListView transfer = c.findViewById(R.id.listview);
        Screens.until(() -> transfer.getChildCount() == 3);
    }

    // Job 10: promo codes; Confirm paid to the driver, in advance (unpaid), through the gateway.

    /** Book now on the vehicle of this model found for Delhi → Jaipur (with the via stops). */
    static Container checkout(String via, String model) throws Exception {
        Container c = Screens.loggedIn(Screens.DEMO);
        ListView list = results(c, "Delhi", via);
        // The wait is for the named model's row, not for a row count, so the same helper serves
        // searches with and without via stops.
        Screens.until(() -> Screens.row(list, model) != null);
        Screens.row(list, model).findViewById(R.id.booknow).performClick();
        Screens.until(() -> Screens.shown(c) instanceof Checkout);
        return c;
    }

    /** The latest dialog once it shows view id (with this text, unless null). */
    static Dialog dialog(int id, String text) throws Exception {
        // The newest dialog must be showing, must hold the id and, when text is given, must show
        // exactly that text, so an older dialog with the same layout is not taken for the new one.
        Screens.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null && (text == null || text.equals(Screens.text(d, id)));
        });
        return ShadowDialog.getLatestDialog();
    }

    static void promo(Container c, String code) {
        ((EditText) c.findViewById(R.id.cc)).setText(code);
        c.findViewById(R.id.ap).performClick();
    }

    static void confirm(Container c, int payMode) throws Exception {
        // Checkout.pnrno is static and keeps the previous booking's PNR, so it is emptied first;
        // the wait then ends only on the PNR from this Confirm.
        Checkout.pnrno = "";
        // The pay-mode row is clicked before Confirm so that the booking goes out with that mode.
        c.findViewById(payMode).performClick();
        c.findViewById(R.id.cnf).performClick();
        Screens.until(() -> !Checkout.pnrno.isEmpty());
    }

    @Test
    public void couponsAndTheThreeWaysToPay() throws Exception {
        Container c = checkout("", "Innova SUV");
        assertEquals("₹ 4950/-", Screens.text(c, R.id.estimate));
        // Three codes in turn: an empty one gives a toast, an unknown one the no-discount dialog,
        // and OUT200 the discount dialog.
        promo(c, "");
        Screens.toast("Please enter Promocode");
        promo(c, "NOPE");
        assertEquals("Invalid coupon code", Screens.text(dialog(R.id.tvnodiscount, null), R.id.tvnodiscount));
        promo(c, "OUT200");
        Dialog discount = dialog(R.id.ccid, "12");
        // The total and discounted amounts are parsed as doubles and must differ by the coupon's
        // 200, within 0.001 to allow for floating point.
        assertEquals(200, Double.parseDouble(Screens.text(discount, R.id.ta)) - Double.parseDouble(Screens.text(discount, R.id.da)), 0.001);

        confirm(c, R.id.ll_paytodriver);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("HIt_ConfirmPayment");
        // The last line under this tag is the request of the Confirm just made.
        assertTrue(sent.get(sent.size() - 1).msg.contains("&idType=voter&")); // the ID type shown as chosen
        // The slip is matched by a booking id equal to the new PNR, so it cannot be an earlier
        // booking's slip.
        Dialog slip = dialog(R.id.bi, Checkout.pnrno);
        assertEquals("Successfully Booked.", shadowOf(slip).getTitle());
        assertEquals("Delhi", Screens.text(slip, R.id.pa));
        assertEquals("Jaipur", Screens.text(slip, R.id.da));
        assertEquals("Dec 31 2035", Screens.text(slip, R.id.pd));
        // The PNR is stored in preferences, and the Rate Us test shows that screen needs it.
        assertEquals(Checkout.pnrno, Screens.pref().get("pnrno"));

        // The PNR is already set when the gateway fails, because confirm waited for it before the
        // failure toast.
        confirm(c, R.id.ll_advancepay);
        Screens.toast("Payment failed: 2 Payment service is not available");
        List<ShadowLog.LogItem> cost = ShadowLog.getLogsForTag("cost");
        assertTrue(cost.get(cost.size() - 1).msg.matches("\\d+")); // whole paise
        // The success callback is called directly with payment id pay_test1, and the slip must
        // show it beside the PNR.
        c.onPaymentSuccess("pay_test1");
        assertEquals(Checkout.pnrno, Screens.text(dialog(R.id.t, "pay_test1"), R.id.bi));

        // The next booking, on a date picked here and paid to the driver, has no transaction ID of its own.
        c.findViewById(R.id.ll_date).performClick();
        // updateDate takes a zero-based month, so 0 is January and the slip must read Jan 15 2036;
        // the positive-button click hands the date back to the screen.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2036, 0, 15);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        confirm(c, R.id.ll_paytodriver);
        slip = dialog(R.id.bi, Checkout.pnrno);
        // An empty transaction field shows that the earlier pay_test1 was not carried into this
        // booking.
        assertEquals("", Screens.text(slip, R.id.t));
        assertEquals("Jan 15 2036", Screens.text(slip, R.id.pd));
    }

    @Test
    public void bookingKeepsCouponAndVia() throws Exception {
        Container c = checkout("Agra", "Indica Hatchback");
        promo(c, "OUT200");
        dialog(R.id.ccid, "12");
        confirm(c, R.id.ll_paytodriver);
        // The total is read from the server's upcoming list for the demo user, matched by PNR, and
        // not from the screen.
        JSONArray trips = Screens.server("customer-booking-upcoming.php?customerMobile=" + Screens.DEMO).getJSONArray("data");
        // 4757 x 1.05 = 4994.85, shown as 4995; if no trip matches the PNR, total stays null and
        // the assertion fails.
        String total = null;
        for (int i = 0; i < trips.length(); i++) {
            if (trips.getJSONObject(i).getString("PNR").equals(Checkout.pnrno)) {
                total = trips.getJSONObject(i).getString("t_amount");
            }
        }
        // Delhi-Agra-Jaipur 473 km x 9 + 250 + 150 + 100 = 4757, 4995 with 5% tax, less the coupon's 200
        // (without the stop and the coupon: 3171)
        assertEquals("4795", total);
    }

    // Job 11: My Trips from the side menu: Upcoming and Completed bookings, tab switch.

    /** Once the tab shows its list: the row (scrolled to the end) with this PNR. */
    static View trip(Container c, Class<?> tab, String pnr) throws Exception {
        // The container may still hold the other tab and the list may have no adapter yet, so both
        // are waited for.
        Screens.until(() -> tab.isInstance(c.getSupportFragmentManager().findFragmentById(R.id.c))
                && ((ListView) c.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = c.findViewById(R.id.listview);
        // ListView makes views only for rows in view, so the selection scrolls to the last row and
        // a row near the end gets a view for Screens.row to find.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.until(() -> Screens.row(list, pnr) != null);
        return Screens.row(list, pnr);
    }

    @Test
    public void upcomingAndCompletedTrips() throws Exception {
        // The backend is started before the direct server call that books a trip, so Upcoming has
        // a known PNR to list.
        Backend.start();
        // Spaces in the date, time and name are sent as %20, and paymode is onservice.
        String pnr = Screens.server("customer-booking-confirm.php?tripType=outstation&package=oneway&source=Delhi"
                + "&destination=Agra&pickupaddress=Delhi&dropaddress=Agra&date=Dec%2031%202035&time=10:00%20AM"
                + "&fareTableId=1&cusName=Demo%20User&mobileNo=" + Screens.DEMO + "&noofpassenger=2&paymode=onservice")
                .getJSONObject("data").getString("pnrno");
        Container c = Screens.loggedIn(Screens.DEMO);
        Screens.menu(c, "My Trips");
        Screens.until(() -> Screens.shown(c) instanceof MyRides);
        View upcoming = trip(c, Upcoming.class, pnr);
        assertEquals("Agra", Screens.text(upcoming, R.id.da));
        assertEquals("Dec 31 2035", Screens.text(upcoming, R.id.pd));

        c.findViewById(R.id.ll_com).performClick();
        // The completed booking 100001 comes from the server for the demo user, and its
        // destination, fare and driver are checked below.
        View completed = trip(c, Completed.class, "100001");
        assertEquals("Jaipur", Screens.text(completed, R.id.da));
        assertEquals("3812", Screens.text(completed, R.id.f));
        assertEquals("Ramesh Kumar", Screens.text(completed, R.id.dn));

        // Switching back rebuilds Upcoming and its list, and the same PNR row must appear again.
        c.findViewById(R.id.ll_up).performClick();
        assertEquals("Agra", Screens.text(trip(c, Upcoming.class, pnr), R.id.da));

        // A new user (no trips) leaves before the answer comes: the answer is dropped.
        Container fresh = Screens.newUser();
        Screens.menu(fresh, "My Trips");
        Screens.until(() -> fresh.getSupportFragmentManager().findFragmentById(R.id.c) instanceof Upcoming);
        fresh.findViewById(R.id.ll_com).performClick();
        // FragmentManager posts every commit to the main looper, so idling it is what shows
        // Completed.
        shadowOf(Looper.getMainLooper()).idle(); // Completed asks the server
        // Destroying the activity runs FragmentActivity.onDestroy, which detaches the fragments,
        // so Completed's getActivity() is null when the answer arrives.
        new Instrumentation().callActivityOnDestroy(fresh);
        // About one second of wall-clock time passes for the late answer; nothing is asserted
        // after this, so the test passes as long as that answer is handled without an exception.
        long answered = System.currentTimeMillis() + 1000;
        Screens.until(() -> System.currentTimeMillis() > answered);
    }

    // Job 12: Rate Us needs a stored booking; stars, signature, remark → the server's thanks.

    @Test
    public void rateTheStoredBooking() throws Exception {
        Container c = Screens.loggedIn(Screens.DEMO);
        Screens.menu(c, "Rate Us");
        // With no PNR in preferences, Rate Us refuses with this toast.
        Screens.toast("Please Book a Cab first!");

        // Storing a PNR and committing it lets Rate Us open the feedback screen.
        Preferences pref = Screens.pref();
        pref.set("pnrno", "100001");
        pref.commit();
        Screens.menu(c, "Rate Us");
        Screens.until(() -> Screens.shown(c) instanceof Feedback_System);
        for (int star : new int[]{R.id.d_star_1, R.id.d_star_2, R.id.c_star_1, R.id.s_star_1}) {
            c.findViewById(star).performClick();
        }
        ((EditText) c.findViewById(R.id.remark)).setText("Smooth ride");
        // Submitting with stars and a remark but no signature is refused.
        c.findViewById(R.id.submit).performClick();
        Screens.toast("Please do signature.");

        View pad = c.findViewById(R.id.signature_pad);
        // Each entry is an action, x and y: a single down, move and up stroke.
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 80, 60}, {MotionEvent.ACTION_UP, 140, 30}};
        for (int i = 0; i < stroke.length; i++) {
            // obtain takes downTime, eventTime, action, x, y and metaState; the events are 50 ms
            // apart and all share down time 0.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, stroke[i][0], stroke[i][1], stroke[i][2], 0));
        }
        Screens.toast("signed");
        c.findViewById(R.id.submit).performClick();
        Screens.toast("Thank you for rating your trip");
        // The last line logged under json is the request's cab object, parsed to check that an
        // encoded signature image was sent.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("json"); // the body's "cab" object
        assertNotEquals("", new JSONObject(sent.get(sent.size() - 1).msg).getString("image_base64"));
        // After the thanks the stored PNR is emptied, and the app returns to the one-way screen.
        assertEquals("", Screens.pref().get("pnrno"));
        Screens.until(() -> Screens.shown(c) instanceof OnewayCab);
        assertEquals("ONEWAY", c.tvHeading.getText().toString());
    }
}
