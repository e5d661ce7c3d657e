/*
 * Handles marker taps on the AMap history screen by logging the id, moving the current marker to
 * the tapped position and showing its location-type details.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.teldalia.kt.utils.Log;

class HistoryMarkerClickListener implements AMap.OnMarkerClickListener {
    final HistoryLocationActivity activity;

    HistoryMarkerClickListener(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.i(HistoryLocationActivity.TAG, "点击了marker>" + marker.getId());
        this.activity.replaceCurrentMarker(marker.getPosition());
        this.activity.showLocTypeInfo(marker);
        // Returning false keeps the map's default click handling as well.
        return false;
    }
}
