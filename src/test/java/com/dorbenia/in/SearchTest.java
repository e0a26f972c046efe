/*
 * Opens the Search activity and checks that it hosts OnewayCab in search_container. It picks two
 * cities through the drop-down as a user does, and checks that the search writes them to
 * Container's static source and destination. It then finds the Back label in the view tree and
 * clicks it, expecting Search to finish and start Container.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dorbenia.in.Fragments.Modules.OnewayCab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 20: the Search activity shows the one-way form; its search works without a Container;
 *  back opens Container. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void showsTheOnewayFormAndBackOpensContainer() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        // Idling runs the fragment commit so that the form's views exist for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof OnewayCab);
        ViewGroup form = search.findViewById(R.id.search_container);
        assertNotNull(form.findViewById(R.id.auto));
        assertNotNull(form.findViewById(R.id.etdes));

        // With both cities picked, the search fills the search fields and stays here.
        SearchFormsTest.pick((AutoCompleteTextView) form.findViewById(R.id.auto), "Agra");
        SearchFormsTest.pick((AutoCompleteTextView) form.findViewById(R.id.etdes), "Manali");
        // The fields are checked right after the click with no idle, so the search must fill them
        // synchronously.
        form.findViewById(R.id.search).performClick();
        assertEquals("Agra", Container.source);
        assertEquals("Manali", Container.destination);

        // The Back control is found by its label anywhere under the decor view.
        back(search.getWindow().getDecorView()).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Container.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first walk that returns the first TextView whose text equals Back, or null if there is
     * none; contentEquals compares any CharSequence, styled or not.
     */
    private static View back(View v) {
        if (v instanceof TextView && "Back".contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = back(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
