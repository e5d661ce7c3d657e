/*
 * Toggles route playback on the Google Maps history screen when a marker's info window is tapped.
 * The activity's playing flag holds the state, and the right-hand icon is swapped to match.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class GMapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final HistoryLocationGMapActivity activity;

    GMapInfoWindowClickListener(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (this.activity.playing) {
            this.activity.playing = false;
            this.activity.rightImage.setImageResource(R.drawable.history_walking_begin);
            return;
        }
        this.activity.playing = true;
        this.activity.rightImage.setImageResource(R.drawable.history_walking_stop);
        // Starting playback, unlike stopping it, also refocuses the map on currentLocData, which
        // must already be set.
        this.activity.focusOnPoint(this.activity.currentLocData.getGoogleLatLng());
    }
}
