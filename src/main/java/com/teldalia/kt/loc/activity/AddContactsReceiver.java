/*
 * Handles the broadcast that reports the result of a new family-number set request started from
 * AddContactsActivity. It first closes the activity's progress dialog. On status "0" it stores the
 * activity's contact list in the LoveSdk singleton under the wearer's imei, returns RESULT_OK and
 * finishes. Any other status shows either an offline notice or the server message.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

class AddContactsReceiver extends BroadcastReceiver {

    final AddContactsActivity activity;

    AddContactsReceiver (AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context pContext, Intent intent) {
        String acton = intent.getAction();

        if (acton.equals("com.teldalia.kt.newfamilynumberset")) {

            // The dialog is dismissed only while the activity is not finishing and a dialog exists
            // and is showing; otherwise it is left alone.
            if (!(activity.isFinishing()) && (activity.progressDialog != null)
                    && (activity.progressDialog.isShowing())) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                // The contact list is keyed by the wearer's imei and is stored before setResult
                // and finish run.
                LoveSdk.getLoveSdk().newFamilyNumbers.put(activity.wearer.imei, activity.contactList);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                Toast.makeText(activity,
                        activity.getString(R.string.setting_success),
                        Toast.LENGTH_SHORT).show();

            } else {

                if ((Utils.isNotOnLine(status))) {

                    String msg = activity.getString(R.string.not_online);

                    // The not_online text is a format string. Its placeholder takes the name of
                    // LoveSdk's current wearer, not the activity's own wearer field.
                    msg = String.format(msg, LoveSdk.getLoveSdk().getCurrentWearer().getWearerName());

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {

                    String msg = intent.getStringExtra("msg");
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
