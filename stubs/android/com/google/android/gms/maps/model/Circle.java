// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** A circle on the map; it stays in the map's overlay list until removed. */
public final class Circle {
    private final List<Object> overlays;
    private final LatLng center;
    private final double radius;

    /** Made by GoogleMap.addCircle, which passes its overlay list. */
    public Circle(CircleOptions options, List<Object> overlays) {
        this.overlays = overlays;
        center = options.center;
        radius = options.radius;
    }

    public void remove() {
        overlays.remove(this);
    }
}
