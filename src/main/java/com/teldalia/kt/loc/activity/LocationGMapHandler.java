/*
 * Runs map-screen work on the handler's looper thread, chosen by msg.what. Codes 0 and 2 start
 * LocObjectThread or AllObjectThread on new background threads. Codes 1 and 2 construct a
 * LocationMobileGMapUtil for the activity, and 1000 queues a real-time position request for the
 * current wearer. Codes 3 to 5 set the default address text, refresh the child marker and update
 * progress; other codes are ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocationMobileGMapUtil;

class LocationGMapHandler extends Handler {
    final LocationGMapActivity activity;

    LocationGMapHandler(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                SocketManager.addRealTimePosPkg(activity.currentWearer.imei, 1);
                break;
            }
            case 0: {
                Thread t = new Thread(activity.new LocObjectThread());
                t.start();
                break;
            }
            case 1: {
                // The new object is not kept. Only its constructor's work with the activity
                // matters here.
                new LocationMobileGMapUtil(activity);
                break;
            }
            case 2: {
                new LocationMobileGMapUtil(activity);
                Thread t = new Thread(activity.new AllObjectThread());
                t.start();
                break;
            }
            case 3: {
                activity.locTypeAddress.setText(activity.defaultAddress);
                break;
            }
            case 4: {
                activity.refreshChildMarker();
                break;
            }
            case 5: {
                activity.updateProgress();
                break;
            }
            default: {
                break;
            }
        }
    }
}
