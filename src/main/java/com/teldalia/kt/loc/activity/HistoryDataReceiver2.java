/*
 * Handles broadcasts for HistoryLocationGMapActivity. A wearhistoryget result always clears the
 * old playback, polyline and markers first. It then parses msg when status is "0" or toasts a
 * non-empty msg otherwise, and rebuilds point markers before focusing the first location. A
 * mobileaddress broadcast whose status names this activity updates the address text, and any other
 * action only dismisses the progress dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.utils.LocationMobileGMapUtil;

class HistoryDataReceiver2 extends BroadcastReceiver {
    final HistoryLocationGMapActivity activity;

    HistoryDataReceiver2(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.wearhistoryget")) {
            activity.resetPlayback();
            activity.clearPolyline();
            activity.clearMarkers();
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            if (status.equals("0")) {
                activity.parseHistoryResponse(msg);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // These steps run on success and failure alike, so a failed fetch still ends with the
            // dialog closed, loadingHistory set and both indexes reset to 0.
            activity.dismissProgressDialog();
            activity.loadingHistory = true;
            activity.currentIndex = 0;
            activity.scanIndex = 0;
            activity.addPointMarkers();
            activity.selectCurrentLocation();
            activity.focusFirstLocation();
        } else if(intent.getAction().equals("com.teldalia.kt.mobileaddress")) {
            String status = intent.getStringExtra("status");
            if (status.equals("HistoryLocationGMapActivity")) {
                activity.locTypeAddressText.setText(LocationMobileGMapUtil.getAddress());
            }
        } else {
            activity.dismissProgressDialog();
        }
    }
}
