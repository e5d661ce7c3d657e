/*
 * Routes the map screen's broadcasts by action to LocationGMapActivity. Position pushes and
 * single-tracker results reload the wearer's location. Reverse-geocode and mobile-address results
 * update the address line, depending on tabIndex. The all-trackers result rebuilds the tracker
 * list and markers. The parameter-set result uses its status to decide whether isLocRequesting
 * stays true and how an error is reported. isLocRequesting, isAllRequesting, isManualRefresh,
 * refreshInterval and errorMessage are activity fields that this receiver writes.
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
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.Utils;

/**
 * 地图页广播接收器
 */
class LocationGMapReceiver extends BroadcastReceiver {
    final LocationGMapActivity activity;

    LocationGMapReceiver(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A push counts only for the wearer currently shown. A null IMEI on either side causes it
        // to be ignored.
        if (action.equals("com.teldalia.kt.trackerldpush")) {
            String mImei = intent.getStringExtra("imei");
            if (mImei != null && activity.currentWearer != null && activity.currentWearer.imei != null && activity.currentWearer.imei.equals(mImei)) {
                // The location reloads only on tab 0 with the button layout hidden, but
                // isProgressStopped is set for every matching push.
                if (activity.tabIndex == 0 && !activity.buttonLayout.isShow()) {
                    activity.childLocMissing = false;
                    activity.loadWearerLocation();
                }
                activity.isProgressStopped = true;
            }

        } else if (action.equals("com.teldalia.kt.regeocode")) {
            // Tab 2 shows amapUtil's address directly. Other tabs refresh the info panel only
            // while isIdle is true.
            switch (activity.tabIndex) {
                case 2: {
                    activity.locTypeAddress.setText(activity.amapUtil.getAddress());
                    break;
                }
                default: {
                    if (activity.isIdle) {
                        activity.updateInfo(false, null, 0);
                    }
                    break;
                }
            }
        } else if (action.equals("com.teldalia.kt.trackerldget")) {
            // The location is reloaded first. The "cxwz" command is skipped when there is no
            // current wearer IMEI.
            activity.loadWearerLocation();
            if (activity.currentWearer != null && activity.currentWearer.imei != null) {
                SocketManager.addCMDSendPkg(
                        "cxwz",
                        activity.currentWearer.imei,
                        "kt*cxwz*" + activity.currentWearer.imei + "*"
                );
            }
        } else if (action.equals("com.teldalia.kt.alltrackerldget")) {
            String status = intent.getStringExtra("status");
            // Status "0" replaces trackerList with the SDK's data, then rebuilds and shows all
            // markers. isAllRequesting ends true on success and on not-online, and false for any
            // other failure.
            if ("0".equals(status)) {
                activity.trackerList = LoveSdk.getLoveSdk().getAllTrackerLocData();
                activity.amapUtil.setTrackers(activity.trackerList);
                activity.buildHeadMarkers();
                activity.showAllTrackers();
                activity.refreshMapView();
                activity.isAllRequesting = true;
            } else if (Utils.isNotOnLine(status)) {
                String finalHint = String.format(activity.getString(R.string.not_online),
                        activity.currentWearer != null ? activity.currentWearer.getWearerName() : "");
                Toast.makeText(activity, finalHint, Toast.LENGTH_SHORT).show();
                activity.isAllRequesting = true;
            } else {
                String message = intent.getStringExtra("msg");
                if (message != null && !message.isEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                activity.isAllRequesting = false;
            }
        } else if (intent.getAction().equals("com.teldalia.kt.wearhistoryget")) {
            final String status = intent.getStringExtra("status");
            final String msg = intent.getStringExtra("msg");
            // Unlike the other branches, status is dereferenced directly. On "0", the msg extra is
            // the data that parseTrackerLoc reads, not text to show.
            if (status.equals("0")) {
                activity.parseTrackerLoc(msg);
            }
        } else if (action.equals("com.teldalia.kt.wearerparaset")) {
            String status = intent.getStringExtra("status");
            // Success returns at once, leaving isLocRequesting true and showing nothing.
            if ("0".equals(status)) {
                activity.isLocRequesting = true;
                return;
            } else if (Utils.isNotOnLine(status)) {
                String finalHint;
                if (activity.isManualRefresh) {
                    activity.refreshInterval = 5;
                    finalHint = String.format(activity.getString(R.string.not_online),
                            activity.currentWearer != null ? activity.currentWearer.getWearerName() : "");
                    activity.errorMessage = finalHint;
                    activity.isManualRefresh = false;
                } else {
                    finalHint = String.format(activity.getString(R.string.not_online),
                            activity.currentWearer != null ? activity.currentWearer.getWearerName() : "");
                    Toast.makeText(activity, finalHint, Toast.LENGTH_SHORT).show();
                }
                activity.isLocRequesting = true;
            } else if ("1".equals(status)) {
                activity.isLocRequesting = false;
                String message = intent.getStringExtra("msg");
                message = TextUtils.isEmpty(message) ? activity.getString(R.string.operation_faild) : message;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else if ("SGIP:24".equals(status)) {
                activity.isLocRequesting = true;
                if (activity.isManualRefresh) {
                    activity.refreshInterval = 5;
                    activity.errorMessage = intent.getStringExtra("msg");
                    activity.isManualRefresh = false;
                } else {
                    String message = intent.getStringExtra("msg");
                    if (message != null && !message.isEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
                activity.isLocRequesting = true;
            } else {
                // Any other status stops requesting. Its msg is toasted unless it is empty or
                // exactly "E501".
                String message = intent.getStringExtra("msg");
                if (message != null && !message.isEmpty() && !"E501".equals(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                activity.isLocRequesting = false;
            }
        } else if (action.equals("com.teldalia.kt.wearerupdate")) {
            String status = intent.getStringExtra("status");
            // A successful wearer update queues a fresh wearer query. Failures only show a hint.
            if ("0".equals(status)) {
                SocketManager.addWearerQueryPkg();
            } else if (Utils.isNotOnLine(status)) {
                String finalHint = String.format(activity.getString(R.string.not_online),
                        activity.currentWearer != null ? activity.currentWearer.getWearerName() : "");
                Toast.makeText(activity, finalHint, Toast.LENGTH_SHORT).show();
            } else {
                String message = intent.getStringExtra("msg");
                if (message != null && !message.isEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.ble_can_be_scaned")) {
            // BLE scan broadcasts matter only on tab 0, where isBleLocated is set before the map
            // is redrawn.
            if (activity.tabIndex == 0) {
                activity.isBleLocated = true;
                activity.refreshMapView();
            }
        } else if (action.equals("com.teldalia.kt.locmobile")) {
            if (activity.tabIndex == 1) {
                activity.refreshMapView();
            }
        } else if (action.equals("com.teldalia.kt.mobileaddress")) {
            // Here status names the sender rather than a result code. "LocationGMapActivity"
            // updates tab 2's address or the idle info panel on other tabs.
            // "LocationMobileGMapUtil" refreshes the panel only on tab 1 while idle.
            String status = intent.getStringExtra("status");
            if (status.equals("LocationGMapActivity")) {
                if (activity.tabIndex == 2) {
                    activity.locTypeAddress.setText(LocationMobileGMapUtil.getAddress());
                } else if (activity.tabIndex != 2 && activity.isIdle) {
                    activity.updateInfo(false, null, 0);
                }
            } else if (status.equals("LocationMobileGMapUtil")) {
                if (activity.tabIndex == 1 && activity.isIdle) {
                    activity.updateInfo(false, null, 0);
                }
            }
        }
    }

}
