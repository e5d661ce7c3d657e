/*
 * Starts an asynchronous reverse-geocode lookup for one map point on behalf of
 * PositionToEditActivity. It stores a new GeocodeSearch on the activity and registers the activity
 * as its listener. The result therefore arrives through the activity's callbacks, not through this
 * runnable.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

class GeocodeRunnable implements Runnable {
    final LatLng latLng;
    final PositionToEditActivity activity;

    GeocodeRunnable(PositionToEditActivity positionToEditActivity, LatLng latLng) {
        this.activity = positionToEditActivity;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        this.activity.geocodeSearch = new GeocodeSearch(this.activity);
        this.activity.geocodeSearch.setOnGeocodeSearchListener(this.activity);
        LatLonPoint latLonPoint = new LatLonPoint(this.latLng.latitude, this.latLng.longitude);
        // The query uses a search radius of 200 around the point and the "autonavi" coordinate
        // type.
        this.activity.geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200.0f, "autonavi"));
    }
}
