/*
 * Chooses the kind of search from the "key_maptype" preference for the current login method, with
 * a default of 0. A stored 1 runs a keyword search with the activity's "latitude,longitude"
 * string. Any other value, including a missing one, runs a POI search around localData's
 * coordinates, limited to the city that extractCity finds in address.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class NewLocAlertSetSchoolMapTypeRunnable implements Runnable {
    final NewLocAlertSetSchoolActivity activity;
    NewLocAlertSetSchoolMapTypeRunnable(NewLocAlertSetSchoolActivity schoolActivity){
        this.activity = schoolActivity;
    }
    @Override
    public void run() {

        int maptype = (int) Utils.getIntSharedPreferences(activity, "key_maptype", 0,SocketManager.loginMethod);
        if (maptype != 1) {
            // This branch takes its point from localData, not from the activity's own latitude and
            // longitude fields.
            LatLonPoint latLonPoint = new LatLonPoint(activity.localData.latitude,
                activity.localData.longitude);
            activity.searchNearbyPois(latLonPoint, activity.extractCity(activity.address));
        } else {
            activity.searchByKeyword(activity.latitude + "," + activity.longitude);
        }
    }
}
