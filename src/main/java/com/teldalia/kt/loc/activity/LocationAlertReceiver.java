/*
 * Handles location-alert broadcasts for LocationAlertActivity. A set or update result queues an
 * alert query for the wearer, toasts success, clears the log-type info stored for the wearer's
 * IMEI and finishes the activity. A get result dismisses any showing progress dialog, loads the
 * alert onto the screen and queues a "cxwz" command. In every case, a usable msg extra is toasted
 * at the end.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocationAlertUtil;

/**
 * 位置报警广播接收器
 */
class LocationAlertReceiver extends BroadcastReceiver {
    final LocationAlertActivity activity;

    LocationAlertReceiver(LocationAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Set and update share one branch, and neither checks the status extra before treating the
        // result as a success.
        if (action.equals("com.teldalia.kt.localertset")
                || action.equals("com.teldalia.kt.localertupdate")) {
            SocketManager.addLocAlertQueryPkg(activity.wearer.id);//更新成功后，触发一次查询请求
            Toast.makeText(activity, activity.getString(R.string.localert_updateingok), Toast.LENGTH_SHORT).show();
            LocationAlertUtil.clearLogTypeInfo(activity, activity.wearer.imei);
            activity.finish();
        } else if (action.equals("com.teldalia.kt.localertget")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.loadLocationAlert();
            SocketManager.addCMDSendPkg(
                    "cxwz",
                    activity.wearer.imei,
                    "kt*cxwz*" + activity.wearer.imei + "*"
            );
        }
        String message = intent.getStringExtra("msg");
        // A message equal to the literal text "null" is skipped, as are null and empty ones.
        if (message != null && !message.isEmpty() && !message.equals("null")) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
