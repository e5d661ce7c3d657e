/*
 * Connects SettingLocationTimeActivity to device replies about the location switch, report
 * interval and active period. A work-mode set result dismisses the progress dialog. On status "0"
 * it finishes the activity and queues a fresh work-mode query. When the device is offline it
 * undoes a pending switch change, both on screen and in trackerData. Push and query broadcasts
 * reload the wearer's parameters, the first stored location period and the locInterval value, then
 * redraw the switch and views.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;

class LocationTimeReceiver extends BroadcastReceiver {
        final SettingLocationTimeActivity activity;

        LocationTimeReceiver(SettingLocationTimeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.teldalia.kt.wearerworkmodeset")) {
                if (!(activity.isFinishing()) && (activity.progressDialog != null)
                        && (activity.progressDialog.isShowing()))
                    activity.progressDialog.dismiss();

                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");

                if ("0".equals(status)) {
                    activity.finish();

                    // After a successful set, the work mode is queried again. Trackers for which
                    // FunUtils reports week-repeat support get the HV query and others get the
                    // plain one, the same split WorkModeDialogListener uses when sending the set.
                    if (FunUtils.isTrackerSupportWeekRepeat(activity.wearer.imei)) {
                        SocketManager.addGetTrackerWorkModeHVPkg(activity.wearer.imei);
                    } else {
                        SocketManager.addGetTrackerWorkModePkg(activity.wearer.imei);
                    }

                    if (TextUtils.isEmpty(msg))
                        msg = activity.getString(R.string.setting_success);

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                } else {

                    if ((Utils.isNotOnLine(status))) {
                        msg = String.format(activity.getString(R.string.not_online), activity.wearer.getWearerName());
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        // The old state is restored only when the user toggled the switch. If
                        // wasEnabled is true, the on image returns and the detail and time rows
                        // are shown; if false, they are hidden and the off image returns. In both
                        // cases locSwh in trackerData is written back as "1" or "0" so the cache
                        // matches the restored switch.
                        if(activity.changed){
                            if(activity.wasEnabled){
                                activity.switchImage.setImageResource(R.drawable.kaiguan_kai);
                                activity.detailLayout.setVisibility(View.VISIBLE);
                                activity.timeLayout.setVisibility(View.VISIBLE);
                                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(activity.wearer.imei, "locSwh",1+"",-1);
                            }else{
                                activity.detailLayout.setVisibility(View.GONE);
                                activity.timeLayout.setVisibility(View.GONE);
                                activity.switchImage.setImageResource(R.drawable.kaiguan_guan);
                                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(activity.wearer.imei, "locSwh",0+"",-1);
                            }
                            // enabled is put back to wasEnabled so the activity's flag matches the
                            // switch just redrawn.
                            activity.enabled = activity.wasEnabled;
                        }

                    } else if (!TextUtils.isEmpty(msg)) {

                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (action.equals("com.teldalia.kt.wearerparapush")) {

                String status = intent.getStringExtra("status");

                if ("0".equals(status)) {
                    activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                    // The first QuietTime stored for this imei in mLocPeriodMaps becomes the
                    // active period. When there is no entry or the list is empty, a QuietTime
                    // built from fixed default values is used instead.
                    if(LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei) != null && LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei).size()>0){
                        activity.quietTime = LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei).get(0);
                    }else{
                        activity.quietTime = new QuietTime(0,1,"0700","1900");
                    }
                    // intervalSetting and intervalValue both take the locInterval value.
                    // refreshSwitch and refreshViews run only when the parameter list is
                    // non-empty, so an empty list leaves the screen unchanged apart from
                    // quietTime.
                    if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                        for (int i = 0; i < activity.wearerParas.size(); i++) {

                            if (activity.wearerParas.get(i).key.equals("locInterval")) {
                                activity.intervalSetting = activity.wearerParas.get(i).value;
                                activity.intervalValue = activity.intervalSetting;
                            }
                        }
                        activity.refreshSwitch();
                        activity.refreshViews();
                    }
                }
            } else if (action.equals("com.teldalia.kt.wearerparaquery")) {

                // This is the same reload as the push branch but without the status check, so it
                // runs on any query reply.
                activity.wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                if(LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei) != null && LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei).size()>0){
                    activity.quietTime = LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(activity.wearer.imei).get(0);
                }else{
                    activity.quietTime = new QuietTime(0,1,"0700","1900");
                }
                if (activity.wearerParas != null && activity.wearerParas.size() > 0) {
                    for (int i = 0; i < activity.wearerParas.size(); i++) {

                        if (activity.wearerParas.get(i).key.equals("locInterval")) {
                            activity.intervalSetting = activity.wearerParas.get(i).value;
                            activity.intervalValue = activity.intervalSetting;
                        }
                    }
                    activity.refreshSwitch();
                    activity.refreshViews();
                }
            }

        }

    }
