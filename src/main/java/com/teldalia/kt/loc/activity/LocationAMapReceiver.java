/*
 * Central broadcast receiver for LocationAMapActivity, dispatching on the action string. It
 * handles location pushes, reverse-geocode results, all-tracker results, locate-command results,
 * wearer updates and mobile or Bluetooth fixes. Along the way it writes activity state such as
 * trackerList, allRequested, locRequested, progressStopped, refreshInterval and errorMessage, and
 * queues follow-up packets through SocketManager. Most error toasts appear only while this
 * activity is the top activity, and tabIndex decides which view is refreshed.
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
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.teldalia.kt.utils.Utils;

class LocationAMapReceiver extends BroadcastReceiver {
    final LocationAMapActivity activity;

    LocationAMapReceiver(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only a push for the wearer shown here counts; pushes for other devices or without an
        // imei are ignored.
        if (action.equals("com.teldalia.kt.trackerldpush")) {
            String imei = intent.getStringExtra("imei");
            if (imei != null && activity.wearer != null && activity.wearer.imei != null
                    && activity.wearer.imei.equals(imei)) {
                // The info is refreshed only on tab 0 with the composer closed, but
                // progressStopped is set on every matching push.
                if (activity.tabIndex == 0
                        && !activity.composer.isShow()) {
                    activity.noChildFix = false;
                    activity.refreshWearerInfo();
                }
                activity.progressStopped = true;
            }
        } else if (action.equals("com.teldalia.kt.regeocode")) {
            // On any tab except 2, the info panel is redrawn only when idle; tab 2 instead shows
            // locationUtil's resolved address in addressEdit.
            if (activity.tabIndex != 2) {
                if (activity.idle) {
                    activity.updateInfoPanel(false, null, 0);
                }
            } else if (activity.tabIndex == 2) {
                activity.addressEdit
                        .setText(activity.locationUtil.getAddress());
            }
        } else if (action.equals("com.teldalia.kt.trackerldget")) {
            // 主动向服务器要位置
            activity.refreshWearerInfo();
            // refreshWearerInfo runs before this check, so it is called even when no wearer is
            // set.
            if (activity.wearer != null && activity.wearer.imei != null) {
                // Command packet built as kt*cxwz*<imei>*, for example kt*cxwz*12345* for imei
                // 12345, and tagged cxwz.
                SocketManager.addCMDSendPkg("cxwz", activity.wearer.imei,
                        "kt*cxwz*" + activity.wearer.imei
                                + "*");
            }
        } else if (action.equals("com.teldalia.kt.alltrackerldget")) {
            String status = intent.getStringExtra("status");
            // On success, trackerList is replaced with the SDK's data, and the same list is handed
            // to locationUtil before icons and views are rebuilt.
            if ("0".equals(status)) {
                // 成功
                activity.trackerList = LoveSdk.getLoveSdk()
                        .getAllTrackerLocData();
                activity.locationUtil.setTrackers(
                        activity.trackerList);
                activity.loadTrackerIcons();
                activity.refreshView();
                activity.allRequested = true;
            } else {
                // Offline status: a toast names the wearer and allRequested still becomes true,
                // but only when this activity is on top; otherwise nothing changes.
                if (Utils.isNotOnLine(status)) {
                    if (ActivityTaskUtil.isTopActivity(activity,
                            activity.getClass().getName())) {
                        // String.format fills the not_online template with the wearer's name, or
                        // with an empty string when there is no wearer.
                        String string = String.format(
                                activity.getString(R.string.not_online),
                                activity.wearer != null ? activity.wearer
                                        .getWearerName() : "");
                        Toast.makeText(activity, string,
                                Toast.LENGTH_SHORT).show();
                        activity.allRequested = true;
                    }
                } else {
                    // 失败
                    if (ActivityTaskUtil.isTopActivity(activity,
                            activity.getClass().getName())) {
                        // msg is toasted only when non-empty, so a failure without text is silent.
                        String msg = intent.getStringExtra("msg");
                        if (msg != null && !msg.isEmpty()) {
                            Toast.makeText(activity, msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Other failures leave allRequested false, unlike the offline case.
                        activity.allRequested = false;
                    }
                }
            }
        } else if (action.equals("com.teldalia.kt.wearerparaset")) {
            String status = intent.getStringExtra("status");
            String imei = intent.getStringExtra("imei");
            // Results for another wearer's imei are ignored.
            if (activity.wearer != null && imei.equals(activity.wearer.imei)) {
                if ("0".equals(status)) {
                    // 设置定位成功
                    activity.locRequested = true;
                } else {
                    if (Utils.isNotOnLine(status)) {
                        if (ActivityTaskUtil.isTopActivity(activity,
                                activity.getClass().getName())) {
                            // During a manual refresh the offline text goes to errorMessage with
                            // refreshInterval 5 instead of a toast, and manualRefresh is cleared
                            // so that later results toast again.
                            if (activity.manualRefresh) {
                                activity.refreshInterval = 5;
                                activity.errorMessage = String
                                        .format(activity.getString(R.string.not_online),
                                                activity.wearer != null ? activity
                                                        .wearer
                                                        .getWearerName() : "");
                                activity.manualRefresh = false;
                            } else {
                                String string = String
                                        .format(activity.getString(R.string.not_online),
                                                activity.wearer != null ? activity.wearer
                                                        .getWearerName() : "");
                                Toast.makeText(activity, string,
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Offline still counts as requested, so locRequested is true on this
                            // path, as it is on success.
                            activity.locRequested = true;
                        }
                    } else if ("1".equals(status)) {
                        if (ActivityTaskUtil.isTopActivity(activity,
                                activity.getClass().getName())) {
                            // Status 1 clears locRequested and toasts, but only while this
                            // activity is on top.
                            activity.locRequested = false;
                            String msg = intent.getStringExtra("msg");
                            // An empty msg, or one equal to the imei after trimming, is replaced
                            // by the generic operation_faild string.
                            if (TextUtils.isEmpty(msg)
                                    || imei.equals(msg.toString().trim())) {
                                msg = activity.getString(R.string.operation_faild);
                            }
                            // 设置定位失败。
                            Toast.makeText(activity, msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if ("SGIP:24"
                            .equals(status)) {
                        // This status is handled like offline: on a manual refresh its msg goes to
                        // errorMessage with refreshInterval 5, otherwise a non-empty msg is
                        // toasted, and locRequested ends true.
                        if (ActivityTaskUtil.isTopActivity(activity,
                                activity.getClass().getName())) {
                            if (activity.manualRefresh) {
                                activity.refreshInterval = 5;
                                activity.errorMessage = intent
                                        .getStringExtra("msg");
                                activity.manualRefresh = false;
                            } else {
                                String msg = intent.getStringExtra("msg");
                                if (msg != null && !msg.isEmpty()) {
                                    Toast.makeText(activity, msg,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            activity.locRequested = true;
                        }
                    } else {
                        // 其他原因
                        if (ActivityTaskUtil.isTopActivity(activity,
                                activity.getClass().getName())) {
                            String msg = intent.getStringExtra("msg");
                            if (msg != null && !msg.isEmpty()) {
                                Toast.makeText(activity, msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Any other status clears locRequested, as status 1 does, but shows
                            // the raw msg without a fallback.
                            activity.locRequested = false;
                        }
                    }
                }
            }
        } else if (action.equals("com.teldalia.kt.wearerupdate")) {
            String status = intent.getStringExtra("status");
            // A successful wearer update is followed by a wearer query packet; failures only
            // toast, and only while this activity is on top.
            if ("0".equals(status)) {
                // 成功
                SocketManager.addWearerQueryPkg();
            } else {
                if (Utils.isNotOnLine(status)) {
                    if (ActivityTaskUtil.isTopActivity(activity,
                            activity.getClass().getName())) {
                        String string = String.format(
                                activity.getString(R.string.not_online),
                                activity.wearer != null ? activity.wearer
                                        .getWearerName() : "");
                        Toast.makeText(activity, string,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 失败
                    if (ActivityTaskUtil.isTopActivity(activity,
                            activity.getClass().getName())) {
                        String msg = intent.getStringExtra("msg");
                        if (msg != null && !msg.isEmpty()) {
                            Toast.makeText(activity, msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else if (action.equals("com.teldalia.kt.ble_can_be_scaned")) {
            // This notice matters only on tab 0, where it sets hasMobileFix before refreshing.
            if (activity.tabIndex == 0) {
                activity.hasMobileFix = true;
                activity.refreshView();
            }
        } else if (action.equals("com.teldalia.kt.locmobile")) {
            // Mobile location updates redraw only tab 1.
            if (activity.tabIndex == 1) {
                activity.refreshView();
            }
        } else if (action.equals("com.teldalia.kt.mobileaddress")) {
            if (activity.tabIndex == 2) {
                // Reads the address statically from LocationMobileAMapUtil, whereas the regeocode
                // branch reads it from the activity's locationUtil instance.
                activity.addressEdit.setText(LocationMobileAMapUtil
                        .getAddress());
            }
        } else if (action.equals("com.teldalia.kt.wearerquery")) {
        } else if (action.equals("com.teldalia.kt.weareradd")) {
        } else if (action.equals("com.teldalia.kt.sdk.wearerscan")) {
            String msg = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
            }
        } else if (action.equals("com.teldalia.kt.sdk.voicesendres")) {
            //发送语音返回
            String msg = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
            }
        } else if (action.equals("com.teldalia.kt.sdk.voicereceive")) {
            String msg = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
            }
        }
    }
}
