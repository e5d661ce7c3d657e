/*
 * Handles messages for ScanCodeAddActivity: what 0 shows the qrcode_hint3 text and closes the
 * activity; every other message is ignored, and the base handleMessage is never called.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class ScanCodeHandler extends Handler {
    final ScanCodeAddActivity activity;

    ScanCodeHandler(ScanCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, activity.getString(R.string.qrcode_hint3), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
