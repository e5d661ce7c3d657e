/*
 * Takes nearby-place results from the place search helper, stores them in the activity's
 * googlePlaces, and posts code 3. The handler then gives them to the list on its own thread. The
 * located and places callbacks do nothing here.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class NewLocAlertSetHomeInfoNearbyListener implements PlacesGMapHttpUtils.SearchGMapListener {
    final NewLocAlertSetHomeInfoActivity activity;
    NewLocAlertSetHomeInfoNearbyListener(NewLocAlertSetHomeInfoActivity infoActivity){
        this.activity  = infoActivity;
    }
    @Override
    public void onLocated(LatLng location) {
    }

    @Override
    public void onNearbyFound(List<NearByGoogleData> google) {
        // Must be assigned before the message is sent, because the handler reads googlePlaces when
        // it handles code 3.
        activity.googlePlaces = google;
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onPlacesFound(List<PlacesGoogleData> google) {
    }
}
