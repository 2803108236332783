/*
 * Stand-in for Google Places' AutocompletePrediction: one suggested place.
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {
    private final String description;
    private final String placeId;

    public AutocompletePrediction(String description, String placeId) {
        this.description = description;
        this.placeId = placeId;
    }

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }
}
