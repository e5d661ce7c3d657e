// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on the map. It stays in the map's overlay list until removed; at most one marker of a map shows its
 * info window, which the map view draws whenever that changes.
 */
public final class Marker {
    private static int nextId;

    private final String id = "m" + nextId++;
    private final List<Object> overlays;
    private final Runnable infoWindowChanged;
    private final LatLng position;
    private String title;
    private String snippet;
    private boolean visible;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes its overlay list and what redraws the info window. */
    public Marker(MarkerOptions options, List<Object> overlays, Runnable infoWindowChanged) {
        this.overlays = overlays;
        this.infoWindowChanged = infoWindowChanged;
        position = options.position;
        visible = options.visible;
    }

    public String getId() {
        return id;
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

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        overlays.remove(this);
        hideInfoWindow();
    }

    /** Shows this marker's info window in place of any other; a removed marker shows none. */
    public void showInfoWindow() {
        // Visibility is not checked here, whereas the library shows no info window for a hidden
        // marker.
        if (!overlays.contains(this)) {
            return;
        }
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) {
                ((Marker) overlay).infoWindowShown = false;
            }
        }
        infoWindowShown = true;
        infoWindowChanged.run();
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            infoWindowChanged.run();
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown && overlays.contains(this);
    }
}
