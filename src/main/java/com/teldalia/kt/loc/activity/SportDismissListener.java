/*
 * When the calendar popup closes, puts the sport screen back: it resets the arrow, shows the
 * target layout again, hides the detail message view and moves the calendar back to today.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.PopupWindow;

class SportDismissListener implements PopupWindow.OnDismissListener {
    final SportActivity activity;

    SportDismissListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.resetArrow();
        activity.targetLayout.setVisibility(View.VISIBLE);
        activity.detailMsgView.setVisibility(View.GONE);
        activity.calendarView.resetToToday();
    }
}
