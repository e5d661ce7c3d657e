/*
 * Moves search results onto the handler's thread. Listeners first store results on the activity
 * and then send a code. Code 0 hands poiItems to the nearby list, 3 hands googlePlaces to it, and
 * 1 refills the form with fillForm(null). Any other code is ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class NewLocAlertSetHomeInfoHandler extends Handler {
    final NewLocAlertSetHomeInfoActivity activity;
    NewLocAlertSetHomeInfoHandler(NewLocAlertSetHomeInfoActivity infoActivity){
        this.activity = infoActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.nearbyAdapter.setPoiItems(activity.poiItems);
                break;
            case 1:
                activity.fillForm(null);
                break;
            case 3:
                activity.nearbyAdapter.setGooglePlaces(activity.googlePlaces);
                break;
        }
    }
}
