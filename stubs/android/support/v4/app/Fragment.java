// A small stand-in for the Android support library, written for this project (not the real library).
// Only the members the app calls. The view is made by onCreateView each time the fragment is shown;
// shown again on Back, it gets back the view state saved when a back-stack transaction replaced it.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity mHost;
    View mView;
    int mContainerId;
    SparseArray<Parcelable> mSavedViewState;   // the view's state when a back-stack transaction replaced it

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        return requireHost().getResources();
    }

    /** The result comes back to this fragment's onActivityResult with the same request code. */
    public void startActivityForResult(Intent intent, int requestCode) {
        FragmentActivity host = requireHost();
        host.startActivityForResult(intent, host.getSupportFragmentManager().encodeRequest(this, requestCode));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called with permission results that reach the hosting activity while this fragment is shown. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private FragmentActivity requireHost() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        return mHost;
    }
}
