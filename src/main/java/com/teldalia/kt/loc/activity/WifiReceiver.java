/*
 * Fills PositionToWifiActivity's Wi-Fi list from two broadcasts. A trackerwifiget reply with
 * status "0" parses the msg extra as JSON into TrackerWifiGetRes and keeps its data; a failed
 * reply toasts the message. A trackerldpush copies the Wi-Fi list from LoveSdk's latest-data map
 * for this wearer's IMEI. Both paths then call refreshList.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiGetRes;
import com.google.gson.Gson;

class WifiReceiver extends BroadcastReceiver {
    final PositionToWifiActivity activity;

    WifiReceiver(PositionToWifiActivity positionToWifiActivity) {
        this.activity = positionToWifiActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.trackerwifiget")) {
            if ("0".equals(intent.getStringExtra("status"))) {
                String message = intent.getStringExtra("msg");
                Gson gson = new Gson();
                try {
                    // If parsing throws, the exception is swallowed and the previous wifis list
                    // stays, and refreshList still runs.
                    this.activity.wifis = gson.fromJson(message, TrackerWifiGetRes.class).data;
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(this.activity, intent.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
            }
            this.activity.refreshList();
        } else if (action.equals("com.teldalia.kt.trackerldpush")) {
            // The pushed list replaces the current one only when an entry exists for this IMEI and
            // its wifis list is non-empty; otherwise the old list is redrawn.
            if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(this.activity.wearer.imei) != null
                    && LoveSdk.getLoveSdk().trackerLeastDataMap.get(this.activity.wearer.imei).wifis != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(this.activity.wearer.imei).wifis.size() > 0) {
                this.activity.wifis = LoveSdk.getLoveSdk().trackerLeastDataMap.get(this.activity.wearer.imei).wifis;
            }
            this.activity.refreshList();
        }
    }
}
