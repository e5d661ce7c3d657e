/*
 * Same flow for SettingAreaGMapActivity: confirm closes the dialog, sets the switch image to on
 * and toasts before calling updateAreaEnabled(1) on the activity; cancel just closes the dialog,
 * so nothing else changes.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class FenceGMapEnableDialogListener implements MyDialog.OnMyDialogListener {
    final SettingAreaGMapActivity activity;
    final MyDialog dialog;

    FenceGMapEnableDialogListener(SettingAreaGMapActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
        Toast.makeText(activity, activity.getString(R.string.set_hint_area_on), Toast.LENGTH_SHORT).show();
        activity.updateAreaEnabled(1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
