/*
 * Drives the Container activity under Robolectric against a Backend started once for the class, to
 * check three rules. The time pickers of the local, outstation and transfer forms write a 12-hour
 * label into tv_picktime. InputFilterMinMax judges the text as it would read after an edit. The
 * rating screen refuses a submit after the signature is cleared, and resets its driver star once a
 * submit is answered. The helpers build the activity and idle the main looper after each screen
 * switch, so fragment commits and posted work finish before any view is read.
 */
package com.dorbenia.in.Fragments.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbenia.in.Backend;
import com.dorbenia.in.Common.InputFilterMinMax;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules that the search forms, checkout and the rating screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    @BeforeClass
    public static void server() throws Exception {
        // The rating submit waits on a server answer, so the backend is started before any test
        // runs.
        Backend.start();
    }

    private static Container container() {
        Container container = Robolectric.buildActivity(Container.class).setup().visible().get();
        // Idling runs the pending fragment commits so the first screen's views exist before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    private static void show(Container container, int index) {
        container.displayView(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeLabelsUseTheTwelveHourClock() {
        Container container = container();
        String shown = ((TextView) container.findViewById(R.id.tv_picktime)).getText().toString();
        // The pattern allows hours 1 to 12 with no leading zero and two-digit minutes, so 9:05 AM
        // passes but 09:05 or 21:05 would not.
        assertTrue(shown, shown.matches("(1[0-2]|[1-9]):[0-5][0-9] (AM|PM)"));
        // Each pair is a screen index for displayView and a picker of that form's type; -1 marks
        // TransferCab, which is put in by a direct replace instead.
        Object[][] screens = {{1, new LocalCab.TimePickerFragment()}, {3, new OutstationCab.TimePickerFragment()},
                {-1, new TransferCab.TimePickerFragment()}};
        for (Object[] screen : screens) {
            if ((int) screen[0] < 0) {
                container.getSupportFragmentManager().beginTransaction().replace(R.id.container, new TransferCab()).commit();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                show(container, (int) screen[0]);
            }
            // The picker is a fresh instance, not the one the form opened, yet it must still
            // update the tv_picktime shown on screen.
            android.app.TimePickerDialog.OnTimeSetListener picker = (android.app.TimePickerDialog.OnTimeSetListener) screen[1];
            TextView time = container.findViewById(R.id.tv_picktime);
            // Hour 12 gives 12 PM, 14 gives 2 PM with the minute padded to 07, and 9 gives 9 AM
            // with no leading zero.
            picker.onTimeSet(null, 12, 30);
            assertEquals("12:30 PM", time.getText().toString());
            picker.onTimeSet(null, 14, 7);
            assertEquals("2:07 PM", time.getText().toString());
            picker.onTimeSet(null, 9, 5);
            assertEquals("9:05 AM", time.getText().toString());
        }
    }

    @Test
    public void passengerFilterJudgesTheEditedText() {
        EditText passengers = new EditText(RuntimeEnvironment.getApplication());
        passengers.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
        passengers.setText("1");
        // Replacing 1 with 3 checks that the filter judges the resulting text 3, which is within 1
        // to 12.
        passengers.getText().replace(0, 1, "3");
        assertEquals("3", passengers.getText().toString());
        passengers.setText("2");
        // Inserting 1 before 2 gives 12, which is in range and stays; appending 9 would give 129,
        // above 12, so the edit is refused and 12 remains.
        passengers.getText().insert(0, "1");
        assertEquals("12", passengers.getText().toString());
        passengers.getText().append("9");
        assertEquals("12", passengers.getText().toString());
    }

    /**
     * Sends a down, two moves and an up 50 ms apart, so the pad receives a whole stroke.
     */
    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 140, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 140, 30, 0));
    }

    @Test
    public void ratingRulesAfterClearAndAfterAnAnswer() throws Exception {
        Container container = container();
        show(container, 10);
        Feedback_System rating = (Feedback_System) container.getSupportFragmentManager().findFragmentById(R.id.container);
        View pad = container.findViewById(R.id.signature_pad);

        // The pad is signed and then sign_btn is pressed; the submit still gets the signature
        // toast, so that button leaves the pad counting as unsigned.
        sign(pad);
        container.findViewById(R.id.sign_btn).performClick();
        container.findViewById(R.id.submit).performClick();
        assertEquals("Please do signature.", ShadowToast.getTextOfLatestToast());

        // With a star and a fresh signature the submit reaches the server; after its answer d_star
        // is back to 0, and one more tap on the first star sets it to 1.
        container.findViewById(R.id.d_star_1).performClick();
        sign(pad);
        container.findViewById(R.id.submit).performClick();
        assertTrue(Backend.idleUntil(() -> rating.d_star == 0));
        container.findViewById(R.id.d_star_1).performClick();
        assertEquals(1, rating.d_star);
    }
}
