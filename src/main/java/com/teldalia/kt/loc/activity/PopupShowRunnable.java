/*
 * Shows the calendar popup below anchorView when run. The step is skipped once the activity is
 * finishing, so no popup is attached to a window that is going away.
 */
package com.teldalia.kt.loc.activity;

class PopupShowRunnable implements Runnable {
    final HistoryLocationActivity activity;

    PopupShowRunnable(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.calendarPopup.showAsDropDown(this.activity.anchorView);
        }
    }
}
