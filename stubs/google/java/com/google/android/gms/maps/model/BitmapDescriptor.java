/*
 * Stand-in for Google Maps' BitmapDescriptor: the look of a marker, here the hue of a pin.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
