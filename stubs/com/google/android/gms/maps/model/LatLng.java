// Stands in for Google Maps' coordinate pair. Plain stand-in: the maps service is absent here and
// not rebuilt; the app only declares fields of this type.
package com.google.android.gms.maps.model;

/**
 * No latitude or longitude fields, unlike the real class.
 */
public final class LatLng {
}
