/*
 * Routes broadcasts for SettingAreaActivity by action string. Area-list results reload the
 * wearer's alert areas and redraw via loadAreas; set and update results enable the first area and
 * request it again; parameter query and push results read the fence switch into areaOn; location
 * results refresh the position. Delete results are ignored, and enable-set results only close the
 * progress dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.ArrayList;

class AreaSettingReceiver extends BroadcastReceiver {
    final SettingAreaActivity activity;

    AreaSettingReceiver(SettingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String m = intent.getAction();
        if (m.equals("com.teldalia.kt.alertareaget")) {
            // The dialog is touched only while the activity is alive and the dialog is showing, so
            // a broadcast arriving during finish leaves it alone.
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String state = intent.getStringExtra("status");
            if ("0".equals(state)) {
                // Set before the areas change so loadAreas does not send the enable state back.
                activity.suppressSync = true;
                activity.alertAreas = new ArrayList<>();
                activity.alertAreas.clear();
                activity.alertAreas = LoveSdk.getLoveSdk().trackerData.getAlertAreas(activity.wearer.getWearerId());
                // selectIndex becomes the list size, one past the last area, e.g. 2 for two areas.
                activity.selectIndex = activity.alertAreas.size();
                activity.loadAreas();
            }
        } else if (m.equals("com.teldalia.kt.alertareaset") || m.equals("com.teldalia.kt.alertareaupdate")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            String alertImei = intent.getStringExtra("imei");
            if ("0".equals(status)) {
                // Needs a wearer and a non-empty area list on LoveSdk's current wearer; then two
                // requests are queued in order: enable the first area for wearerId, then fetch
                // that area again. With no areas neither is queued, but the success toast still
                // shows.
                if (activity.wearer != null && LoveSdk.getLoveSdk().currentWearer.areas != null && LoveSdk.getLoveSdk().currentWearer.areas.size() > 0) {
                    SocketManager.addAlertAreaEnableSetPkg(activity.wearerId, LoveSdk.getLoveSdk().currentWearer.areas.get(0).id, true);
                    SocketManager.addAlertAreaGetPkg(LoveSdk.getLoveSdk().currentWearer.areas.get(0).id);
                }
                TextUtils.isEmpty(alertImei);
                Toast.makeText(activity, activity.getString(R.string.love_area_seting), Toast.LENGTH_SHORT).show();
            } else {
                // On failure the server's msg is shown only when it is non-empty.
                String msgStr = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msgStr)) {
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (m.equals("com.teldalia.kt.wearerparaquery")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String state = intent.getStringExtra("status");
            // Only status "0" reads the settings here; the push branch below reads them
            // unconditionally.
            if ("0".equals(state)) {
                activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                    // Every entry keyed "fenceSwh" is applied in list order, so the last one
                    // holding "1" or "0" wins; other values leave areaOn unchanged.
                    for (int i = 0; i < activity.wearerParas.size(); i++) {
                        if (activity.wearerParas.get(i).key.equals("fenceSwh")) {
                            if (activity.wearerParas.get(i).value.equals("1")) {
                                activity.areaOn = true;
                            } else if (activity.wearerParas.get(i).value.equals("0")) {
                                activity.areaOn = false;
                            }
                        }
                    }
                }
            }
        } else if (m.equals("com.teldalia.kt.wearerparapush")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // A push carries no status check: the cached settings for the wearer's IMEI are read
            // straight away.
            activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
            if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                for (int i = 0; i < activity.wearerParas.size(); i++) {
                    if (activity.wearerParas.get(i).key.equals("fenceSwh")) {
                        if (activity.wearerParas.get(i).value.equals("1")) {
                            activity.areaOn = true;
                        } else if (activity.wearerParas.get(i).value.equals("0")) {
                            activity.areaOn = false;
                        }
                    }
                }
            }
        } else if (m.equals("com.teldalia.kt.trackerldpush") || m.equals("com.teldalia.kt.trackerldget")) {
            // skipClear is raised before refreshLocation runs.
            activity.skipClear = true;
            activity.refreshLocation();
        } else if (m.equals("com.teldalia.kt.alertareadel")) {
            // deletion result needs no handling here
        } else if (m.equals("com.teldalia.kt.alertareaenableset")) {
            // The status is read, but both outcomes leave the screen as it is once the dialog is
            // closed.
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String state = intent.getStringExtra("status");
            if ("0".equals(state)) {
            } else {
            }
        }
    }
}
