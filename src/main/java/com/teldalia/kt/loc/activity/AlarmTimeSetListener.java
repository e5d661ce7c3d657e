/*
 * Receives the time chosen in a picker, writes it formatted by Utils.getFormartTime into the view
 * that opened the picker, and passes the same text with the row position and flag to the
 * activity's updateAlarmTime.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingAlarmRingActivity activity;
    final View view;
    final int position;
    final boolean flag;

    AlarmTimeSetListener(SettingAlarmRingActivity activity, View view, int position, boolean flag) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int h, int m) {
        // The stored view must be a TextView, or this cast throws.
        TextView tv = (TextView) view;
        tv.setText(Utils.getFormartTime(h, m));
        activity.updateAlarmTime(Utils.getFormartTime(h, m), position, flag);
    }
}
