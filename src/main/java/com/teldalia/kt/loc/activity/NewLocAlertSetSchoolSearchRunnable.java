package com.teldalia.kt.loc.activity;

import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

/**
 * Starts a nearby search at the activity's current point. A "key_maptype" value of 1 for the
 * current login method runs a keyword search with a "latitude,longitude" string. Any other value,
 * with a default of 0, runs a POI search at the same point limited to cityCode.
 */
class NewLocAlertSetSchoolSearchRunnable implements Runnable {
    final NewLocAlertSetSchoolActivity activity;
    NewLocAlertSetSchoolSearchRunnable(NewLocAlertSetSchoolActivity schoolActivity){
        this.activity = schoolActivity;
    }
    @Override
    public void run() {
        int maptype = (int) Utils.getIntSharedPreferences(activity, "key_maptype", 0,SocketManager.loginMethod);
        if (maptype != 1) {
            // This variant uses the activity's own latitude and longitude, not localData.
            LatLonPoint latLonPoint = new LatLonPoint(activity.latitude, activity.longitude);
            activity.searchNearbyPois(latLonPoint, activity.cityCode);
        } else {
            activity.searchByKeyword(activity.latitude + "," + activity.longitude);
        }
    }
}
