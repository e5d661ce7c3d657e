/*
 * Handles ring-mode broadcasts for SettingCallReminderActivity. It follows the same status
 * branches as the auto-answer receiver, but stores activity.mode under "ringMode". On success it
 * toasts the server's msg, or the generic success text when msg is empty. The whole handler runs
 * inside a try block whose catch drops any exception.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

class CallReminderSettingReceiver extends BroadcastReceiver {

    final SettingCallReminderActivity activity;

    CallReminderSettingReceiver(SettingCallReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception below, for example from a null action in the equals call, ends the
        // broadcast with no toast and no reload.
        try {
            final String action = intent.getAction();

            if (action.equals("com.teldalia.kt.ringmodeset")) {
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");

                if ("0".equals(status)) {
                    activity.finish();
                    LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei, "ringMode", String.valueOf(activity.mode), -1);
                    // A null or empty msg is replaced by setting_success, so the success branch
                    // always shows a toast.
                    if (TextUtils.isEmpty(msg))
                        msg = activity.getString(R.string.setting_success);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else if (Utils.isNotOnLine(status)) {
                    String notonleTips = activity.getString(R.string.not_online);
                    String nameStr = LoveSdk.getLoveSdk().getCurrentWearer().getWearerName();
                    String alartTips = String.format(notonleTips, nameStr);
                    Toast.makeText(activity, alartTips, Toast.LENGTH_SHORT).show();
                } else {
                    // A failure with an empty msg shows no toast but still reloads the saved mode.
                    if (msg != null && !msg.isEmpty()) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                    activity.loadSavedMode();
                }
            } else if (action.equals("com.teldalia.kt.ringmodepush")) {
                // A push carries no status and only reloads the mode from stored data.
                activity.loadSavedMode();
            }
        } catch (Exception e) {
        }
    }
}
