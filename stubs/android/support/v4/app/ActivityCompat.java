// A small stand-in for the Android support library, written for this project (not the real library).
// Runtime permissions, straight to the framework calls (the app runs on API 23+ only).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The answer comes to the activity's onRequestPermissionsResult (and so to the shown fragments). */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
