/*
 * Main-thread handler for CommonGMapActivity. Message 0 moves the map to initialLatLng, writes
 * extraText into the address field and puts the cursor after the trimmed text. All other message
 * codes are ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class MapHandler extends Handler {
    final CommonGMapActivity activity;

    MapHandler(CommonGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.moveMapTo(activity.initialLatLng.latitude, activity.initialLatLng.longitude);
            activity.addressEdit.setText(activity.extraText);
            activity.addressEdit.setSelection(activity.addressEdit.getText().toString().trim().length());
        }
    }
}
