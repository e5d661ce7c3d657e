/*
 * Keeps the location-alert screen in step with the socket replies. A successful query reloads the
 * home and school locations and four lists of alert times from the SDK, then redraws. A successful
 * time update asks for a fresh query, and location or log updates reload data and the log entry.
 * Any reply that carries a message shows it.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.ArrayList;

class NewLocAlertReceiver extends BroadcastReceiver {
    final NewLocAlertActivity activity;

    NewLocAlertReceiver(NewLocAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.newlocalertquery")) {
            // Dismissed only while the activity is alive and the dialog is showing.
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            // On a non-zero status every list keeps its previous value, but refreshUi still runs
            // below.
            if ("0".equals(status)) {
                // Each new list is cleared and then replaced by the SDK lookup, so only the lookup
                // result is kept; the numeric type passed with each call pairs it with the field
                // it fills.
                this.activity.homeLocs = new ArrayList();
                this.activity.homeLocs.clear();
                this.activity.homeLocs = LoveSdk.getLoveSdk().getLocalertsOfType(this.activity.wearer.imei, 1);
                this.activity.schoolLocs = new ArrayList();
                this.activity.schoolLocs.clear();
                this.activity.schoolLocs = LoveSdk.getLoveSdk().getLocalertsOfType(this.activity.wearer.imei, 2);
                this.activity.inSchoolAmTimes = new ArrayList();
                this.activity.inSchoolAmTimes.clear();
                this.activity.inSchoolAmTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(this.activity.wearer.imei, 1);
                this.activity.inSchoolPmTimes = new ArrayList();
                this.activity.inSchoolPmTimes.clear();
                this.activity.inSchoolPmTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(this.activity.wearer.imei, 2);
                this.activity.inHomeTimes = new ArrayList();
                this.activity.inHomeTimes.clear();
                this.activity.inHomeTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(this.activity.wearer.imei, 3);
                this.activity.noonBreakTimes = new ArrayList();
                this.activity.noonBreakTimes.clear();
                this.activity.noonBreakTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(this.activity.wearer.imei, 4);

            }
            this.activity.refreshUi();
        } else if (action.equals("com.teldalia.kt.newlocalerttimeupdate")) {
            // A successful time update sends a new query, so the query branch above can reload the
            // saved times.
            if ("0".equals(intent.getStringExtra("status"))) {
                SocketManager.addNewLocAlertQueryPkg();
            }
        } else if (action.equals("com.teldalia.kt.localertupdateloc")) {
            this.activity.loadData();
            this.activity.refreshLogEntry();
        } else if ("com.teldalia.kt.newlocalertlogpush".equals(action)) {
            String imei = intent.getStringExtra("imei");
            // Log pushes for any other wearer are ignored; a push with no "imei" extra would throw
            // here.
            if (this.activity.wearer != null && imei.equals(this.activity.wearer.imei)) {
                this.activity.loadData();
                this.activity.refreshLogEntry();
            }
        }

        String msg;

        // Runs after every action, so any reply that carries a non-null message shows it as a
        // toast.
        msg = intent.getStringExtra("msg");
        if (msg != null && msg != "") {
            Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
