/*
 * Opens the activity's time picker for the tapped alarm row, passing the clicked view, the row
 * position and true as the flag that updateAlarmTime later receives.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class AlarmTimeClickListener implements View.OnClickListener {
    final SettingAlarmRingActivity.AlarmRingAdapter adapter;
    final int position;

    AlarmTimeClickListener(SettingAlarmRingActivity.AlarmRingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showTimePicker(v, position, true);
    }
}
