/*
 * Stand-in for Google Maps' Projection: screen pixels to points through the Web Mercator
 * projection of the camera at the time it was asked for.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double TILE_SIZE = 256.0;

    private final LatLng target;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.scale = TILE_SIZE * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(target.longitude) + (point.x - width / 2.0) / scale;
        double y = mercatorY(target.latitude) + (point.y - height / 2.0) / scale;
        return latLng(x, y);
    }

    public Point toScreenLocation(LatLng location) {
        double x = (mercatorX(location.longitude) - mercatorX(target.longitude)) * scale + width / 2.0;
        double y = (mercatorY(location.latitude) - mercatorY(target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The share of the world's width west of the longitude, from 0 to 1. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** The share of the world's height north of the latitude, from 0 to 1. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }
}
