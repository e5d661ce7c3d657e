/*
 * Dispatches work for LocationAMapActivity on the handler's thread by message code. Codes 0 and 2
 * start the activity's inner LocObjectThread or AllObjectThread on new threads. Codes 1 and 2
 * construct a LocationMobileAMapUtil for the activity. Codes 3 to 5 update the address text, child
 * marker or progress, and 1000 queues a real-time position packet for the wearer.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocationMobileAMapUtil;

class LocationAMapHandler extends Handler {
    final LocationAMapActivity activity;

    LocationAMapHandler(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new Thread(activity.new LocObjectThread()).start();
                break;
            case 1:
                new LocationMobileAMapUtil(activity);
                break;
            case 2:
                new LocationMobileAMapUtil(activity);
                new Thread(activity.new AllObjectThread()).start();
                break;
            case 3:
                activity.addressEdit.setText(activity.defaultAddress);
                break;
            case 4:
                activity.redrawChildMarker();
                break;
            case 5:
                activity.updateProgress();
                break;
            case 1000:
                SocketManager.addRealTimePosPkg(activity.wearer.imei, 1);
                break;
        }
    }
}
