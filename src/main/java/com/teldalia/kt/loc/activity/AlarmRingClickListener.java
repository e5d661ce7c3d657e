package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.AlarmRing;

/**
 * Asks the activity to delete this ring. The confirmation and removal are left to deleteAlarmRing.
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
        adapter.activity.deleteAlarmRing(ring);
    }
}
