/*
 * Handles auto-answer broadcasts for SettingAutoAnswerActivity. A set reply closes the progress
 * dialog, then acts on its status. Success stores the mode and closes the screen, an offline
 * status toasts the wearer's name, and any other status shows the server message and reloads the
 * stored mode. A push only reloads the stored mode.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

class AutoAnswerSettingReceiver extends BroadcastReceiver {

    final SettingAutoAnswerActivity activity;

    AutoAnswerSettingReceiver(SettingAutoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.teldalia.kt.autoanswerset")) {
            // The dialog is dismissed only while the activity is alive and the dialog is showing,
            // so a reply after finish() or with no dialog does nothing here.
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");
            // Status "0" is success: String.valueOf(activity.mode) is stored as the current
            // wearer's "autoAnswer" parameter, with -1 as the last argument.
            if ("0".equals(status)) {
                activity.finish();
                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei, "autoAnswer", String.valueOf(activity.mode), -1);
                Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
            } else if (Utils.isNotOnLine(status)) {
                String notonleTips = activity.getString(R.string.not_online);
                String nameStr = LoveSdk.getLoveSdk().getCurrentWearer().getWearerName();
                String alartTips = String.format(notonleTips, nameStr);
                Toast.makeText(activity, alartTips, Toast.LENGTH_SHORT).show();
            } else {
                // Failure keeps the screen open and calls loadSavedMode, the same call a push
                // makes, so the display returns to the stored mode.
                String msg = intent.getStringExtra("msg");
                if (msg != null && !msg.isEmpty()) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                activity.loadSavedMode();
            }
        } else if (action.equals("com.teldalia.kt.autoanswerpush")) {
            activity.loadSavedMode();
        }
    }
}
