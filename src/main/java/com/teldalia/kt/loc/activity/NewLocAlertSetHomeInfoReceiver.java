/*
 * Handles broadcast replies for adding, updating and querying alert zones on the home-info screen.
 * A successful add or update, with "status" equal to "0", asks SocketManager for a fresh query. A
 * successful query reply closes the screen through exitActivity, so a save finishes as add or
 * update, then query, then exit. A non-empty "msg" extra is shown as a toast whatever the action.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocAleartUtil;

class NewLocAlertSetHomeInfoReceiver extends BroadcastReceiver {
    final NewLocAlertSetHomeInfoActivity activity;
    NewLocAlertSetHomeInfoReceiver(NewLocAlertSetHomeInfoActivity infoActivity) {
        this.activity = infoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.teldalia.kt.newlocalertset")) {// 新围栏添加
            String status = intent.getStringExtra("status");

            // Written as "0".equals(status), so a missing status extra counts as failure instead
            // of throwing.
            if ("0".equals(status)) {
                SocketManager.addNewLocAlertQueryPkg();
            }
        } else if (action.equals("com.teldalia.kt.newlocalertupdate")) {// 新围栏更新
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // With no wearer an empty imei is passed, and the query is still requested.
                LocAleartUtil.initLocationStatus(activity, (activity.wearer != null ? activity.wearer.imei : ""));
                SocketManager.addNewLocAlertQueryPkg();
            }
        } else if (action.equals("com.teldalia.kt.newlocalertquery")) {// 新围栏查询
            // The dialog is dismissed on every query reply, success or not, but only while the
            // activity is not finishing.
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                activity.exitActivity();
            }
        }

        // Runs after every branch, including actions that matched none of them.
        String msg = intent.getStringExtra("msg");
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
