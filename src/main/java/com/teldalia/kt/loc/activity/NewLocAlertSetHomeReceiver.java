/*
 * Handles query and delete replies for the home list. A successful query refreshes the list. A
 * successful delete removes the ids in selectedIds from local data through LoveSdk and then
 * requests a new query. That query's reply dismisses the progress dialog and refreshes the list. A
 * failed delete dismisses the dialog and refreshes at once. Any non-empty "msg" extra is toasted.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;

class NewLocAlertSetHomeReceiver  extends BroadcastReceiver {
    final NewLocAlertSetHomeActivity activity;
    NewLocAlertSetHomeReceiver(NewLocAlertSetHomeActivity homeActivity){
        this.activity = homeActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.newlocalertquery")) {// 新围栏查询
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                activity.refreshList();
            }
        } else if (intent.getAction().equals("com.teldalia.kt.newlocalertdeleted")) {
            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                // Local removal is skipped when nothing was selected. When it runs, wearer must be
                // non-null, because its imei is read without a check.
                if (activity.selectedIds != null && activity.selectedIds.size() > 0) {
                    LoveSdk.getLoveSdk().removeLocalerts(activity.selectedIds, activity.wearer.imei);
                }
                // 新围栏查询
                SocketManager.addNewLocAlertQueryPkg();
            } else {
                // No follow-up query is sent on failure, so the dialog has to be closed here, not
                // in the query branch.
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                activity.refreshList();
            }
        }

        String msg = intent.getStringExtra("msg");
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
