/*
 * Stand-in for Google Play services' LocationServices. The fused provider and the settings check
 * are answered by the platform's LocationManager: the last known location of the GPS or network
 * provider, their updates, and whether either of them is on.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class FusedLocationProviderApi {

        /**
         * The newest last known location of the providers, or null when none has one.
         */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location best = null;
            // Only the GPS and network providers' cached fixes are compared, by time; the real
            // fused provider blends its own sources.
            for (String provider : PROVIDERS) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        /**
         * Updates of the first provider that is on, delivered on the main thread.
         */
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                           final LocationListener listener) {
            LocationManager manager = locationManager(client);
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    // Only the interval is honoured (distance 0, priority and fastest interval
                    // ignored), and updates always come on the main thread, whereas the real call
                    // delivers on the calling thread's looper.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0, new android.location.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            listener.onLocationChanged(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    return done(Status.SUCCESS);
                }
            }
            return done(Status.RESOLUTION_REQUIRED);
        }
    }

    public static final class SettingsApi {

        /**
         * SUCCESS when a location provider is on, RESOLUTION_REQUIRED when the user has to turn
         * one on.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                         LocationSettingsRequest request) {
            return new PendingResult<LocationSettingsResult>(new Callable<LocationSettingsResult>() {
                @Override
                public LocationSettingsResult call() {
                    // The request is ignored: any enabled provider counts as success, whereas Play
                    // services checks the settings its requests need.
                    LocationManager manager = locationManager(client);
                    for (String provider : PROVIDERS) {
                        if (manager.isProviderEnabled(provider)) {
                            return new LocationSettingsResult(new Status(Status.SUCCESS));
                        }
                    }
                    return new LocationSettingsResult(new Status(Status.RESOLUTION_REQUIRED));
                }
            });
        }
    }

    private static PendingResult<Status> done(final int code) {
        return new PendingResult<Status>(new Callable<Status>() {
            @Override
            public Status call() {
                return new Status(code);
            }
        });
    }
}
