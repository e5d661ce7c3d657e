/*
 * On each timer run, on the Timer's own thread, queues a real-time position request with argument
 * 1 for the map activity's current wearer IMEI.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.TimerTask;

class RealTimePosTask2 extends TimerTask {
    final LocationGMapActivity activity;

    RealTimePosTask2(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SocketManager.addRealTimePosPkg(activity.currentWearer.imei, 1);
    }

}
