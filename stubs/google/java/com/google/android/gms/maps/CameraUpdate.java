/*
 * Stand-in for Google Maps' CameraUpdate: a change of the camera's target and zoom.
 */
package com.google.android.gms.maps;

public abstract class CameraUpdate {
    abstract void apply(GoogleMap map);
}
