/*
 * Looks up the "key_maptype" preference for the current login method, with a default of 0. It then
 * starts a nearby search around the activity's point, given as a "latitude,longitude" string.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class NewLocAlertSetHomeInfoMapTypeRunnable implements Runnable {
    final NewLocAlertSetHomeInfoActivity activity;
    NewLocAlertSetHomeInfoMapTypeRunnable(NewLocAlertSetHomeInfoActivity infoActivity) {
        this.activity = infoActivity;
    }

    @Override
    public void run() {
        Utils.getIntSharedPreferences(activity,
                "key_maptype",
                0, SocketManager.loginMethod);
        // Built from the current fields, so the coordinates are read when the runnable runs, not
        // when it was created.
        activity.searchNearbyPlaces(activity.latitude + "," + activity.longitude);
    }
}
