/*
 * Routes three family-number broadcasts to SettingFamilyNumActivity. Query and push results both
 * go to handleQueryResult. A set result dismisses the progress dialog. On status "0" it calls
 * finishPage and toasts the server message or a default success text. Any other status shows an
 * offline notice naming the activity's wearer, or the server message when one is present.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

class FamilyNumSettingReceiver extends BroadcastReceiver {

    final SettingFamilyNumActivity activity;

    FamilyNumSettingReceiver(SettingFamilyNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.familynumberquery")) {

            String msg = intent.getStringExtra("msg");
            String status = intent.getStringExtra("status");

            activity.handleQueryResult(status, msg);

        } else if (action.equals("com.teldalia.kt.familynumberpush")) {

            String msg = intent.getStringExtra("msg");
            String status = intent.getStringExtra("status");

            // Unlike the query branch, the push message is read but an empty string is passed on,
            // so handleQueryResult gets only the status from a push.
            activity.handleQueryResult(status, "");

        } else if (action.equals("com.teldalia.kt.familynumberset")) {

            if (!(activity.isFinishing()) && (activity.progressDialog != null)
                    && (activity.progressDialog.isShowing()))
                activity.progressDialog.dismiss();

            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");

            if ("0".equals(status)) {

                activity.finishPage();

                // A null or empty server message falls back to the generic success text.
                if (TextUtils.isEmpty(msg))
                    msg = activity.getString(R.string.setting_success);

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

            } else {

                if ((Utils.isNotOnLine(status))) {
                    msg = String.format(activity.getString(R.string.not_online), activity.wearer.getWearerName());

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                } else if (!TextUtils.isEmpty(msg)) {

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
