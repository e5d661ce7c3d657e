/*
 * Rebuilds the AMap history screen when a history-fetch broadcast arrives. The previous walk,
 * track and markers are cleared, the msg payload is parsed on success, and the screen is reset to
 * the first point. Any other action only hides the progress indicator.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

class HistoryDataReceiver extends BroadcastReceiver {
    final HistoryLocationActivity activity;

    HistoryDataReceiver(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.wearhistoryget")) {
            this.activity.stopWalk();
            this.activity.clearTrack();
            this.activity.clearMarkers();
            String status = intent.getStringExtra("status");
            String message = intent.getStringExtra("msg");
            if (status.equals("0")) {
                this.activity.parseHistory(message);
            } else if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
            this.activity.hideProgress();
            // historyLoading becomes true even after a failure. index and removeIndex return to 0
            // before selectCurrentData, so the current data is picked from position 0.
            this.activity.historyLoading = true;
            this.activity.index = 0;
            this.activity.removeIndex = 0;
            this.activity.addHistoryMarkers();
            this.activity.selectCurrentData();
            this.activity.resetToFirst();
            return;
        }
        this.activity.hideProgress();
    }
}
