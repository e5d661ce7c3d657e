/*
 * Deferred task that opens calendarPopup under the activity's anchorView; the isFinishing check
 * keeps it from opening on an activity that is closing.
 */
package com.teldalia.kt.loc.activity;

/**
 * show popup window
 */
class HistoryDropDownShowRunnable implements Runnable{
    final HistoryLocationGMapActivity activity;

    HistoryDropDownShowRunnable(HistoryLocationGMapActivity historyLocationGMapActivity) {
        this.activity = historyLocationGMapActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing())
            activity.calendarPopup.showAsDropDown(activity.anchorView);
    }
}
