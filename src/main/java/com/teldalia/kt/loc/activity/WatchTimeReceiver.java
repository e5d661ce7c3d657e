/*
 * Broadcast receiver for the watch-time screen. A time-set reply closes the progress dialog; on
 * status "0" it finishes the activity and reports success, otherwise it reports an offline wearer,
 * the server message or setting_fail. A time-mode-set reply handles failures the same way. On
 * success, though, it stores the activity's timeMode under the key timeMode in LoveSdk's
 * trackerData and keeps the screen open. A time-mode push reloads the screen through loadSettings.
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

class WatchTimeReceiver extends BroadcastReceiver {
    final SettingWatchTimeActivity activity;

    WatchTimeReceiver(SettingWatchTimeActivity settingWatchTimeActivity) {
        this.activity = settingWatchTimeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String status;
        String errMsg;
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.wearertimeset")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                this.activity.finish();
                Toast.makeText(this.activity, this.activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
            } else if (Utils.isNotOnLine(status)) {
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{this.activity.wearer.getWearerName()}), Toast.LENGTH_SHORT).show();
            } else {
                errMsg = intent.getStringExtra("msg");
                if (TextUtils.isEmpty(errMsg)) {
                    // Without a server message the generic setting_fail text is shown, so every
                    // failure produces a toast.
                    Toast.makeText(this.activity, this.activity.getString(R.string.setting_fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.timemodeset")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // The stored value comes from the activity's timeMode field, not from the reply,
                // and -1 is passed as the last argument.
                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(this.activity.wearer.imei, "timeMode", String.valueOf(this.activity.timeMode), -1);
            } else if (Utils.isNotOnLine(status)) {
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{this.activity.wearer.getWearerName()}), Toast.LENGTH_SHORT).show();
            } else {
                errMsg = intent.getStringExtra("msg");
                if (TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.setting_fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.timemodepush")) {
            // A push is applied without checking any status or message extra.
            this.activity.loadSettings();
        }
    }
}
