/*
 * Handles tracker location pushes, tracker event pushes, the all-tracker query result and
 * connectivity changes for LoveAroundService. It sends each action to static check helpers on the
 * service or to the alert utilities. It also switches the service's isReceiverRegistered flag,
 * which gates location alerts on the push path. All the work sits in one try block, so an
 * exception from any step is logged once and the remaining steps for that broadcast are skipped.
 */
package com.teldalia.kt.loc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.utils.AreaAlertUtil;
import com.teldalia.kt.utils.LocAleartUtil;
import com.teldalia.kt.utils.LocationAlertUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

class LoveAroundReceiver extends BroadcastReceiver {
    final LoveAroundService service;

    LoveAroundReceiver(LoveAroundService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.teldalia.kt.trackerldpush".equals(action)) {
                String imei = intent.getStringExtra("imei");
                // Pushes for IMEIs that have no wearer name are ignored.
                if (TextUtils.isEmpty(LoveSdk.getLoveSdk().getWearerName(imei))) {
                    return;
                }
                // The checks run in this order. Each check that needs the latest data reads it
                // from trackerLeastDataMap on its own.
                LoveAroundService.checkHit(context, LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).hitValue, imei);
                LoveAroundService.checkWatch(context, LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(imei, "beltSwh"), imei);
                AreaAlertUtil.checkAreaAlert(context, imei);
                LoveAroundService.checkPower(context, imei);
                LoveAroundService.checkPositionTo(context, imei, LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei));
                // Location alerts run only while the last delay or query broadcast left
                // isReceiverRegistered true, and loginStatus is empty or the string false.
                if (this.service.isReceiverRegistered && (TextUtils.isEmpty(LoveSdk.getLoveSdk().loginStatus) || LoveSdk.getLoveSdk().loginStatus.equals("false"))) {
                    LocAleartUtil.checkLocAlert(context, LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei), imei);
                }
            } else if ("com.teldalia.kt.trackereventpush".equals(action)) {
                String tImei = intent.getStringExtra("imei");
                String event = intent.getStringExtra("event");
                // value falls back to 0 when the extra is absent.
                int value = intent.getIntExtra("value", 0);
                // Only the event cill goes to the hit check; any other event value goes to
                // checkWatch.
                if (event.equals("cill")) {
                    LoveAroundService.checkHit(context, value, tImei);
                } else {
                    LoveAroundService.checkWatch(context, value, tImei);
                }
            } else if (action.equals("com.teldalia.kt.alltrackerldget")) {
                // Only status 0 triggers the location check, once for each tracker returned; a
                // null or empty list does nothing.
                if ("0".equals(intent.getStringExtra("status"))) {
                    new ArrayList<>().clear();
                    List<TrackerLeastData> allTrackerDevices = LoveSdk.getLoveSdk().getAllTrackerLocData();
                    if (allTrackerDevices != null && allTrackerDevices.size() > 0) {
                        for (int i = 0; i < allTrackerDevices.size(); i++) {
                            LocationAlertUtil.checkLocationAlertLocation(context, allTrackerDevices.get(i), allTrackerDevices.get(i).imei);
                        }
                    }
                }
            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The socket service is restarted only when a network exists, the socket is not
                // connected, the exit state is not set and credentials exist. enableConn is set
                // before the start.
                if (SocketUtils.hasNetwork(context) && !SocketManager.isConnected.get() && !PreferenceUtil.getExitState(this.service.getApplicationContext()) && LoveSdk.getLoveSdk().hasCredentials()) {
                    SocketManager.enableConn = true;
                    SocketUtils.startSocketService(context);
                }
            } else if ("com.teldalia.kt.newlocalertdelay".equals(action)) {
                // newlocalertdelay switches the location alert check off, and newlocalertquery
                // switches it back on.
                this.service.isReceiverRegistered = false;
            } else if ("com.teldalia.kt.newlocalertquery".equals(action)) {
                this.service.isReceiverRegistered = true;
            }
        } catch (Exception e) {
            Log.e("LoveAroundService", "onReceiver Exception");
        }
    }
}
