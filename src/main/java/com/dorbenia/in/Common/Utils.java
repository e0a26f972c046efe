/*
 * Static helpers the screens share: toasts, a connectivity check, API address building, activity
 * switching and email format checking.
 */
package com.dorbenia.in.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.dorbenia.in.R;

public class Utils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnectedMainThred(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The server's base address followed by the endpoint string with the given id.
     */
    public static String getCompleteApiUrl(Context context, int endpoint) {
        // Plain concatenation: no slash is inserted between the base address and the endpoint.
        return context.getString(R.string.base_url) + context.getString(endpoint);
    }

    public static void goAnotherActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
        // Finishing the caller drops it from the back stack, so Back does not return to it.
        activity.finish();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
