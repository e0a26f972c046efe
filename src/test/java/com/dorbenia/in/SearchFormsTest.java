package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.Fragments.Modules.OutstationCab;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 6, 7, 8: each search form's city suggestions come from the asset database, and each
 *  missing city stops the search with its message. */
@RunWith(RobolectricTestRunner.class)
public class SearchFormsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tab 0 keeps the first screen, the outstation form. Any other id is clicked to switch forms.
     */
    private static Container open(int tab) {
        Container c = Robolectric.buildActivity(Container.class).setup().get();
        idle();
        if (tab != 0) {
            c.findViewById(tab).performClick();
            idle();
        }
        return c;
    }

    private static List<String> suggestions(Container c, int id) {
        // The field is looked up inside the form's container.
        ListAdapter adapter = ((AutoCompleteTextView) c.findViewById(R.id.container).findViewById(id)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    private static void search(Container c, int id) {
        c.findViewById(id).performClick();
        idle();
    }

    /** Types the start of a city and taps its one suggestion in the drop-down, as a user picks one. */
    static void pick(AutoCompleteTextView field, String city) {
        // Two letters start the filter. Each city used here is the only suggestion for its first
        // two letters.
        field.setText(city.substring(0, 2));
        // Filtering runs on a worker thread. This waits up to 100 × 10 ms, about one second, for
        // exactly one suggestion.
        for (int i = 0; i < 100 && field.getAdapter().getCount() != 1; i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Robolectric reports the window as not visible, so the filter does not open the list itself.
        field.showDropDown();
        idle();
        // Row 0 is the single suggestion. Tapping it must put the whole city in the field.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        assertEquals(city, field.getText().toString());
    }

    @Test
    public void outstationOffersItsCitiesAndNeedsADropOff() {
        Container c = open(0);
        // The suggestions come in the order of the asset database.
        assertEquals(Arrays.asList("Delhi", "Jaipur", "Agra", "Chandigarh"), suggestions(c, R.id.auto));
        search(c, R.id.serch);
        // With no drop-off city, search stops with this toast.
        assertEquals("please choose a Drop-off city name", ShadowToast.getTextOfLatestToast());
    }

    /** The form is built again on Back from the results; a search sends only the via stops of a
     *  Multi City form on the screen. */
    @Test
    public void outstationAfterBackOffersTheDaysOnceAndSendsOnlyMulticityStops() {
        Container c = open(0);
        // Multi City with one added stop (Jaipur), pickup Agra and drop-off Chandigarh.
        c.findViewById(R.id.ll_multicity).performClick();
        c.findViewById(R.id.rl_plus).performClick();
        ((TextView) ((ViewGroup) c.findViewById(R.id.ll_plus)).getChildAt(0).findViewById(R.id.etdes)).setText("Jaipur");
        ((TextView) c.findViewById(R.id.auto)).setText("Agra");
        ((TextView) c.findViewById(R.id.etdes)).setText("Chandigarh");
        search(c, R.id.serch);
        assertTrue(Screens.shown(c) instanceof SearcchResult);
        // Only the added stop goes into via.
        assertEquals("Jaipur", Container.via);

        c.onBackPressed();
        idle();
        // Back from the results builds the form again.
        assertTrue(Screens.shown(c) instanceof OutstationCab);
        Adapter days = ((Spinner) c.findViewById(R.id.spinner3)).getAdapter();
        // The days spinner holds 1 to 20 once. If the rebuild added them again, the count would
        // exceed 20.
        assertEquals(20, days.getCount());
        assertEquals("20", days.getItem(19));

        // A stop added under Multi City is not sent once One Way is chosen.
        c.findViewById(R.id.ll_multicity).performClick();
        c.findViewById(R.id.rl_plus).performClick();
        ((TextView) ((ViewGroup) c.findViewById(R.id.ll_plus)).getChildAt(0).findViewById(R.id.etdes)).setText("Manali");
        // (the form's One Way, not the ONEWAY tab)
        c.findViewById(R.id.container).findViewById(R.id.ll_oneway).performClick();
        ((TextView) c.findViewById(R.id.etdes)).setText("Chandigarh");
        search(c, R.id.serch);
        assertTrue(Screens.shown(c) instanceof SearcchResult);
        // One Way was chosen, so the Multi City stop is left out and via is empty.
        assertEquals("", Container.via);

        // The stops of the forms that are gone are not sent either.
        c.onBackPressed();
        idle();
        // Multi City on the rebuilt form, with no stop added here. Stops typed on earlier forms
        // must not be sent.
        c.findViewById(R.id.ll_multicity).performClick();
        search(c, R.id.serch);
        assertTrue(Screens.shown(c) instanceof SearcchResult);
        assertEquals("", Container.via);
    }

    @Test
    public void localOffersItsCitiesAndNeedsAPickedCity() {
        Container c = open(R.id.ll_local);
        // The Local list starts with the "PickUp City" entry, ahead of the cities.
        assertEquals(Arrays.asList("PickUp City", "Delhi", "Mumbai", "Bangalore"), suggestions(c, R.id.auto));
        // A city typed in full but not tapped in the suggestions is not picked.
        ((AutoCompleteTextView) c.findViewById(R.id.auto)).setText("Delhi");
        search(c, R.id.search);
        // Text typed in full but not tapped in the suggestions does not count as a pick.
        assertEquals("Please Pick a city!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onewayOffersPickupAndDropCitiesAndNeedsBoth() {
        Container c = open(R.id.ll_oneway);
        assertEquals(Arrays.asList("Delhi", "Jaipur", "Agra"), suggestions(c, R.id.auto));
        assertEquals(Arrays.asList("Delhi", "Jaipur", "Agra", "Chandigarh", "Manali"), suggestions(c, R.id.etdes));
        search(c, R.id.search);
        assertEquals("Please Pick a city!", ShadowToast.getTextOfLatestToast());

        // Once the pickup is picked, the search moves on to the drop-off message.
        pick((AutoCompleteTextView) c.findViewById(R.id.auto), "Jaipur");
        search(c, R.id.search);
        assertEquals("please choose a Drop-off city name", ShadowToast.getTextOfLatestToast());
    }
}
