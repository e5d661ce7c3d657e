/*
 * On a policy-check broadcast with status "0", copies the enrolment flag and insurance company
 * into InsuranceActivity and starts the advert load.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;

class InsurancePolicyCheckReceiver extends BroadcastReceiver {
    final InsuranceActivity activity;

    InsurancePolicyCheckReceiver(InsuranceActivity insuranceActivity) {
        this.activity = insuranceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.teldalia.kt.insurancepolicycheck")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                LoveSdk loveSdk = LoveSdk.getLoveSdk();
                // Both values are read from the LoveSdk singleton, not from the intent extras.
                activity.isJoined = loveSdk.insuranceEnabled;
                activity.company = loveSdk.insuranceCompany;
                activity.loadAdvertisement();
            }
            // Runs for every status, so a non-empty msg is shown whether or not the check
            // succeeded.
            String msg = intent.getStringExtra("msg");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(activity, msg,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
