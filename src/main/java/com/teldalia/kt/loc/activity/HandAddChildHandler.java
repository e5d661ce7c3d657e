/*
 * Turns handler messages into avatar updates on the add-child screen. Code 0 passes message.obj,
 * which must be a String, to setAvatar, and code 1 passes an empty string; other codes are
 * ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class HandAddChildHandler extends Handler {
    final HandAddChildActivity activity;

    HandAddChildHandler(HandAddChildActivity handAddChildActivity) {
        this.activity = handAddChildActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.setAvatar((String) message.obj);
        } else if (message.what == 1) {
            this.activity.setAvatar("");
        }
        super.handleMessage(message);
    }
}
