// Stands in for SeatGeek places-autocomplete's suggestion adapter base. Plain stand-in: the places
// web service is absent here and not rebuilt, so the adapter is always empty and its filter finds
// nothing. Subclasses supply newView/bindView for the rows there would be.
package com.seatgeek.placesautocomplete.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.seatgeek.placesautocomplete.PlacesApi;
import com.seatgeek.placesautocomplete.history.AutocompleteHistoryManager;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;

public abstract class AbstractPlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * All four arguments are ignored, so no request or history lookup is ever made.
     */
    public AbstractPlacesAutocompleteAdapter(Context context, PlacesApi api, AutocompleteResultType type,
                                             AutocompleteHistoryManager history) {
    }

    protected abstract View newView(ViewGroup parent);

    protected abstract void bindView(View convertView, Place place);

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Place getItem(int position) {
        throw new IndexOutOfBoundsException("no places: " + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        bindView(view, getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetInvalidated();
            }
        };
    }
}
