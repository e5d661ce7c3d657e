/*
 * Dialog button handler that finishes ScanCodeAddActivity whichever button index it receives.
 */
package com.teldalia.kt.loc.activity;

import android.content.DialogInterface;

class ScanExitClickListener implements DialogInterface.OnClickListener {
    final ScanCodeAddActivity activity;

    ScanExitClickListener(ScanCodeAddActivity scanCodeAddActivity) {
        this.activity = scanCodeAddActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
