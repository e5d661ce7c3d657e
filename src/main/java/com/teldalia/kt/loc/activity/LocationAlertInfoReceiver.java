/*
 * Handles three location-alert broadcasts for LocationAlertInfoActivity. A location update reloads
 * the activity's logs. A get result dismisses any showing progress dialog, refreshes the screen
 * and queues a "cxwz" command for the wearer. An update result queues a new alert query by wearer
 * id and shows a success toast.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;

/**
 * 位置报警广播接收器
 */
class LocationAlertInfoReceiver extends BroadcastReceiver {
    final LocationAlertInfoActivity activity;

    LocationAlertInfoReceiver(LocationAlertInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.localertupdateloc")) {
            activity.loadLogs();
        } else if (action.equals("com.teldalia.kt.localertget")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.refresh();
            // The "kt*cxwz*<imei>*" command is queued only after refresh has redrawn the screen
            // from the received alert.
            SocketManager.addCMDSendPkg(
                    "cxwz",
                    activity.wearer.imei,
                    "kt*cxwz*" + activity.wearer.imei + "*"
            );
        } else if (action.equals("com.teldalia.kt.localertupdate")) {
            SocketManager.addLocAlertQueryPkg(activity.wearer.id);//更新成功后，触发一次查询请求
            // This branch never reads the status extra, so the success toast appears for any
            // update broadcast.
            Toast.makeText(activity, activity.getString(R.string.localert_updateingok), Toast.LENGTH_SHORT).show();
        }
    }

}
