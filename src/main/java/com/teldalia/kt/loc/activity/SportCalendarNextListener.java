/*
 * On each click, moves the sport screen's calendar forward one month and then writes the
 * calendar's new year-and-month text into the given header TextView, so the label matches the
 * shown month.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.TextView;

class SportCalendarNextListener implements View.OnClickListener {
    final SportActivity activity;
    final TextView textView;

    SportCalendarNextListener(SportActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.calendarView.nextMonth();
        textView.setText(activity.calendarView.getYearAndmonth());
    }
}
