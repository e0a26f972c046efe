// Stands in for Google Play services' "not available" error. Plain stand-in: the services are
// absent here and not rebuilt.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
