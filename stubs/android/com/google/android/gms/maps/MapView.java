// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The view that holds a GoogleMap. It draws no tiles; it turns touches into map gestures (tap, long press,
 * one-finger drag, pinch) and shows the info window of the marker that has one, above the marker's point.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private final Runnable longPress = this::onLongPress;
    private View infoWindow;
    private Marker infoWindowMarker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean pinched;
    private boolean longPressed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                map.zoomBy(detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Never null here, as the map exists with the view; the library's getMap gives null while the
     * map is not ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    /** Takes back the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            map.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3],
                    (float) camera[4]), false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[] {camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    /** Nothing runs while the map is shown (no tiles, no location layer), so there is nothing to resume. */
    public void onResume() {
    }

    public void onPause() {
        removeCallbacks(longPress);
    }

    public void onDestroy() {
        removeCallbacks(longPress);
        map.clear();
    }

    /** The view's size; before it is laid out, the screen's. */
    int viewportWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int viewportHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Replaces the info window shown by that of marker (none when null); a tap on it is an info-window click. */
    void showInfoWindow(final Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        infoWindowMarker = marker;
        if (marker != null) {
            infoWindow = map.infoWindowView(marker);
            infoWindow.setOnClickListener(v -> map.infoWindowClicked(marker));
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            // Centred above the marker's point.
            Point p = map.getProjection().toScreenLocation(infoWindowMarker.getPosition());
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            infoWindow.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                pinched = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes it a pinch, not a tap or a drag.
                moved = true;
                pinched = true;
                removeCallbacks(longPress);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                if (moved && !pinched) {
                    map.scrollBy(lastX - event.getX(), lastY - event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (!moved && !longPressed) {
                    map.click(new Point(Math.round(downX), Math.round(downY)), touchSlop * 3);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
            default:
                break;
        }
        return true;
    }

    private void onLongPress() {
        longPressed = true;
        map.longClick(new Point(Math.round(downX), Math.round(downY)));
    }
}
