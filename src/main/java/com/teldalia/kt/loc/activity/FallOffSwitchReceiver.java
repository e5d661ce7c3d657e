/*
 * Handles the fall-off ("beltSwh") switch broadcasts for SettingFallOffSwitchActivity. A
 * wearerparaset reply dismisses the progress dialog. On success it may save the new switch value
 * and toast the wearer's text, then closes the screen. On an offline or other failure it redraws
 * the switch from savedState and toasts a reason. A trackerldpush rereads the stored beltSwh
 * status into fallOffOn and redraws the switch from that value.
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

class FallOffSwitchReceiver extends BroadcastReceiver {

    final SettingFallOffSwitchActivity activity;

    FallOffSwitchReceiver(SettingFallOffSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.teldalia.kt.wearerparaset")) {

            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            if ("0".equals(status)) {

                // setWearerPara is called only when msg contains "bdjc", compared in lower case; a
                // plain success toasts setting_success and closes without saving beltSwh.
                if (!TextUtils.isEmpty(msg) && msg.toLowerCase().indexOf("bdjc") != -1) {
                    String successText = "";
                    // As in the crash screen, the test splits on "-" and also requires a "_" before
                    // indexing the split on "_".
                    if (msg.split("-").length > 1 && msg.split("_").length > 1) {
                        successText = msg.split("_")[1];
                    }
                    // The saved value is the opposite of savedState: true writes "0" with -1 as
                    // the last argument, and false writes "1" with 0.
                    if (activity.savedState) {
                        LoveSdk.getLoveSdk().setWearerPara(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh", "0", -1);
                    } else {
                        LoveSdk.getLoveSdk().setWearerPara(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh", "1", 0);
                    }

                    if (!TextUtils.isEmpty(successText)) {//仅在手表返回设置成功文案的情况下才展示
                        Toast.makeText(activity, successText, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_LONG).show();
                }

                // finish() runs after either success path, so every successful reply closes the
                // screen.
                activity.finish();
            } else if (Utils.isNotOnLine(status)) {
                String notonleTips = activity.getString(R.string.not_online);
                String alertTips = notonleTips;
                // Without a current wearer the unformatted not_online text is shown, so
                // getWearerName is never called on null.
                if (LoveSdk.getLoveSdk().currentWearer != null)
                    alertTips = String.format(activity.getString(R.string.not_online), LoveSdk.getLoveSdk().currentWearer.getWearerName());

                // On failure the switch image returns to savedState, the same field whose opposite
                // is saved on success.
                activity.updateSwitchImage(activity.savedState);
                Toast.makeText(activity, alertTips, Toast.LENGTH_SHORT).show();
            } else {
                activity.updateSwitchImage(activity.savedState);
                String msgStr = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msgStr))
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.teldalia.kt.trackerldpush")) {
            // currentWearer and its imei must both be present; otherwise fallOffOn keeps its old
            // value, which is still drawn.
            if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.imei != null) {
                activity.fallOffOn = LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh");
            }
            activity.updateSwitchImage(activity.fallOffOn);
        }
    }
}
