/*
 * Turns Bluetooth state broadcasts into view changes on ActivityShowBleInfo. The
 * find-and-connecting and connected actions show its child view, disconnected hides it, the
 * cannot-find action hides it only when it is showing, and any other action is ignored.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.ActivityTaskUtil;

/**
 * 广播通知连接状态信息
 *
 */
class BleStateReceiver extends BroadcastReceiver {
    final ActivityShowBleInfo activity;

    BleStateReceiver(ActivityShowBleInfo activityShowBleInfo) {
        this.activity = activityShowBleInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING".equals(action) || "com.teldalia.kt.ACTION_BLE_CONNECTED".equals(action)) {
            activity.showChild();
            // The view change above happens whatever screen is in front, but the LoveSdk notice
            // carrying the static imei is raised only while this activity is the top activity.
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleConnected(activity, ActivityShowBleInfo.imei);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_DISCONNECTED".equals(action)) {
            activity.hideChild();
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                LoveSdk.getLoveSdk().onBleDisconnected(activity, ActivityShowBleInfo.imei);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH".equals(action)) {
            activity.hideChildIfVisible();
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleNotFound(activity, ActivityShowBleInfo.imei);
            }
        }
    }
}
