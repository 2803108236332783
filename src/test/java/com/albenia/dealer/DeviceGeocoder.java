/*
 * Answers the app's geocoding calls from places that tests add: either the places nearest a point,
 * or those whose address holds every word of a name. The places sit in one static list shared by
 * all Geocoder instances. add appends to it and reset empties it; AppTestCase.resetApp calls reset
 * after each test, so one test's places never reach the next.
 */
package com.albenia.dealer;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service, as far as the app asks it: the places that a test names, found
 * by their address text or as the nearest to a point.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Kept in the order added, which is also the order that name lookups answer in.
     */
    private static final List<Address> PLACES = new ArrayList<>();

    public static void add(String street, String city, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, street);
        address.setAddressLine(1, city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.add(address);
    }

    public static void reset() {
        PLACES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Sorts a copy, so PLACES keeps its order. The answer is a view of the copy's first
        // maxResults places ranked by metres from the point: with places 1 km and 5 km away and
        // maxResults 1, only the 1 km place comes back.
        List<Address> nearest = new ArrayList<>(PLACES);
        nearest.sort(Comparator.comparingDouble(place -> {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
            return metres[0];
        }));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    /** The places whose address holds every word of the name. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            String text = (place.getAddressLine(0) + " " + place.getAddressLine(1)).toLowerCase(Locale.ROOT);
            boolean matches = true;
            // Splits the name on runs of characters that are neither letters nor digits, so "MG
            // Road, Bengaluru" gives mg, road and bengaluru; each word must occur somewhere in the
            // lower-cased street and city text.
            for (String word : locationName.toLowerCase(Locale.ROOT).split("[^\\p{Alnum}]+")) {
                matches &= text.contains(word);
            }
            // Matches beyond maxResults are dropped, so the earliest added places win.
            if (matches && found.size() < maxResults) {
                found.add(place);
            }
        }
        return found;
    }
}
