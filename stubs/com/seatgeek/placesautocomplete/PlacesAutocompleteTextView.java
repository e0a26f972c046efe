// Stands in for SeatGeek's places-autocomplete text view. Plain stand-in: the places web service
// is absent here and not rebuilt, so this is a plain text field that offers no suggestions; the
// selection listener is kept but never called.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class PlacesAutocompleteTextView extends AutoCompleteTextView {
    private OnPlaceSelectedListener listener;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }
}
