// A small stand-in for the Android support library, written for this project (not the real library).
// Adds nothing the app uses beyond FragmentActivity (getSupportFragmentManager, results, back key).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike the real class, there is no support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
