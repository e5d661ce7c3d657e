/*
 * Writes the time chosen in an auto-power picker into the tapped view, formatted by
 * Utils.getFormartTime. The activity is stored but never called, so the new time exists only in
 * that view's text.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teldalia.kt.utils.Utils;

class WatchAutoPowerTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingWatchAutoPowerActivity activity;
    final View view;

    WatchAutoPowerTimeSetListener(SettingWatchAutoPowerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        ((TextView) view).setText(Utils.getFormartTime(hourOfDay, minute));
    }
}
