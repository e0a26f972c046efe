// Stands in for SeatGeek places-autocomplete's selection callback. Plain stand-in: the places web
// service is absent here and not rebuilt, so no place is ever selected and this is never called.
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.Place;

public interface OnPlaceSelectedListener {
    void onPlaceSelected(Place place);
}
