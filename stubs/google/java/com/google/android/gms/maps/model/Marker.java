/*
 * Stand-in for Google Maps' Marker: a pin on the map with its title and look.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private String title;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position");
        }
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * A new icon shows only at the map's next redraw, unlike real markers.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
