/*
 * Keeps SettingCrashActivity in step with the wearer's crash settings, held as the "cillSwh"
 * switch and "cillLevel" entries of the list from trackerData.getWearerSets. A set reply is
 * handled only while this activity is on top. It dismisses the progress dialog, and on success
 * writes crashOnOrOff and crashLevel into that list, closes the screen and toasts. Query and push
 * broadcasts are handled regardless of the top activity: they read both entries back into the
 * activity and redraw the switch and level views.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Utils;

class CrashSettingReceiver extends BroadcastReceiver {

    final SettingCrashActivity activity;

    CrashSettingReceiver(SettingCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The top-activity check guards only wearerparaset, which FallOffSwitchReceiver also
        // listens for. A set reply that arrives while another screen is in front therefore leaves
        // this activity untouched.
        if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
            if (action.equals("com.teldalia.kt.wearerparaset")) {
                if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");
                if ("0".equals(status)) {
                    // The entries are updated inside the list object that getWearerSets returns;
                    // no separate save call follows.
                    activity.myParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                    if (activity.myParas != null && activity.myParas.size() > 0) {
                        for (int i = 0; i < activity.myParas.size(); i++) {
                            if (activity.myParas.get(i).key.equals("cillSwh")) {
                                // The switch is written as "1" when crashOnOrOff is true and "0"
                                // otherwise, the same two values the query branch reads back.
                                if (activity.crashOnOrOff) {
                                    activity.myParas.get(i).value = "1";
                                } else {
                                    activity.myParas.get(i).value = "0";
                                }
                            }
                            if (activity.myParas.get(i).key.equals("cillLevel")) {
                                // crashLevel is the string chosen on the seek bar or loaded by a
                                // query or push, and it is copied without any range check.
                                activity.myParas.get(i).value = activity.crashLevel;
                            }
                        }
                    }
                    activity.finish();
                    String toastText = "";
                    // Only a message containing "pzjckq", compared in lower case, is searched for
                    // custom text; any other success toasts setting_success.
                    if (!TextUtils.isEmpty(msg) && msg.toLowerCase().indexOf("pzjckq") != -1) {
                        // The split test uses "-" and "_", and the extraction uses "_". A message
                        // lacking either keeps the generic text.
                        if (msg.split("-").length > 1 && msg.split("_").length > 1) {
                            // For "x-pzjckq_done", the "-" split has two parts and the "_" split
                            // gives ["x-pzjckq", "done"], so the toast reads "done".
                            toastText = msg.split("_")[1];
                        }
                        // For "x-pzjckq__y", the "_" split gives ["x-pzjckq", "", "y"], so piece 1
                        // is empty and the generic success text is used.
                        if (TextUtils.isEmpty(toastText)) {
                            toastText = activity.getString(R.string.setting_success);
                        }
                        Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                    }
                } else if (Utils.isNotOnLine(status)) {
                    String notonleTips = activity.getString(R.string.not_online);
                    // The offline text takes the name from activity.wearer, not from LoveSdk's
                    // current wearer as the other setting receivers do.
                    String nameStr = activity.wearer.getWearerName();
                    String alartTips = String.format(notonleTips, nameStr);
                    Toast.makeText(activity, alartTips, Toast.LENGTH_SHORT).show();
                } else {
                    // Other failures leave the screen open and neither the stored list nor the
                    // views are changed.
                    if (!TextUtils.isEmpty(msg))
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // This if is separate from the top-activity block, so it is checked for every broadcast; a
        // wearerparaset action matches neither branch below.
        if (action.equals("com.teldalia.kt.wearerparaquery")) {
            String status = intent.getStringExtra("status");
            // Only a successful query refreshes the activity; a failed one leaves the current
            // display unchanged.
            if ("0".equals(status)) {
                activity.myParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
                if (activity.myParas != null && activity.myParas.size() > 0) {
                    for (int i = 0; i < activity.myParas.size(); i++) {
                        if (activity.myParas.get(i).key.equals("cillSwh")) {
                            // Values other than "1" or "0" leave crashOnOrOff unchanged.
                            if (activity.myParas.get(i).value.equals("1")) {
                                // For "cillSwh", only "1" or "0" changes crashOnOrOff; any other
                                // stored value keeps its current state.
                                activity.crashOnOrOff = true;
                            } else if (activity.myParas.get(i).value.equals("0")) {
                                activity.crashOnOrOff = false;
                            }
                        }
                        if (activity.myParas.get(i).key.equals("cillLevel")) {
                            activity.crashLevel = activity.myParas.get(i).value;
                        }
                    }
                    // Both views are redrawn only when the list is non-empty, so a null or empty
                    // list keeps the previous display.
                    activity.updateSwitchView();
                    activity.updateLevelView();
                }

            }
        } else if (action.equals("com.teldalia.kt.wearerparapush")) {

            // A push has no status check and rereads the stored parameters unconditionally, using
            // the same parsing as the query branch.
            activity.myParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(activity.wearer.imei);
            if (activity.myParas != null && activity.myParas.size() > 0) {
                for (int i = 0; i < activity.myParas.size(); i++) {
                    if (activity.myParas.get(i).key.equals("cillSwh")) {
                        if (activity.myParas.get(i).value.equals("1")) {
                            activity.crashOnOrOff = true;
                        } else if (activity.myParas.get(i).value.equals("0")) {
                            activity.crashOnOrOff = false;
                        }
                    }
                    if (activity.myParas.get(i).key.equals("cillLevel")) {
                        activity.crashLevel = activity.myParas.get(i).value;
                    }
                }
                activity.updateSwitchView();
                activity.updateLevelView();
            }
        }
    }
}
