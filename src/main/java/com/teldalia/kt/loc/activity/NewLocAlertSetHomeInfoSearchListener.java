/*
 * Receives the coordinate lookup for one chosen entry of the activity's googlePlaces list. On a
 * location it copies latitude, longitude and that entry's address into the activity, sets
 * wifiPicked, and sends code 1 so the handler calls fillForm(null). On null it shows a
 * search-error toast. The nearby and places callbacks do nothing.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class NewLocAlertSetHomeInfoSearchListener implements PlacesGMapHttpUtils.SearchGMapListener {
    final NewLocAlertSetHomeInfoActivity activity;
    final int position;
    NewLocAlertSetHomeInfoSearchListener(NewLocAlertSetHomeInfoActivity infoActivity, int position){
        this.activity = infoActivity;
        this.position = position;
    }
    @Override
    public void onLocated(LatLng location) {
        if(location!=null){
            activity.latitude = location.latitude;
            activity.longitude = location.longitude;
            // position was fixed when the listener was made, so googlePlaces must still hold at
            // least position+1 entries when this callback arrives.
            activity.address = activity.googlePlaces.get(position).address;
            activity.wifiPicked = true;
            // All fields are set before the message, because fillForm runs later on the handler's
            // thread and reads them.
            activity.uiHandler.sendEmptyMessage(1);
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNearbyFound(List<NearByGoogleData> google) {
    }

    @Override
    public void onPlacesFound(List<PlacesGoogleData> google) {
    }
}
