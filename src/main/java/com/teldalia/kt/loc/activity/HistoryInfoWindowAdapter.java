/*
 * Feeds marker info windows on the AMap history screen from the activity's createInfoView,
 * returning the same view for both the whole window and its contents.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class HistoryInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final HistoryLocationActivity activity;

    HistoryInfoWindowAdapter(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return this.activity.createInfoView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return this.activity.createInfoView(marker);
    }
}
