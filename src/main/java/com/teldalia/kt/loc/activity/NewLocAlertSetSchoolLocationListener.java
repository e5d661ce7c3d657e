/*
 * Receives the coordinate lookup for one chosen entry of the activity's googleItems list. On a
 * location it copies latitude, longitude and that entry's address into the activity, then sends
 * code 1 so the handler runs showAddress. A null location gives a search-error toast. The nearby
 * and places callbacks are empty.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class NewLocAlertSetSchoolLocationListener implements PlacesGMapHttpUtils.SearchGMapListener {
    final NewLocAlertSetSchoolActivity activity;
    final int position;
    NewLocAlertSetSchoolLocationListener(NewLocAlertSetSchoolActivity schoolActivity,int position){
        this.activity = schoolActivity;
        this.position = position;
    }
    @Override
    public void onLocated(LatLng location) {
        if (location != null) {
            activity.latitude = location.latitude;
            activity.longitude = location.longitude;
            // position was fixed at construction, so googleItems must still have an entry at that
            // index when the lookup returns.
            activity.address = activity.googleItems.get(position).address;
            // Sent after the fields are written, because showAddress runs later on the handler's
            // thread.
            activity.handler.sendEmptyMessage(1);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNearbyFound(List<NearByGoogleData>  google) {

    }

    @Override
    public void onPlacesFound(List<PlacesGoogleData>  google) {
    }
}
