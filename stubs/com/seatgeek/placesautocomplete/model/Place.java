// Stands in for SeatGeek places-autocomplete's suggested place. Plain stand-in: the places web
// service is absent here and not rebuilt, so no suggestion is ever made.
package com.seatgeek.placesautocomplete.model;

public class Place {
    public final String description;

    public Place(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
