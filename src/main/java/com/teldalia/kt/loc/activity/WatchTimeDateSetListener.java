/*
 * Writes the date chosen in the date picker into the tapped view as year-month-day, with month and
 * day padded to two digits.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.TextView;

import com.teldalia.kt.res.DatePickerDialog;
import com.teldalia.kt.res.datepicker.DatePicker;

class WatchTimeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SettingWatchTimeActivity activity;
    final View view;

    WatchTimeDateSetListener(SettingWatchTimeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * monthOfYear is zero-based, so one is added before padding; month index 2 and day 7 give text
     * ending in -03-07.
     */
    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        ((TextView) view).setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 > 9 ? Integer.valueOf(monthOfYear + 1) : "0" + (monthOfYear + 1)).append("-").append(dayOfMonth > 9 ? Integer.valueOf(dayOfMonth) : "0" + dayOfMonth).toString());
    }
}
