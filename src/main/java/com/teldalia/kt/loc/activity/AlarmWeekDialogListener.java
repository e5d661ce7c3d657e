package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.AlarmRing;
import com.teldalia.kt.res.MyDialog;

/**
 * Turns the weekday picker result into the ring's repeat string, one character per day.
 */
class AlarmWeekDialogListener implements MyDialog.OnMyDialogListener {
    final SettingAlarmRingActivity activity;
    final MyDialog dialog;
    final AlarmRing ring;

    AlarmWeekDialogListener(SettingAlarmRingActivity activity, MyDialog dialog, AlarmRing ring) {
        this.activity = activity;
        this.dialog = dialog;
        this.ring = ring;
    }

    @Override
    public void onConfirm() {
        // The selection is read before dismissing, so it is taken while the dialog still holds it.
        activity.weekSelectionMap = dialog.getSelectionMap();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String tempRepeat = "";
        // The loop walks weekNames in index order, so the mask follows that order. For example, a
        // value of 1 for the first two keys and 0 for the rest of seven gives "1100000". Any map
        // value other than 1 counts as "0".
        for (int i = 0; i < activity.weekSelectionMap.size(); i++) {
            if (activity.weekSelectionMap.get(activity.weekNames[i]) == 1) {
                tempRepeat += "1";
            } else {
                tempRepeat += "0";
            }
        }
        ring.week = tempRepeat;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
