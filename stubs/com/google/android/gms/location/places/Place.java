// Stands in for Google Places' picked place. Plain stand-in: the places service is absent here and
// not rebuilt, so no place is ever picked.
package com.google.android.gms.location.places;

public interface Place {
    CharSequence getAddress();
}
