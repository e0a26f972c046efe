// Stands in for Google Play services' availability helper. Plain stand-in: the services are absent
// here and not rebuilt; it only words that absence.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {
    /** Error code for "Google Play services are missing". */
    public static final int SERVICE_MISSING = 1;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public String getErrorString(int errorCode) {
        return errorCode == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // requestCode is ignored: the dialog has only OK and starts no repair, unlike the real
        // one.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available: " + getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
