/*
 * Makes the amend-map activity request an address when it receives a message with code 0; it
 * ignores any other code.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class AmendAMapHandler extends Handler {
    final AmendAMapActivity activity;

    AmendAMapHandler(AmendAMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.requestAddress();
        }
    }
}
