// Stands in for SeatGeek places-autocomplete's history of picked places. Plain stand-in: the places
// web service is absent here and not rebuilt; the app only names the type.
package com.seatgeek.placesautocomplete.history;

public class AutocompleteHistoryManager {
}
