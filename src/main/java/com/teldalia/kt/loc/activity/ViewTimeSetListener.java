/*
 * Writes the time picked in a TimePickerDialog into the view given at construction, formatted by
 * Utils.getFormartTime from the hour and minute.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class ViewTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final LocationAlertActivity activity;
    final View view;

    ViewTimeSetListener(LocationAlertActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The picker's own view parameter is shadowed and ignored. this.view is cast to TextView and
     * receives the text.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // 显示所选时间
        ((TextView) this.view).setText(Utils.getFormartTime(hourOfDay, minute));
    }

}
