/*
 * Keeps SettingLoctionModeActivity in step with the device's location mode. A work-mode set result
 * dismisses the progress dialog and toasts success, an offline notice or the server message. It
 * then finishes the activity whatever the status. Query and push broadcasts both reload the
 * wearer's parameter list from LoveSdk's trackerData into the activity and pass the value of each
 * entry keyed locMode to setMode. The query path does this only on status "0"; the push path does
 * it without checking status.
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

class LocationModeReceiver extends BroadcastReceiver {
        final SettingLoctionModeActivity activity;

        LocationModeReceiver(SettingLoctionModeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.teldalia.kt.wearerworkmodeset")) {
                // 工作模式设置返回
                if (!(activity.isFinishing()) && (activity.progressDialog != null)
                        && (activity.progressDialog.isShowing())) {
                    activity.progressDialog.dismiss();
                }

                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");

                if ("0".equals(status)) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = activity.getString(R.string.setting_success);
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {

                    if ((Utils.isNotOnLine(status))) {
                        msg = String.format(activity.getString(R.string.not_online),
                                activity.wearer.getWearerName());
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Finishing sits outside the status check, so a failed or offline set also closes
                // the screen.
                activity.finish();
            } else if (action.equals("com.teldalia.kt.wearerparaquery")) {

                String status = intent.getStringExtra("status");

                if ("0".equals(status)) {

                    // The reloaded list replaces activity.wearerParas, so the activity and this
                    // loop read the same data.
                    activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);

                    if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                        // The loop does not stop at the first match: if several entries carry
                        // locMode, setMode runs for each and the last one wins.
                        for (int i = 0; i < activity.wearerParas.size(); i++) {

                            if (activity.wearerParas.get(i).key.equals("locMode")) {
                                activity.setMode(activity.wearerParas.get(i).value);
                            }
                        }
                    }
                }
            } else if (action.equals("com.teldalia.kt.wearerparapush")) {

                // There is no status check here, so a push always reloads the list, even when it
                // carries no status extra.
                activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                    for (int i = 0; i < activity.wearerParas.size(); i++) {

                        if (activity.wearerParas.get(i).key.equals("locMode")) {
                            activity.setMode(activity.wearerParas.get(i).value);
                        }
                    }
                }
            }
        }

    }
