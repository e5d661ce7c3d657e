/*
 * Takes the time chosen in a quiet-time picker and formats it with Utils.getFormartTime. It writes
 * that text into the tapped view, then passes the same string to the activity's updateTime with
 * the row position.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class QuietTimeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingQuietTimeActivity activity;
    final View view;
    final int position;
    /**
     * Passed unchanged to updateTime to choose whether the entry's begin or end time is updated.
     */
    final boolean begin;

    QuietTimeTimeSetListener(SettingQuietTimeActivity activity, View view, int position, boolean begin) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.begin = begin;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        ((TextView) view).setText(Utils.getFormartTime(hourOfDay, minute));
        this.activity.updateTime(Utils.getFormartTime(hourOfDay, minute), this.position, this.begin);
    }
}
