/*
 * Stand-in for Google Maps' CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            void apply(GoogleMap map) {
                map.setCamera(map.getCameraTarget(), zoom);
            }
        };
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            void apply(GoogleMap map) {
                map.setCamera(map.getCameraTarget(), map.getCameraZoom() + amount);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            void apply(GoogleMap map) {
                map.setCamera(target, map.getCameraZoom());
            }
        };
    }

    /**
     * The camera on the middle of the bounds, at the largest zoom that shows them within the map
     * less the padding. The map must have been laid out.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            void apply(GoogleMap map) {
                int width = map.getWidth() - 2 * padding;
                int height = map.getHeight() - 2 * padding;
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                double west = Projection.mercatorX(bounds.southwest.longitude);
                double east = Projection.mercatorX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = Projection.mercatorY(bounds.northeast.latitude);
                double south = Projection.mercatorY(bounds.southwest.latitude);
                double zoomX = log2(width / (Projection.TILE_SIZE * Math.max(east - west, 1e-9)));
                double zoomY = log2(height / (Projection.TILE_SIZE * Math.max(south - north, 1e-9)));
                LatLng centre = Projection.latLng((west + east) / 2, (north + south) / 2);
                map.setCamera(centre, (float) Math.min(zoomX, zoomY));
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
