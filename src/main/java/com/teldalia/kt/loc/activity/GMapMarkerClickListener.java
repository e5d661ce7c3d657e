/*
 * Handles marker taps on the Google Maps history screen by logging the marker id, adding a history
 * marker at the tapped position and showing that marker's details.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.utils.Log;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class GMapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final HistoryLocationGMapActivity activity;

    GMapMarkerClickListener(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.i(HistoryLocationGMapActivity.TAG, "点击了marker>" + marker.getId());
        this.activity.addHistoryMarker(marker.getPosition());
        this.activity.showMarkerInfo(marker);
        // Returning false keeps the Google Maps default click behaviour as well.
        return false;
    }
}
