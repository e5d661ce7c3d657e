/*
 * Runs the alert screen's seek-bar refresh on this handler's thread whenever it gets message 0.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class NewLocAlertHandler extends Handler {
    final NewLocAlertActivity activity;

    NewLocAlertHandler(NewLocAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 0 is handled; the current alarmEnabled value is read when the message
        // arrives.
        if (msg.what == 0) {
            this.activity.updateSeekBar(this.activity.alarmEnabled);
        }
    }
}
