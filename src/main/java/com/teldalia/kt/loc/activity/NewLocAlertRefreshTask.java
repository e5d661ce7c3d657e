/*
 * Meant to be run by a Timer: each run sends message 0 to the activity's handler, which refreshes
 * the seek bar there rather than on the timer's background thread.
 */
package com.teldalia.kt.loc.activity;

import android.os.Message;

import java.util.TimerTask;

class NewLocAlertRefreshTask extends TimerTask {
    final NewLocAlertActivity activity;

    NewLocAlertRefreshTask(NewLocAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // what = 0 is the only code NewLocAlertHandler acts on.
        Message message = new Message();
        message.what = 0;
        this.activity.handler.sendMessage(message);
    }
}
