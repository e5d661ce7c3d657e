// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on the map: the points its options held when it was added; it stays in the map's overlay list until removed. */
public final class Polyline {
    private final List<Object> overlays;
    private final List<LatLng> points;

    /** Made by GoogleMap.addPolyline, which passes its overlay list. */
    public Polyline(PolylineOptions options, List<Object> overlays) {
        this.overlays = overlays;
        points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        overlays.remove(this);
    }
}
