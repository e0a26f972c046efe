/*
 * Checks the runtime permission to read external storage and asks for it when it is missing.
 */
package com.dorbenia.in.Common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class Read_External_Storage_Permission {

    /**
     * The activity's permission-result callback gets this code back, which tells this request
     * apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * True when reading storage is granted; otherwise it asks for it and answers false.
     */
    public static boolean checkPermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false means not granted yet, and the user's answer arrives
        // later through that callback.
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        return false;
    }
}
