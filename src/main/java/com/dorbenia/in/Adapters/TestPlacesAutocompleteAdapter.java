/*
 * Supplies rows for the places autocomplete library's adapter, inflating places_autocomplete_item
 * and writing each Place's description into it.
 */
package com.dorbenia.in.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seatgeek.placesautocomplete.PlacesApi;
import com.seatgeek.placesautocomplete.adapter.AbstractPlacesAutocompleteAdapter;
import com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;
import com.dorbenia.in.R;

public class TestPlacesAutocompleteAdapter extends AbstractPlacesAutocompleteAdapter {

    public TestPlacesAutocompleteAdapter(Context context, PlacesApi api, AutocompleteResultType type, AutocompleteHistoryManager autocompleteHistoryManager) {
        super(context, api, type, autocompleteHistoryManager);

    }

    @Override
    protected View newView(ViewGroup parent) {
        // Inflated against the parent for layout params but not attached, since the list view
        // attaches returned rows itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.places_autocomplete_item, parent, false);
    }

    /**
     * The whole row is cast to TextView, so the layout's root must be a TextView or binding throws
     * ClassCastException.
     */
    @Override
    protected void bindView(View convertView, Place place) {
        ((TextView) convertView).setText(place.description);
    }
}
