/*
 * Timer task that, on each run, queues a real-time position packet with second argument 1 for the
 * activity's current wearer, and does nothing while no wearer is set.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.TimerTask;

class RealTimePosTask extends TimerTask {
    final LocationAMapActivity activity;

    RealTimePosTask(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void run() {
        if (activity.wearer != null) {
            SocketManager.addRealTimePosPkg(activity.wearer.imei, 1);
        }
    }
}
