/*
 * Handles the dialog asking to turn the fence on in SettingAreaActivity: confirm closes it, shows
 * the switch as on, toasts, then calls the static changeAreaEnabled with 1; cancel only closes the
 * dialog and leaves the switch unchanged.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class FenceEnableDialogListener implements MyDialog.OnMyDialogListener {
    final SettingAreaActivity activity;
    final MyDialog dialog;

    FenceEnableDialogListener(SettingAreaActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.onOffImage.setImageResource(R.drawable.kaiguan_kai);
        Toast.makeText(activity, activity.getString(R.string.set_hint_area_on), Toast.LENGTH_SHORT).show();
        SettingAreaActivity.changeAreaEnabled(activity, 1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
