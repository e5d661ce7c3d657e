/*
 * Relays the two buttons of a confirmation dialog on the add-child screen. Both buttons close the
 * dialog, and only confirm then asks the activity to save the wearer.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.res.MyDialog;

class DialogActionListener implements MyDialog.OnMyDialogListener {
    final HandAddChildActivity activity;
    final MyDialog dialog;

    DialogActionListener(HandAddChildActivity handAddChildActivity, MyDialog myDialog) {
        this.activity = handAddChildActivity;
        this.dialog = myDialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        this.activity.saveWearer();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
