package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.AlarmRing;

/**
 * Opens the activity's week dialog for this ring (set on the row's week part).
 */
class AlarmRingClickListener implements View.OnClickListener {
    final SettingAlarmRingActivity.AlarmRingAdapter adapter;
    final AlarmRing ring;

    AlarmRingClickListener(SettingAlarmRingActivity.AlarmRingAdapter adapter, AlarmRing ring) {
        this.adapter = adapter;
        this.ring = ring;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showWeekDialog(ring);
    }
}
