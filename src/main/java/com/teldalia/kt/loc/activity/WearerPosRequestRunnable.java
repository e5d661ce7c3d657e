/*
 * Queues real-time position packets through SocketManager: one with argument 0 for each wearer in
 * activity.wearers, then a final one with argument 1 for activity.wearer, which is sent after the
 * loop whatever the list holds.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;

class WearerPosRequestRunnable implements Runnable{
    final LocationAMapActivity activity;

    WearerPosRequestRunnable(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void run() {
        /*
         * 批量获取定位数据。
         */
        for (Wearer wearer: activity.wearers) {
            SocketManager.addRealTimePosPkg(
                    wearer.imei, 0);
        }
        /*
         * 获取指定wearer的实时定位数据。
         */
        SocketManager.addRealTimePosPkg(activity.wearer.imei, 1);
    }
}
