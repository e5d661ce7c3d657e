/*
 * Toggles the walk replay on the AMap history screen when an info window is tapped. The activity's
 * walking flag holds the state, and the right-hand icon switches between its start and stop
 * images.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.teldalia.kt.loc.R;

class HistoryInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final HistoryLocationActivity activity;

    HistoryInfoWindowClickListener(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (this.activity.walking) {
            this.activity.walking = false;
            this.activity.rightImage.setImageResource(R.drawable.history_walking_begin);
            return;
        }
        this.activity.walking = true;
        this.activity.rightImage.setImageResource(R.drawable.history_walking_stop);
        // Only starting the replay calls walkToPoint, beginning from currentData's position.
        this.activity.walkToPoint(this.activity.currentData.getLatLng());
    }
}
