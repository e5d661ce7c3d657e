/*
 * Handles the week-day dialog for one quiet-time entry. Confirm stores the dialog's selection map
 * in the activity and closes the dialog. It then encodes the choices into the entry's week field
 * as a string of '1' and '0' characters and asks the adapter to redraw. Cancel only closes the
 * dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.res.MyDialog;

class QuietTimeWeekDialogListener implements MyDialog.OnMyDialogListener {
    final SettingQuietTimeActivity activity;
    final MyDialog dialog;
    final QuietTime time;

    QuietTimeWeekDialogListener(SettingQuietTimeActivity activity, MyDialog myDialog, QuietTime quietTime) {
        this.activity = activity;
        this.dialog = myDialog;
        this.time = quietTime;
    }

    @Override
    public void onConfirm() {
        this.activity.setSelection = this.dialog.getSelectionMap();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        String week = "";
        for (int i = 0; i < this.activity.setSelection.size(); i++) {
            // Days are read in weekNames order, one character per map entry. For example, a
            // three-day map with the first and third days set to 1 gives week "101".
            if (this.activity.setSelection.get(this.activity.weekNames[i]).intValue() == 1) {
                week = week + "1";
            } else {
                week = week + "0";
            }
        }
        this.time.week = week;
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
