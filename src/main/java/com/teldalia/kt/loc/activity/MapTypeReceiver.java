/*
 * Closes SettingMapTypeActivity when the connect broadcast arrives. It first dismisses the
 * progress dialog if the activity is still running and the dialog is showing. Other actions are
 * ignored.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapTypeReceiver extends BroadcastReceiver {
        final SettingMapTypeActivity activity;

        MapTypeReceiver(SettingMapTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.teldalia.kt.connect")) {

                if (!(activity.isFinishing()) && (activity.progressDialog != null)
                        && (activity.progressDialog.isShowing()))
                    activity.progressDialog.dismiss();

                // The activity finishes whatever the broadcast carries; no status is read.
                activity.finish();
            }

        }
    }
