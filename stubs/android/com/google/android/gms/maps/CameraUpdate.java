// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move, made by CameraUpdateFactory: a new target and/or zoom, or a rectangle to fit into the view. */
public final class CameraUpdate {
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    /** target null keeps the current one, zoom NaN the current zoom; bounds, when set, decides both. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The camera after this move, for a view of the given size (used when the update names no size). */
    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : current.target,
                    clamp(Float.isNaN(zoom) ? current.zoom : zoom), current.tilt, current.bearing);
        }
        int w = (width > 0 ? width : viewWidth) - 2 * padding;
        int h = (height > 0 ? height : viewHeight) - 2 * padding;
        // The largest zoom at which the rectangle fits inside the view less the padding.
        double fit = Math.min(Math.max(w, 1) / (bounds.northeast.longitude - bounds.southwest.longitude),
                Math.max(h, 1) / (bounds.northeast.latitude - bounds.southwest.latitude));
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // Degrees count as linear on both axes here, unlike the real map's Mercator projection, so
        // fitted zooms differ away from the equator.
        return new CameraPosition(center, clamp((float) (Math.log(fit * 360 / 256) / Math.log(2))), 0, 0);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
