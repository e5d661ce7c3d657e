/*
 * On confirm, sends two device packages for SettingLocationTimeActivity's wearer. The first is a
 * CMD_WZGZ_GB command built from the imei; the second is a work-mode set using the activity's
 * current fields. It then shows a progress dialog and stores locSwh as "0", the value
 * LocationTimeReceiver pairs with the switch-off image. Cancel only closes the dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;

class WorkModeDialogListener implements MyDialog.OnMyDialogListener{
        final SettingLocationTimeActivity activity;
        final MyDialog dialog;

        WorkModeDialogListener(SettingLocationTimeActivity activity, MyDialog dialog){
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onConfirm() {
            dialog.dismiss();
            String cmd = "kt*wzgz*gb*" + activity.wearer.imei + "*";
            SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_GB, activity.wearer.imei, cmd);
            //工作模式
            if (FunUtils.isTrackerSupportWeekRepeat(activity.wearer.imei)) {
                // Trackers with week-repeat support get the HV package, which also carries enabled
                // and quietTime. Other trackers get the shorter package without these two fields.
                SocketManager.addSetWorkModeHVPkg(activity.wearer.imei, activity.locMode, activity.intervalMinutes, activity.startTime, activity.endTime, activity.sleepEnabled,activity.enabled,activity.quietTime);
            } else {
                SocketManager.addSetWorkModePkg(activity.wearer.imei, activity.locMode, activity.intervalMinutes, activity.startTime, activity.endTime, activity.sleepEnabled);
            }
            // The dialog is kept on the activity so LocationTimeReceiver can dismiss it when the
            // work-mode set reply arrives.
            activity.progressDialog = new CustomProgressDialog(activity).setImageRes(R.drawable.refresh_normal)
                    .setMessage(activity.getString(R.string.setting));
            activity.progressDialog.show();

            LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(activity.wearer.imei, "locSwh",0 + "",-1);
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }
    }
