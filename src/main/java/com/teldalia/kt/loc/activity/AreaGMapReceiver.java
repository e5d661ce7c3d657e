/*
 * Routes broadcasts for SettingAreaGMapActivity by action string. Area-list results reload the
 * wearer's alert areas from LoveSdk's tracker data and redraw; set and update results re-request
 * the first area and toast; parameter query and push results read the fence switch; location
 * results either request history or move the map to the cached latest fix; history results go to
 * the activity's parser. Most branches first dismiss the progress dialog, only while the activity
 * is alive and the dialog is showing.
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
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;

class AreaGMapReceiver extends BroadcastReceiver {
    final SettingAreaGMapActivity activity;

    AreaGMapReceiver(SettingAreaGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String m = intent.getAction();
        if (m.equals("com.teldalia.kt.alertareaget")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String state = intent.getStringExtra("status");
            if ("0".equals(state)) {
                // The flag is set before showAreaState redraws with the new list; index ends at
                // the list size, one past the last element, e.g. 3 for three areas.
                activity.suppressEnableSync = true;
                activity.areas = new ArrayList<>();
                activity.areas.clear();
                activity.areas = LoveSdk.getLoveSdk().trackerData.getAlertAreas(activity.wearer.getWearerId());
                activity.index = activity.areas.size();
                activity.showAreaState();
            }
        } else if (m.equals("com.teldalia.kt.alertareaset") || m.equals("com.teldalia.kt.alertareaupdate")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                if (activity.wearer != null) {
                    // Like the other receiver, the area list must exist and be non-empty first.
                    if (LoveSdk.getLoveSdk().currentWearer.areas != null && LoveSdk.getLoveSdk().currentWearer.areas.size() > 0) {
                        // Only the first area's id is requested again, refreshing it after the
                        // change.
                        SocketManager.addAlertAreaGetPkg(LoveSdk.getLoveSdk().currentWearer.areas.get(0).id);
                    }
                }
                Toast.makeText(activity, activity.getString(R.string.love_area_seting), Toast.LENGTH_SHORT).show();
            } else {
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
            // Only status "0" refreshes the settings here; the push branch below reads them with
            // no status check.
            if ("0".equals(state)) {
                activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                    // Every entry keyed "fenceSwh" is checked in list order, so if several occur
                    // the last one holding "1" or "0" decides; any other value leaves isAreaOn as
                    // it was.
                    for (int i = 0; i < activity.wearerParas.size(); i++) {
                        if (activity.wearerParas.get(i).key.equals("fenceSwh")) {
                            if (activity.wearerParas.get(i).value.equals("1")) {
                                activity.isAreaOn = true;
                            } else if (activity.wearerParas.get(i).value.equals("0")) {
                                activity.isAreaOn = false;
                            }
                        }
                    }
                }
            }
        } else if (m.equals("com.teldalia.kt.wearerparapush")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
            if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                for (int i = 0; i < activity.wearerParas.size(); i++) {
                    if (activity.wearerParas.get(i).key.equals("fenceSwh")) {
                        if (activity.wearerParas.get(i).value.equals("1")) {
                            activity.isAreaOn = true;
                        } else if (activity.wearerParas.get(i).value.equals("0")) {
                            activity.isAreaOn = false;
                        }
                    }
                }
            }
        } else if (m.equals("com.teldalia.kt.trackerldpush") || m.equals("com.teldalia.kt.trackerldget")) {
            // keepOverlays is raised whichever path runs. With Utils.isBIPY the position comes
            // from a history request rather than the cache; otherwise the cached latest location
            // for this IMEI supplies lat and lon before refreshMapView.
            activity.keepOverlays = true;
            if (Utils.isBIPY) {
                activity.requestTrackerHistory();
            } else if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(activity.wearer.imei) != null) {
                // Only when latest data is cached for this IMEI.
                activity.locData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(activity.wearer.imei).loc;
                activity.lat = activity.locData.getLat();
                activity.lon = activity.locData.getLon();
                activity.refreshMapView();
            }

        } else if (m.equals("com.teldalia.kt.alertareadel")) {
            // deletion result needs no handling here
        } else if (intent.getAction().equals("com.teldalia.kt.wearhistoryget")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // Unlike other branches, status is compared by calling equals on it, so this branch
            // expects the extra to be present; with "0" the msg extra is handed to
            // parseLocationResponse as the location data.
            if (status.equals("0")) {
                activity.parseLocationResponse(msg);
            }
        }
    }
}
