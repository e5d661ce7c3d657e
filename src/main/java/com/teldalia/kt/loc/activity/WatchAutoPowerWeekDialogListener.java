/*
 * Handles the week-day dialog of the auto-power screen. Confirm stores the dialog's selection map
 * as the activity's weekMap, closes the dialog and writes a summary into repeatView. When any day
 * is unchecked, the summary is the checked day names joined with '、'; when every day is checked,
 * it is the new_localert_tv_hint20 text. Cancel only closes the dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class WatchAutoPowerWeekDialogListener implements MyDialog.OnMyDialogListener {
    final SettingWatchAutoPowerActivity activity;
    final MyDialog dialog;

    WatchAutoPowerWeekDialogListener(SettingWatchAutoPowerActivity settingWatchAutoPowerActivity, MyDialog myDialog) {
        this.activity = settingWatchAutoPowerActivity;
        this.dialog = myDialog;
    }

    @Override
    public void onConfirm() {
        this.activity.weekMap = this.dialog.getSelectionMap();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        String repeatText = "";
        // Names come from weekNames by index, so weekNames needs at least as many entries as the
        // map. For example, with the first and third days checked the text is the first name, '、',
        // then the third name.
        for (int i = 0; i < this.activity.weekMap.size(); i++) {
            if (this.activity.weekMap.get(this.activity.weekNames[i]).intValue() == 1) {
                // Compares by reference; repeatText is only ever the literal "" until the first append,
                // so this still detects the first checked day.
                if (repeatText != "") {
                    repeatText = repeatText + "、" + this.activity.weekNames[i];
                } else {
                    repeatText = repeatText + this.activity.weekNames[i];
                }
            }
        }
        // Any unchecked day means a custom repeat list instead of "every day"
        boolean isSet = false;
        for (int index = 0; index < this.activity.weekMap.size(); index++) {
            if (this.activity.weekMap.get(this.activity.weekNames[index]).intValue() == 0) {
                isSet = true;
            }
        }
        // If no day is checked, isSet is true and repeatText stays empty, so repeatView is
        // cleared.
        if (isSet) {
            this.activity.repeatView.setText(repeatText);
        } else {
            this.activity.repeatView.setText(this.activity.getResources().getString(R.string.new_localert_tv_hint20));
        }
    }

    @Override
    public void onCancel() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
