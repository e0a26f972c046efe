// Stands in for SeatGeek places-autocomplete's web-service client. Plain stand-in: the places web
// service is absent here and not rebuilt; the app only names the type.
package com.seatgeek.placesautocomplete;

public class PlacesApi {
}
