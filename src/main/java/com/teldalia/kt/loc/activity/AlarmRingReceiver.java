/*
 * Handles alarm-ring broadcasts for SettingAlarmRingActivity, closing its progress dialog first. A
 * set result with status "0" stores the activity's edited rings in the shared LoveSdk cache under
 * its IMEI, queues a fresh query and closes the screen; any other status shows an offline notice
 * or the server's message. Query and push results copy the cached rings for that IMEI back into
 * the activity and its adapter.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class AlarmRingReceiver extends BroadcastReceiver {
    final SettingAlarmRingActivity activity;

    AlarmRingReceiver(SettingAlarmRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String m = intent.getAction();
        String status;
        String msg;
        if (m.equals("com.teldalia.kt.alarmringset")) {
            // The dialog is dismissed only while the activity is alive and the dialog is up, so a
            // late broadcast does not touch a finishing window.
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                LoveSdk.getLoveSdk().alarmRings.put(activity.imei, activity.alarmRings);
                SocketManager.addTrackerAlarmRingQueryPkg(activity.imei);
                activity.finish();
                Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
            } else {
                // Offline statuses get a message naming the current wearer; otherwise the msg
                // extra is shown unless it is null, empty or the literal text "null".
                if (Utils.isNotOnLine(status)) {
                    String formate = String.format(activity.getString(R.string.not_online), activity.currentWearer.getWearerName());
                    Toast.makeText(activity, formate, Toast.LENGTH_SHORT).show();
                } else {
                    msg = intent.getStringExtra("msg");
                    if (msg != null && !msg.isEmpty() && !msg.equals("null")) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (m.equals("com.teldalia.kt.alarmringquery") || m.equals("com.teldalia.kt.alarmringpush")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            try {
                // Only a non-empty cached list replaces the activity's rings, so a missing or
                // empty entry keeps what is on screen; an exception here leaves both the list and
                // the adapter unchanged.
                if (activity.imei != null && LoveSdk.getLoveSdk().alarmRings.get(activity.imei) != null && LoveSdk.getLoveSdk().alarmRings.get(activity
                        .imei).size() > 0) {
                    activity.alarmRings = LoveSdk.getLoveSdk().alarmRings.get(activity.imei);
                    activity.adapter.setRings(activity.alarmRings);
                }
            } catch (Exception e) {
            }
        }
    }
}
