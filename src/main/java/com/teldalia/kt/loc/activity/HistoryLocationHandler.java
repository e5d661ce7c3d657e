/*
 * Acts only on message 101 for the AMap history screen and waits for the history response before
 * doing anything else.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class HistoryLocationHandler extends Handler {
    final HistoryLocationActivity activity;

    HistoryLocationHandler(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != 101) {
            return;
        }
        // Once HistoryDataReceiver has set historyLoading, the progress indicator is hidden, and
        // loadLastHistory runs if there is no current data or no locations. Until then the check
        // is deferred through sendDelayedRefresh(200).
        if (this.activity.historyLoading) {
            this.activity.hideProgress();
            if (this.activity.currentData == null || this.activity.locations.isEmpty()) {
                this.activity.loadLastHistory();
                return;
            }
            return;
        }
        this.activity.sendDelayedRefresh(200);
    }
}
