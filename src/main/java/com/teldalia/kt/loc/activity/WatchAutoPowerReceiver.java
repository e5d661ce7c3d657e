/*
 * Broadcast receiver for the auto-power screen, handling three actions. A query reply closes the
 * progress dialog, then either refreshes the view on status "0" or reports an offline wearer or
 * the server message. A push only refreshes the view. A successful set reply queues a new
 * auto-power query for the wearer's imei, while a failed one closes the dialog and reports the
 * problem.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class WatchAutoPowerReceiver extends BroadcastReceiver {
    final SettingWatchAutoPowerActivity activity;

    WatchAutoPowerReceiver(SettingWatchAutoPowerActivity settingWatchAutoPowerActivity) {
        this.activity = settingWatchAutoPowerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.autopowerquery")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            // This variable holds the status first and is reused for the msg extra in the last
            // branch.
            String msg = intent.getStringExtra("status");
            if ("0".equals(msg)) {
                this.activity.updateAutoPowerView();
            } else if (Utils.isNotOnLine(msg)) {
                // With no wearer, the not_online text is formatted with an empty name.
                String name = "";
                if (this.activity.wearer != null) {
                    name = this.activity.wearer.getWearerName();
                }
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{name}), Toast.LENGTH_SHORT).show();
            } else {
                msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.autopowerpush")) {
            this.activity.updateAutoPowerView();
        } else if (action.equals("com.teldalia.kt.autopowerset")) {
            String msg = intent.getStringExtra("status");
            String errorMessage = intent.getStringExtra("msg");
            if ("0".equals(msg)) {
                // After a successful set the progress dialog stays open. The query reply that
                // follows is what dismisses it and refreshes the view through updateAutoPowerView.
                SocketManager.addTrackerAutoPowerQueryPkg(this.activity.wearer.imei);
                // On success, errorMessage carries whatever msg the server sent, and it is shown
                // only if non-empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (Utils.isNotOnLine(msg)) {
                if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{this.activity.wearer != null ? this.activity.wearer.getWearerName() : ""}), Toast.LENGTH_SHORT).show();
            } else {
                // Other failures close the dialog and show the server message only if one came.
                if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                    this.activity.progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
