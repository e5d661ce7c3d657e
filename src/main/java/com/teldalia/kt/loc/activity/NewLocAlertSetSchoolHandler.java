/*
 * Moves search results onto the handler's thread for the school screen. Code 0 gives poiItems to
 * the nearby list, 3 gives googleItems, and 1 calls showAddress. The sender must set those fields
 * before posting the code. Other codes are ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class NewLocAlertSetSchoolHandler extends Handler {
    final NewLocAlertSetSchoolActivity activity;
    NewLocAlertSetSchoolHandler(NewLocAlertSetSchoolActivity schoolActivity){
        this.activity = schoolActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.nearbyAdapter.setPoiItems(activity.poiItems);
                break;
            case 1:
                activity.showAddress();
                break;
            case 3:
                activity.nearbyAdapter.setGoogleItems(activity.googleItems);
                break;
        }
    }
}
