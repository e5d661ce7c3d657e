/*
 * Writes the time chosen in the project's own TimePickerDialog into the tapped view, formatted by
 * Utils.getFormartTime. Nothing is passed to the activity, so the value stays in that view's text.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.TextView;

import com.teldalia.kt.res.TimePickerDialog;
import com.teldalia.kt.res.datepicker.TimePicker;
import com.teldalia.kt.utils.Utils;

class WatchTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingWatchTimeActivity activity;
    final View view;

    WatchTimeSetListener(SettingWatchTimeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        ((TextView) view).setText(Utils.getFormartTime(hourOfDay, minute));
    }
}
