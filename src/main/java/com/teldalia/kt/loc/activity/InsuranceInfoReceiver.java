/*
 * Receives the results of the policy delete and policy check requests for InsuranceInfoActivity.
 * Both actions first close a showing progress dialog, then branch on status "0". A successful
 * delete toasts and finishes the activity, a successful check shows the policy, and any other
 * status toasts the msg extra.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class InsuranceInfoReceiver extends BroadcastReceiver {
    final InsuranceInfoActivity activity;

    InsuranceInfoReceiver(InsuranceInfoActivity insuranceInfoActivity) {
        this.activity = insuranceInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.insurancepolicydel")) {
            // Checking isFinishing and isShowing first means dismiss is called only on a dialog
            // that exists, is showing and belongs to an activity still running.
            if (!activity.isFinishing() && activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            // Comparing from the literal side sends a missing status extra to the failure branch
            // instead of throwing.
            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.insure_delete_success),
                        Toast.LENGTH_LONG).show();
                activity.finishActivity();
            } else {
                /*删除保单失败。*/
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                        .show();
            }
        } else if (action.equals("com.teldalia.kt.insurancepolicycheck")) {
            if (!activity.isFinishing() && activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.showPolicy();
            } else {
                /*查询保单失败。*/
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
