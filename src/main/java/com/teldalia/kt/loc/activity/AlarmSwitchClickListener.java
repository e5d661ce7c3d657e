/*
 * Toggles one alarm ring's on/off state when its switch image is tapped, swapping the image and
 * the ring's enabled flag, then hands the adapter its own list again so the rows refresh.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.AlarmRing;

class AlarmSwitchClickListener implements View.OnClickListener {
    final SettingAlarmRingActivity.AlarmRingAdapter adapter;
    final AlarmRing ring;
    final SettingAlarmRingActivity.ViewHolder holder;

    AlarmSwitchClickListener(SettingAlarmRingActivity.AlarmRingAdapter adapter, AlarmRing ring, SettingAlarmRingActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.ring = ring;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // isEnabled() is read as 0 for off and 1 for on; any other value changes nothing but still
        // refreshes.
        if (ring.isEnabled() == 0) {
            holder.switchView.setImageResource(R.drawable.kaiguan_kai);
            ring.enabled = true;
        } else if (ring.isEnabled() == 1) {
            holder.switchView.setImageResource(R.drawable.kaiguan_guan);
            ring.enabled = false;
        }
        adapter.setRings(adapter.rings);
    }
}
