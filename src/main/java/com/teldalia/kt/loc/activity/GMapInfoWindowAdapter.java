/*
 * Supplies the marker info windows on the Google Maps history screen from the activity's
 * createInfoWindowView.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class GMapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final HistoryLocationGMapActivity activity;

    GMapInfoWindowAdapter(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Google Maps draws this view as the whole window when it is non-null, so getInfoContents
        // is consulted only if this returns null.
        return this.activity.createInfoWindowView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return this.activity.createInfoWindowView(marker);
    }
}
