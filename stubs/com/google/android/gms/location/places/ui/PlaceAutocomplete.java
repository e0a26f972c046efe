// Stands in for Google Places' autocomplete picker. Plain stand-in: Google Play services are absent
// here and not rebuilt, so building the picker's intent always throws
// GooglePlayServicesNotAvailableException (SERVICE_MISSING) and no place is ever returned.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    /** No picker exists here, so there is never a place: always null. */
    public static Place getPlace(Context context, Intent data) {
        return null;
    }

    /**
     * Ignores data and always answers SERVICE_MISSING, where the real call reads the status from
     * the result intent.
     */
    public static Status getStatus(Context context, Intent data) {
        return new Status(GoogleApiAvailability.SERVICE_MISSING, "Google Play services are not available");
    }

    public static class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(GoogleApiAvailability.SERVICE_MISSING);
        }
    }
}
