/*
 * Receives a place picked in the map search dialog and stores its position and title on
 * CommonGMapActivity. It then posts message 0, so MapHandler moves the map and fills the address
 * field on the main thread.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.widget.SearchGMapDialog;
import com.google.android.gms.maps.model.LatLng;

class SearchResultListener implements SearchGMapDialog.SearchListener{
    final CommonGMapActivity activity;

    SearchResultListener(CommonGMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLocationPicked(LatLng position, String title) {
        activity.initialLatLng = position;
        activity.extraText = title;
        activity.handler.sendEmptyMessage(0);
    }
}
