/*
 * When the target input dialog is shown, asks the input method service to bring up the soft
 * keyboard for the dialog's input view, flagged SHOW_IMPLICIT so it is an implicit request rather
 * than an explicit user one.
 */
package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class SportShowListener implements DialogInterface.OnShowListener {
    final SportActivity activity;

    SportShowListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputDialog.getInputView(),
                InputMethodManager.SHOW_IMPLICIT);
    }
}
