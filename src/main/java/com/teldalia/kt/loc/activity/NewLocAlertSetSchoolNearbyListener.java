/*
 * Receives nearby-place results, stores them in the activity's googleItems, and posts code 3 so
 * the handler puts them into the list on its own thread. The located and places callbacks are
 * empty.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class NewLocAlertSetSchoolNearbyListener implements PlacesGMapHttpUtils.SearchGMapListener {
    final NewLocAlertSetSchoolActivity activity;

    NewLocAlertSetSchoolNearbyListener(NewLocAlertSetSchoolActivity schoolActivity) {
        this.activity = schoolActivity;
    }

    @Override
    public void onLocated(LatLng paramLatLng) {
    }

    @Override
    public void onNearbyFound(List<NearByGoogleData> paramList) {
        // Must be set before the message, because the handler reads googleItems when it handles
        // code 3.
        activity.googleItems = paramList;
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onPlacesFound(List<PlacesGoogleData> paramList) {
    }
}
