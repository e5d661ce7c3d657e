/*
 * Handles the policy-create result for InsuranceJoinActivity. Status "0" toasts success and
 * replaces this screen with InsuranceInfoActivity. Any other status toasts the msg extra and
 * leaves the form open.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class InsuranceJoinReceiver extends BroadcastReceiver {
    final InsuranceJoinActivity activity;

    InsuranceJoinReceiver(InsuranceJoinActivity insuranceJoinActivity) {
        this.activity = insuranceJoinActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.teldalia.kt.insurancepolicycreate")) {
            // The dialog is closed before the status is read, so it goes away on both outcomes.
            if (!activity.isFinishing() && activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            String msg;
            if ("0".equals(status)) {
                /*添加保单成功。*/
                Toast.makeText(activity, activity.getString(R.string.insure_add_success),
                        Toast.LENGTH_LONG).show();
                Intent i = new Intent(activity,
                        InsuranceInfoActivity.class);
                // The launch carries isFromJoin set to true, and finishing this activity right
                // after removes the join form from the back stack.
                i.putExtra("isFromJoin", true);
                activity.startActivity(i);
                activity.finish();
            } else {
                // 添加保单失败
                msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
