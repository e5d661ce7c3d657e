/*
 * Drops the calendar popup down from anchorView when run, unless the activity is already finishing
 * and its window is going away.
 */
package com.teldalia.kt.loc.activity;

class PopupShowTask implements Runnable {
    final HistoryLocationActivity activity;

    PopupShowTask(HistoryLocationActivity historyLocationActivity) {
        this.activity = historyLocationActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.calendarPopup.showAsDropDown(this.activity.anchorView);
        }
    }
}
