/*
 * Handles connect-mode broadcasts for SettingConnectModeActivity. A set reply dismisses the
 * progress dialog and then branches on its status. Status "0" stores activity.selectedMode as the
 * wearer's "connectMode" parameter, closes the screen and toasts the server message or the generic
 * success text. An offline status toasts not_online with the wearer's name. Other statuses show
 * any message and call loadConnectMode. A push only calls loadConnectMode.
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

class ConnectModeSettingReceiver extends BroadcastReceiver {

    final SettingConnectModeActivity activity;

    ConnectModeSettingReceiver(SettingConnectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals("com.teldalia.kt.connectmodeset")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");

            if ("0".equals(status)) {
                activity.finish();
                // The selected mode is stored as text through String.valueOf, with -1 as the last
                // argument, after finish() has been requested.
                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei, "connectMode", String.valueOf(activity.selectedMode), -1);

                // An empty msg falls back to setting_success, so a success always produces a
                // toast.
                if (TextUtils.isEmpty(msg))
                    msg = activity.getString(R.string.setting_success);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (Utils.isNotOnLine(status)) {
                String notonleTips = activity.getString(R.string.not_online);
                String nameStr = LoveSdk.getLoveSdk().getCurrentWearer().getWearerName();
                String alartTips = String.format(notonleTips, nameStr);
                Toast.makeText(activity, alartTips, Toast.LENGTH_SHORT).show();
            } else {
                // Unlike the success branch there is no fallback text here, so a failure with an
                // empty msg is silent apart from the reload.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                activity.loadConnectMode();
            }
        } else if (action.equals("com.teldalia.kt.connectmodepush")) {
            activity.loadConnectMode();
        }
    }
}
