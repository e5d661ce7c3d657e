// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between map points and view pixels for one camera position: a plain linear (equirectangular) mapping,
 * the camera target at the middle of the view and 256 * 2^zoom pixels for 360 degrees, so the two conversions
 * are each other's inverse.
 */
public final class Projection {
    private final LatLng target;
    private final double centerX;
    private final double centerY;
    private final double pixelsPerDegree;

    /**
     * Only target and zoom are used; tilt and bearing are ignored, whereas the library's
     * projection turns with the camera.
     */
    Projection(CameraPosition camera, int width, int height) {
        target = camera.target;
        centerX = width / 2.0;
        centerY = height / 2.0;
        pixelsPerDegree = pixelsPerDegree(camera.zoom);
    }

    static double pixelsPerDegree(double zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centerX + (point.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round(centerY - (point.latitude - target.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / pixelsPerDegree,
                target.longitude + (point.x - centerX) / pixelsPerDegree);
    }
}
