/*
 * Confirm and cancel handler for the custom-name dialog in RelationDialogActivity, bound to the
 * grid position that opened it. Both buttons rebuild labels from nothing: the relationNames
 * entries at their own indices, then initialName at photoIndex2 when it is set. Only confirm
 * writes the typed name at this position, and only when it is non-empty after trimming. Both end
 * by calling notifyDataSetChanged on the adapter.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class RelationDialogListener implements MyDialog.OnMyDialogListener {
    final int position;
    final RelationDialogActivity activity;

    RelationDialogListener(RelationDialogActivity relationDialogActivity, int i) {
        this.activity = relationDialogActivity;
        this.position = i;
    }

    @Override
    public void onConfirm() {
        // The input is trimmed first, so input made only of spaces is rejected with the hint
        // toast.
        this.activity.selectedName = this.activity.hintDialog.getInputText().toString().trim();
        if (this.activity.selectedName.length() <= 0 || this.activity.selectedName == "" || this.activity.selectedName == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.ac_relation_dialog_hint2), Toast.LENGTH_SHORT).show();
            // The early return leaves the dialog showing and labels unchanged, so the user can
            // type again.
            return;
        }
        if (!(this.activity.isFinishing() || this.activity.hintDialog == null || !this.activity.hintDialog.isShowing())) {
            this.activity.hintDialog.dismiss();
        }
        // Clearing before refilling means a custom label from a previous dialog never survives
        // into this one.
        this.activity.labels.clear();
        for (int i = 0; i < this.activity.relationNames.length; i++) {
            this.activity.labels.put(i, this.activity.relationNames[i]);
        }
        if (!(this.activity.initialName == null || this.activity.initialName == "")) {
            // Order matters: initialName overrides the default at photoIndex2, and a typed name at
            // the same index would override initialName in turn.
            this.activity.labels.put(RelationDialogActivity.photoIndex2, this.activity.initialName);
        }
        if (!(this.activity.selectedName == null || this.activity.selectedName == "")) {
            // Example: at position 9, typing "Coach" gives labels[9] = "Coach", and every other
            // index keeps its default or initialName.
            this.activity.labels.put(this.position, this.activity.selectedName);
        }
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        if (!this.activity.isFinishing() && this.activity.hintDialog != null && this.activity.hintDialog.isShowing()) {
            this.activity.hintDialog.dismiss();
        }
        // Cancel rebuilds the same defaults and initialName without the typed text, so this
        // position shows its default label again.
        this.activity.labels.clear();
        for (int i = 0; i < this.activity.relationNames.length; i++) {
            this.activity.labels.put(i, this.activity.relationNames[i]);
        }
        if (!(this.activity.initialName == null || this.activity.initialName == "")) {
            this.activity.labels.put(RelationDialogActivity.photoIndex2, this.activity.initialName);
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
