package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles the wearer query reply. Status "0" calls refreshWearers and leaves the progress dialog
 * to that path. Any other status closes the dialog, if the activity is not finishing, and shows
 * the "msg" extra as a toast. Other actions are ignored.
 */
class ObjectManagementReceiver extends BroadcastReceiver {
    final ObjectManagementActivity activity;
    ObjectManagementReceiver(ObjectManagementActivity InventoryActivity){
        this.activity = InventoryActivity;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.wearerquery")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.refreshWearers();
            } else {
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Only the failure path shows msg. A success reply shows no toast from here.
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
