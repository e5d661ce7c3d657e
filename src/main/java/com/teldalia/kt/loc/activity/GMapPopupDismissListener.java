/*
 * Collapses the activity's arrow indicator whenever a popup on the Google Maps history screen is
 * dismissed, by whatever means.
 */
package com.teldalia.kt.loc.activity;

import android.widget.PopupWindow;

class GMapPopupDismissListener implements PopupWindow.OnDismissListener {
    final HistoryLocationGMapActivity activity;

    GMapPopupDismissListener(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.collapseArrow();
    }
}
