// Stands in for Google Play services' "repairable" error. Plain stand-in: the services are absent
// here and not rebuilt, so nothing throws it; it exists for the app's catch block.
package com.google.android.gms.common;

/**
 * Carries no repair Intent, unlike the real exception.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode) {
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
