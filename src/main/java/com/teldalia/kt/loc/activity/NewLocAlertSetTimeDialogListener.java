package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

/**
 * Applies the weekday choice from the dialog. On confirm it copies the dialog's selection map into
 * weekSelection, closes the dialog, and writes a summary into weekTimeText. Cancel only closes the
 * dialog.
 */
class NewLocAlertSetTimeDialogListener implements MyDialog.OnMyDialogListener {
    final NewLocAlertSetTimeActivity activity;
    final MyDialog dialog;

    NewLocAlertSetTimeDialogListener(NewLocAlertSetTimeActivity timeActivity, MyDialog dialog) {
        this.activity = timeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Read before dismissing. The map is keyed by weekNames[i], with 1 for a chosen day and 0
        // for others.
        activity.weekSelection = dialog.getSelectionMap();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String value = "";

        // Indexes weekNames by position up to the map's size, so weekNames needs at least that
        // many entries. The first chosen name has no separator and later ones are prefixed with
        // "、". For example, Mon=1, Wed=1 and the rest 0 gives "Mon、Wed".
        for (int i = 0; i < activity.weekSelection.size(); i++) {
            if (activity.weekSelection.get(activity.weekNames[i]) == 1) {
                if (value != "") {
                    value += "、" + activity.weekNames[i];
                } else {
                    value = value + activity.weekNames[i];
                }
            }
        }

        // A second pass: one 0 anywhere clears the flag. When all days are 1, the all-days hint
        // string is shown instead of the joined list. When none are chosen, an empty text is
        // shown.
        boolean isSelectAll = true;

        for (int i = 0; i < activity.weekSelection.size(); i++) {
            if (activity.weekSelection.get(activity.weekNames[i]) == 0) {
                isSelectAll = false;
            }
        }

        if (isSelectAll) {
            activity.weekTimeText.setText(activity.getResources().getString(R.string.new_localert_tv_hint20));
        } else {
            activity.weekTimeText.setText(value);
        }
    }

    @Override
    public void onCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
