/*
 * Updates SettingFamilyMembersActivity from broadcasts about a wearer's bound members. A
 * member-list reply refreshes the list. An admin-change reply closes the activity on success. An
 * unbind reply requests a fresh member list. AdminChangeConfirmListener, UnbindConfirmListener and
 * this receiver all share activity.progressDialog: the listeners show it and this receiver
 * dismisses it.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.longsocket.SocketManager;

class FamilyMembersReceiver extends BroadcastReceiver {

    final SettingFamilyMembersActivity activity;

    FamilyMembersReceiver(SettingFamilyMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // 获取成员列表
        if (action.equals("com.teldalia.kt.wearerboundget")) {

            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent
                    .getStringExtra("status");
            if ("0".equals(status)) {
                // refreshList runs only on status "0"; a failure keeps the old list and toasts any
                // message.
                activity.refreshList();
            } else {
                String msg = intent.getStringExtra("msg");
                if (msg != null && !msg.isEmpty()) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.weareradminchange")) {

            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // Edit mode is toggled whatever the status, before the result is checked.
            activity.toggleEditMode();

            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // On success the local wearer record's isAdmin is set to 0 and RESULT_OK is
                // returned to the calling activity before the screen closes.
                activity.wearer.isAdmin = 0;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            // The server message is toasted after both success and failure.
            String msg = intent.getStringExtra("msg");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.teldalia.kt.wearerunbind")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // A successful unbind leaves the progress dialog up and queues a wearerboundget
                // request. That reply, handled in the first branch, dismisses the dialog and
                // refreshes the list.
                SocketManager.addWearerBoundGetPkg(activity.wearer.imei);
            } else {
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }

            activity.toggleEditMode();

            String msg = intent.getStringExtra("msg");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
