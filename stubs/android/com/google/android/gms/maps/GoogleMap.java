// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView, without tiles: markers, circles, polygons and polylines are kept in a list and the camera
 * as a CameraPosition. Taps, long presses and drags on the MapView reach the listeners set here, as on the real
 * map; camera changes are reported once the moves made in one go are done (posted to the main thread).
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** true when the click is handled; false lets the map centre the marker and show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null for the marker's title and snippet. */
        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable infoWindowChanged;
    private final Runnable cameraChangeReport = this::reportCameraChange;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
        infoWindowChanged = () -> view.showInfoWindow(infoWindowMarker());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays, infoWindowChanged);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, overlays);
        overlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        overlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays);
        overlays.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle, polygon and polyline (and so the info window). */
    public void clear() {
        overlays.clear();
        infoWindowChanged.run();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The projection of the current camera; it does not follow later moves. */
    public Projection getProjection() {
        return new Projection(camera, view.viewportWidth(), view.viewportHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, view.viewportWidth(), view.viewportHeight()), true);
    }

    /** Moves the camera as moveCamera does once durationMs have passed, where the animation would end, then calls onFinish. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        final CameraPosition to = update.apply(camera, view.viewportWidth(), view.viewportHeight());
        // Nothing is checked or cancelled here: the real map rejects a duration that is not
        // positive, and a later move cancels the animation and calls onCancel, which this never
        // does.
        handler.postDelayed(() -> {
            setCamera(to, true);
            if (callback != null) {
                callback.onFinish();
            }
        }, durationMs);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored: there is no location layer and no permission check, whereas the real map
        // throws SecurityException without location permission.
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void setCamera(CameraPosition position, boolean report) {
        camera = position;
        view.requestLayout();
        if (report) {
            handler.removeCallbacks(cameraChangeReport);
            handler.post(cameraChangeReport);
        }
    }

    private void reportCameraChange() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    /** A tap at a view pixel: on the topmost visible marker within touch reach, else on the map. */
    void click(Point point, int reach) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlays.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.abs(p.x - point.x) <= reach && Math.abs(p.y - point.y) <= reach) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    // The default: show the info window (if there is something to show) and centre the marker.
                    if (infoWindowAdapter != null || marker.getTitle() != null) {
                        marker.showInfoWindow();
                    }
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        Marker shown = infoWindowMarker();
        if (shown != null) {
            shown.hideInfoWindow();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    void longClick(Point point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(point));
        }
    }

    /** A drag by (dx, dy) pixels moves the camera the other way, unless scroll gestures are off. */
    void scrollBy(float dx, float dy) {
        if (uiSettings.scrollGesturesEnabled) {
            Point center = new Point(view.viewportWidth() / 2 + Math.round(dx), view.viewportHeight() / 2 + Math.round(dy));
            setCamera(new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, camera.tilt,
                    camera.bearing), true);
        }
    }

    /** A pinch that scaled the distance between the fingers by factor, unless zoom gestures are off. */
    void zoomBy(float factor) {
        if (uiSettings.zoomGesturesEnabled) {
            moveCamera(CameraUpdateFactory.zoomTo(camera.zoom + (float) (Math.log(factor) / Math.log(2))));
        }
    }

    Marker infoWindowMarker() {
        for (Object overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isInfoWindowShown()) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /** The adapter's window, else its contents or the title and snippet in a plain frame. */
    View infoWindowView(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window != null) {
            return window;
        }
        LinearLayout frame = new LinearLayout(view.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(0xFFFFFFFF);
        View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
        if (contents != null) {
            frame.addView(contents);
        } else {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            frame.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(view.getContext());
                snippet.setText(marker.getSnippet());
                frame.addView(snippet);
            }
        }
        return frame;
    }

    void infoWindowClicked(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
