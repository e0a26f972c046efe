// A small stand-in for the Android support library, written for this project (not the real library).
// An Activity that hosts support fragments: their manager, their activity results, permission
// results, the back key, and their detaching when it is destroyed.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class FragmentActivity extends Activity {

    private FragmentManager mFragments;

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) mFragments = new FragmentManager(this);
        return mFragments;
    }

    /** Results of a fragment's startActivityForResult go to that fragment; others to the activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().requester(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Permission results asked for by this activity (ActivityCompat.requestPermissions) also go to
     *  the fragments shown now, which is where the app handles them (Setting). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every shown fragment gets these here; the support library forwards only results of a
        // fragment's own permission requests.
        for (Fragment fragment : getSupportFragmentManager().shownFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** A destroyed activity's fragments are detached: their getActivity() is null from then on. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().detachAll();
    }

    /** Pops the fragment back stack (posted) if it has entries, else finishes. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Posted here; the support library pops at once (popBackStackImmediate).
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
