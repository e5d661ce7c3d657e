/*
 * Writes the sleep time chosen in a picker into the tapped view, formatted by
 * Utils.getFormartTime. It then calls checkSameTime with no arguments, so the text has to be set
 * first for that check to see it.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingSleepTimeActivity activity;
    final View view;

    SleepTimeSetListener(SettingSleepTimeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        ((TextView) view).setText(Utils.getFormartTime(hourOfDay, minute));
        this.activity.checkSameTime();
    }
}
