/*
 * Finishes ScanCodeAddActivity whenever the dialog this listener is attached to is cancelled, so
 * cancelling also leaves the screen.
 */
package com.teldalia.kt.loc.activity;

import android.content.DialogInterface;

class ScanCodeCancelListener implements DialogInterface.OnCancelListener {
    final ScanCodeAddActivity activity;

    ScanCodeCancelListener(ScanCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
