/*
 * Broadcast receiver for the factory-reset screen. An operation-send broadcast only shows its
 * optional msg extra. A reset broadcast closes the waiting dialog, and on status "0" it reports
 * success, removes the wearer's stored data through LoveSdk and finishes the activity. In both
 * cases a non-empty msg extra is also shown.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

class RestFactoryReceiver extends BroadcastReceiver {
    final SettingRestFactoryActivity activity;

    RestFactoryReceiver(SettingRestFactoryActivity settingRestFactoryActivity) {
        this.activity = settingRestFactoryActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String mAction = intent.getAction();
        if (mAction.equals("com.teldalia.kt.operationsend")) {
            if ("0".equals(intent.getStringExtra("status"))) {
            }
            String msg = intent.getStringExtra("msg");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (mAction.equals("com.teldalia.kt.reset")) {
            // The dialog is dismissed only if the activity is not finishing and the dialog exists
            // and is showing.
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                Toast.makeText(this.activity, this.activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                LoveSdk.getLoveSdk().removeWearerData(this.activity.wearer.imei);
                this.activity.finish();
            }
            // This runs even after finish, so a successful reset that carries a msg shows two
            // toasts.
            String msg = intent.getStringExtra("msg");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
