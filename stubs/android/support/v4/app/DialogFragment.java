// A small stand-in for the Android support library, written for this project (not the real library).
// Only the members the app calls: show() posts, then shows the Dialog that onCreateDialog makes.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        // The tag is ignored here; the support library adds the fragment under it.
        manager.showDialog(this);
    }
}
