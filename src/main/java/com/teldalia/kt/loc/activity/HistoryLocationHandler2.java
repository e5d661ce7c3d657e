/*
 * Main-thread handler for HistoryLocationGMapActivity that reacts only to message 101. If
 * loadingHistory is set, it dismisses the progress dialog and loads the last location when there
 * is no current point or the history list is empty. Otherwise it calls scheduleTimeout(200)
 * instead.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class HistoryLocationHandler2 extends Handler {
    final HistoryLocationGMapActivity activity;

    HistoryLocationHandler2(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101:
                if (activity.loadingHistory) {
                    activity.dismissProgressDialog();
                    if (activity.currentLocData == null || activity.locDataList.isEmpty()) {
                        activity.loadLastLocation();
                    }
                } else {
                    activity.scheduleTimeout(200);
                }
                break;
        }
    }
}
