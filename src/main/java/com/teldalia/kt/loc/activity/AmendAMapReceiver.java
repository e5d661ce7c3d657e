/*
 * Handles the broadcast replies for the map-correction screen it is built with. When the
 * location-set reply has status "0", it shows a success toast and returns the trimmed address, the
 * centre marker's latitude and longitude and the zoom as RESULT_OK, then calls goBack. On any
 * other status it toasts the reply's msg. A wifi-get reply with status "0" has its msg read
 * through Gson; otherwise that msg is shown as a short toast.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiGetRes;
import com.google.gson.Gson;

class AmendAMapReceiver extends BroadcastReceiver {
    final AmendAMapActivity activity;

    AmendAMapReceiver(AmendAMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.wifilocationset")) {
            // The progress dialog is dismissed only while the activity is not finishing and the
            // dialog exists and is still showing, so a late reply touches no dialog that is gone.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            // Putting the "0" literal first means a missing status extra takes the failure branch
            // instead of throwing.
            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.amend_loc_success), Toast.LENGTH_LONG).show();
                Intent refIntent = new Intent();
                refIntent.putExtra("address", activity.addressEdit.getText().toString().trim());
                refIntent.putExtra("lat", activity.centerMarker.getPosition().latitude);
                refIntent.putExtra("lon", activity.centerMarker.getPosition().longitude);
                refIntent.putExtra("zoom", activity.zoom);
                // setResult runs before goBack, so the result extras are in place when the screen
                // is left.
                activity.setResult(Activity.RESULT_OK, refIntent);
                activity.goBack();
            } else {
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("com.teldalia.kt.trackerwifiget")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                String msg = intent.getStringExtra("msg");
                Gson gson = new Gson();
                try {
                    TrackerWifiGetRes res = gson.fromJson(msg, TrackerWifiGetRes.class);
                } catch (Exception e) {
                }
            } else {
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
