package com.teldalia.kt.utils;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

/**
 * Sets up the map of a map screen (AMap 2D or Google): map type, zoom buttons and whether the
 * phone's own position is shown as the map's location layer.
 */
public class MapManager {

    private final Context context;
    private final boolean showMyLocation;

    /** The location layer stays off. */
    public MapManager(Context context) {
        this(context, false);
    }

    public MapManager(Context context, boolean showMyLocation) {
        this.context = context;
        this.showMyLocation = showMyLocation;
    }

    /**
     * mapType goes straight to AMap.setMapType, so it must be one of AMap's map type constants;
     * the Google overload takes GoogleMap's constants instead.
     */
    public AMap configureAMap(com.amap.api.maps2d.MapView mapView, int mapType, boolean zoomControls) {
        AMap map = mapView.getMap();
        map.setMapType(mapType);
        map.getUiSettings().setZoomControlsEnabled(zoomControls);
        map.setMyLocationEnabled(showMyLocation);
        return map;
    }

    /**
     * Same steps as the AMap overload, for a Google MapView.
     */
    public GoogleMap configureAMap(MapView mapView, int mapType, boolean zoomControls) {
        GoogleMap map = mapView.getMap();
        map.setMapType(mapType);
        map.getUiSettings().setZoomControlsEnabled(zoomControls);
        map.setMyLocationEnabled(showMyLocation);
        return map;
    }

    /** As configureAMap, after initialising the maps library (for a MapView made before that). */
    public GoogleMap initGoogleMap(MapView mapView, int mapType, boolean zoomControls) {
        try {
            // Initialising first lets GoogleMap helpers such as the camera and bitmap factories
            // work; a failure is only logged and configuration still goes on.
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            Log.e("MapManager", "maps not initialised: " + e);
        }
        return configureAMap(mapView, mapType, zoomControls);
    }
}
