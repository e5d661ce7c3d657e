/*
 * Writes the picked hour and minute, formatted by Utils.getFormartTime, into the view given at
 * construction. It then has the activity check the times with validateTimes on that same view.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class NewLocAlertSetTimePickListener implements TimePickerDialog.OnTimeSetListener {
    final NewLocAlertSetTimeActivity activity;
    final View view;

    NewLocAlertSetTimePickListener(NewLocAlertSetTimeActivity timeActivity,View view) {
        this.activity = timeActivity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ((TextView) this.view).setText(Utils.getFormartTime(hourOfDay, minute));
        activity.validateTimes((TextView) this.view);
    }
}
