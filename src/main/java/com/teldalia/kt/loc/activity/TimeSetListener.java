/*
 * Writes the time chosen in a TimePickerDialog into the given view as text formatted by
 * Utils.getFormartTime, then calls updateRange on SettingLocationTimeActivity. The view must be a
 * TextView, or the cast throws.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener{

        final SettingLocationTimeActivity activity;
        final View view;
        TimeSetListener(SettingLocationTimeActivity activity,View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onTimeSet(TimePicker tp, int hour, int minute) {
            ((TextView) view).setText(Utils.getFormartTime(hour, minute));
            activity.updateRange();
        }
    }
