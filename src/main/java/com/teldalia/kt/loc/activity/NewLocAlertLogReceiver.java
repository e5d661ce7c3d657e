/*
 * Reloads the location-alert log screen when a new log is pushed for the wearer shown on it, or
 * when alert locations are updated.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewLocAlertLogReceiver extends BroadcastReceiver {
    final NewLocAlertLogActivity activity;

    NewLocAlertLogReceiver(NewLocAlertLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.newlocalertlogpush".equals(action)) {
            String imei = intent.getStringExtra("imei");
            // Pushes for other wearers are ignored; a push that carries no "imei" extra would
            // throw here.
            if (this.activity.wearer != null && imei.equals(this.activity.wearer.imei)) {
                this.activity.loadLogs();
            }
        } else if (action.equals("com.teldalia.kt.localertupdateloc")) {
            this.activity.loadLogs();
        }
    }
}
