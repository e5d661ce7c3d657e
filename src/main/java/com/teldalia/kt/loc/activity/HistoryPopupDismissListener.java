/*
 * Resets the activity's arrow indicator whenever a popup on the AMap history screen is dismissed,
 * by whatever means.
 */
package com.teldalia.kt.loc.activity;

import android.widget.PopupWindow;

class HistoryPopupDismissListener implements PopupWindow.OnDismissListener {
    final HistoryLocationActivity activity;

    HistoryPopupDismissListener(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.resetArrow();
    }
}
