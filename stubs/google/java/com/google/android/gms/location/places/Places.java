/*
 * Stand-in for the Google Places API, a server that can't be had here. Suggestions come from the
 * platform's Geocoder: the addresses that match the typed text and lie within the given bounds.
 */
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private static final int MAX_RESULTS = 5;

    private Places() {
    }

    public static final class GeoDataApi {

        /**
         * The filter is ignored and the platform Geocoder is asked for at most five addresses.
         */
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
                final GoogleApiClient client, final String query, final LatLngBounds bounds, AutocompleteFilter filter) {
            return new PendingResult<AutocompletePredictionBuffer>(new Callable<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer call() {
                    List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
                    if (query.trim().isEmpty() || !Geocoder.isPresent()) {
                        return new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions);
                    }
                    try {
                        List<Address> addresses = new Geocoder(client.getContext()).getFromLocationName(query, MAX_RESULTS);
                        for (Address address : addresses) {
                            // Addresses outside the bounds are dropped, whereas the real Places
                            // API only biases its predictions toward them.
                            if (!bounds.contains(new LatLng(address.getLatitude(), address.getLongitude()))) {
                                continue;
                            }
                            StringBuilder description = new StringBuilder();
                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                description.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                            }
                            // The place ID is the text "latitude,longitude", not a real Places
                            // place ID.
                            predictions.add(new AutocompletePrediction(description.toString(),
                                    address.getLatitude() + "," + address.getLongitude()));
                        }
                        return new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions);
                    } catch (IOException e) {
                        return new AutocompletePredictionBuffer(new Status(Status.INTERNAL_ERROR), predictions);
                    }
                }
            });
        }
    }
}
