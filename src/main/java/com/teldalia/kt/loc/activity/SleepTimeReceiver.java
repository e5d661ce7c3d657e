/*
 * Broadcast receiver for the sleep-time screen, handling three actions. A work-mode-set reply
 * closes the progress dialog, reports success, an offline wearer or the server message, then
 * finishes the activity. A parameter query reply with status "0" and a parameter push both reload
 * the wearer's settings from LoveSdk's trackerData. Both copy the sleepPeriod entry's enabled flag
 * and value into the activity, then call updateSwitchView followed by showSleepPeriod. Each of
 * these two also shows a non-empty msg extra.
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

class SleepTimeReceiver extends BroadcastReceiver {
    final SettingSleepTimeActivity activity;

    SleepTimeReceiver(SettingSleepTimeActivity settingSleepTimeActivity) {
        this.activity = settingSleepTimeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String mAction = intent.getAction();
        if (mAction.equals("com.teldalia.kt.wearerworkmodeset")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // On success an empty msg is replaced with the setting_success text, so a toast always
            // appears.
            if ("0".equals(status)) {
                if (TextUtils.isEmpty(msg)) {
                    msg = this.activity.getString(R.string.setting_success);
                }
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            } else if (Utils.isNotOnLine(status)) {
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{this.activity.wearer.getWearerName()}), Toast.LENGTH_SHORT).show();
            } else {
                // Any other failure shows a toast only when the server sent a message.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // finish runs after every outcome, including failure and the offline case, so the
            // screen closes once any reply arrives.
            this.activity.finish();
        } else if (mAction.equals("com.teldalia.kt.wearerparaquery")) {
            if ("0".equals(intent.getStringExtra("status"))) {
                // Settings are reloaded only on status "0"; otherwise the activity keeps its
                // values and only msg may be shown.
                this.activity.wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(this.activity.wearer.imei);
                if (!(this.activity.wearerSets == null || this.activity.wearerSets.size() <= 0)) {
                    for (int i = 0; i < this.activity.wearerSets.size(); i++) {
                        // Every entry keyed sleepPeriod is applied in order, so the last one wins.
                        // An enabled value other than 0 or 1 keeps the previous sleepEnabled but
                        // still copies the value.
                        if (this.activity.wearerSets.get(i).key.equals("sleepPeriod")) {
                            if (this.activity.wearerSets.get(i).enabled == 1) {
                                this.activity.sleepEnabled = true;
                            } else if (this.activity.wearerSets.get(i).enabled == 0) {
                                this.activity.sleepEnabled = false;
                            }
                            this.activity.sleepPeriodValue = this.activity.wearerSets.get(i).value;
                        }
                    }
                    // The views are refreshed whenever at least one setting exists, even when none
                    // is keyed sleepPeriod.
                    this.activity.updateSwitchView();
                    this.activity.showSleepPeriod();
                }
            }
            String message = intent.getStringExtra("msg");
            if (message != null && !message.isEmpty()) {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else if (mAction.equals("com.teldalia.kt.wearerparapush")) {
            // A push is applied without checking any status extra; otherwise it is handled like a
            // successful query.
            this.activity.wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(this.activity.wearer.imei);
            if (!(this.activity.wearerSets == null || this.activity.wearerSets.size() <= 0)) {
                for (int i = 0; i < this.activity.wearerSets.size(); i++) {
                    if (this.activity.wearerSets.get(i).key.equals("sleepPeriod")) {
                        if (this.activity.wearerSets.get(i).enabled == 1) {
                            this.activity.sleepEnabled = true;
                        } else if (this.activity.wearerSets.get(i).enabled == 0) {
                            this.activity.sleepEnabled = false;
                        }
                        this.activity.sleepPeriodValue = this.activity.wearerSets.get(i).value;
                    }
                }
                this.activity.updateSwitchView();
                this.activity.showSleepPeriod();
            }
            String message = intent.getStringExtra("msg");
            if (message != null && !message.isEmpty()) {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
