/*
 * Handles replies for setting and updating a time rule, and the query that follows. On success, a
 * set clears the log type and resets location status for the wearer's imei (empty if there is no
 * wearer). An update resets the status unless noonBreakClicked is set. Both then request a fresh
 * query. A failure dismisses the progress dialog. A query reply dismisses the dialog and, on
 * success, calls closeActivity. A non-empty "msg" extra is toasted after any branch.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocAleartUtil;

class NewLocAlertSetTimeReceiver extends BroadcastReceiver {
    final NewLocAlertSetTimeActivity activity;
    NewLocAlertSetTimeReceiver(NewLocAlertSetTimeActivity timeActivity){
        this.activity = timeActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.teldalia.kt.newlocalerttimeset")) {// 新围栏添加
            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                // The clear comes before the init, both for the same imei.
                LocAleartUtil.clearLogType(activity, (activity.wearer != null ? activity.wearer.imei : ""));
                LocAleartUtil.initLocationStatus(activity, (activity.wearer != null ? activity.wearer.imei : ""));

                SocketManager.addNewLocAlertQueryPkg();
            } else {
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        } else if (action.equals("com.teldalia.kt.newlocalerttimeupdate")) {// 新围栏更新
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // The flag is used once per update reply. If it is true, the status reset is
                // skipped. It is then set back to false either way, so the next update reply
                // resets the status again.
                if (!activity.noonBreakClicked) {
                    LocAleartUtil.initLocationStatus(activity, (activity.wearer != null ? activity.wearer.imei : ""));
                }
                activity.noonBreakClicked = false;
                SocketManager.addNewLocAlertQueryPkg();
            } else {
                // No query follows a failure, so the dialog is closed here.
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        } else if (action.equals("com.teldalia.kt.newlocalertquery")) {// 新围栏查询
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            // The screen closes only after the follow-up query succeeds.
            if ("0".equals(status)) {
                activity.closeActivity();
            }
        }

        String msg = intent.getStringExtra("msg");
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
