/*
 * Handles the reply to a Wi-Fi connection setting and ignores any other action. It closes the
 * progress dialog if it is showing. On status "0" it closes the page through closePage and shows
 * the server message, or setting_success when none came. Any other status shows the msg extra
 * directly.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class WifiConnectionReceiver extends BroadcastReceiver {
    final SettingWifiConnectionActivity activity;

    WifiConnectionReceiver(SettingWifiConnectionActivity settingWifiConnectionActivity) {
        this.activity = settingWifiConnectionActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.wificonnectset")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            String msg = intent.getStringExtra("status");
            String errorMessage = intent.getStringExtra("msg");
            if ("0".equals(msg)) {
                this.activity.closePage();
                // On success an empty server message is replaced with setting_success, so the
                // toast always has text.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = this.activity.getString(R.string.setting_success);
                }
                Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
