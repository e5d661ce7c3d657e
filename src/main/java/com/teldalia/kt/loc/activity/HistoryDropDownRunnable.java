/*
 * When run, drops the calendar popup down below anchorView, but does nothing once the activity has
 * begun finishing.
 */
package com.teldalia.kt.loc.activity;

class HistoryDropDownRunnable implements Runnable {
    final HistoryLocationGMapActivity activity;

    HistoryDropDownRunnable(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing())
            activity.calendarPopup.showAsDropDown(activity.anchorView);
    }
}
