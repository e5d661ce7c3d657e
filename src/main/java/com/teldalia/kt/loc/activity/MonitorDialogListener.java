/*
 * Handles the buttons of a confirmation dialog on the monitor screen. Confirm dismisses the dialog
 * and opens one of four family-number settings screens, chosen from the wearer's IMEI. Cancel only
 * dismisses the dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;

/**
 * Holds the activity whose wearer IMEI picks the screen, and the dialog to close.
 */
class MonitorDialogListener implements MyDialog.OnMyDialogListener {
    final MonitorActivity activity;
    final MyDialog dialog;

    MonitorDialogListener(MonitorActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog may be null or already hidden, so it is dismissed only while it is showing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // The checks run in priority order: CTTS support first, then third-party relations, then
        // device type 4, and otherwise the default settings screen.
        if (FunUtils.isTrackerSupportCTTS(this.activity.wearer.imei)) {
            // Each branch stores the intent on the activity's intent field before starting it, so
            // the activity can refer to the last screen it launched.
            this.activity.intent = new Intent(this.activity, SettingCTTSActivity.class);
            this.activity.startActivity(this.activity.intent);
        } else if(FunUtils.isSupport3rdRelation(this.activity.wearer.imei)) {
            this.activity.intent = new Intent(this.activity, NewFamilyNumSetting2Activity.class);
            this.activity.startActivity(this.activity.intent);
        } else if (LoveSdk.getLoveSdk().getDeviceType(this.activity.wearer.imei) == 4) {
            this.activity.intent = new Intent(this.activity, NewFamilyNumSettingActivity.class);
            this.activity.startActivity(this.activity.intent);
        } else {
            this.activity.intent = new Intent(this.activity, SettingFamilyNumActivity.class);
            this.activity.startActivity(this.activity.intent);
        }
    }

    @Override
    public void onCancel() {
        // Cancel changes no state other than hiding the dialog.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
