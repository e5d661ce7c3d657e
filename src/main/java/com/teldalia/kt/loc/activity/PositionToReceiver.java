/*
 * Handles replies for querying, deleting and updating location marks. A query reply closes the
 * progress dialog and, on success, reloads locationMarks from LoveSdk for the wearer and
 * queryIndex, then refreshes the list. A delete reply closes the dialog, toasts success or
 * failure, and reloads either way. A successful update sets the right-hand text to the save label
 * and, when there is a wearer, requests a new query for the same queryIndex. That query's reply
 * then goes through the query branch. A non-empty "msg" extra is also toasted, so one reply may
 * show two toasts.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.ArrayList;

class PositionToReceiver extends BroadcastReceiver {

    final PositionToActivity activity;

    PositionToReceiver(PositionToActivity positionToActivity) {
        this.activity = positionToActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action.equals("com.teldalia.kt.locmarkquery")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                activity.locationMarks = new ArrayList<>();
                activity.locationMarks.clear();

                // wearer must be non-null here, since getWearerId is called without a check. The
                // result replaces the list assigned just above.
                activity.locationMarks = LoveSdk.getLoveSdk().trackerData.getLocationMarks(activity.wearer.getWearerId(), activity.queryIndex);

                activity.refreshList();
            }
        } else if (action.equals("com.teldalia.kt.locmarkdel")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.operation_succ), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.operation_faild), Toast.LENGTH_SHORT).show();
            }

            // Runs for failed deletes too, so the list is queried again whatever the outcome.
            activity.loadWearerAndQuery();
        } else if (action.equals("com.teldalia.kt.locmarkupdate")) {
            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                if (!activity.editMode) {
                    activity.rightText.setText(activity.getString(R.string.btn_save));
                } else {
                    activity.rightText.setText(activity.getString(R.string.btn_save));
                }

                // No wearer means no follow-up query, and the list is not refreshed.
                if (activity.wearer != null)
                    SocketManager.addLocMarkQueryPkg(activity.wearer.getWearerId(), activity.queryIndex, false);
            }
        }

        String msg = intent.getStringExtra("msg");
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
