/*
 * Flips the enabled flag of one quiet-time entry between 0 and 1 when its switch is tapped. It
 * sets the switch image in the row's ViewHolder directly, then refreshes the adapter through
 * setData. The flag changes by replacing the QuietTime at that position with a new one that keeps
 * the same begin, end and week.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.QuietTime;

class QuietTimeToggleClickListener implements View.OnClickListener {
    final SettingQuietTimeActivity.QuietTimeAdapter adapter;
    final int position;
    /**
     * Row views for this position, used to change the switch image directly.
     */
    final SettingQuietTimeActivity.ViewHolder holder;

    QuietTimeToggleClickListener(SettingQuietTimeActivity.QuietTimeAdapter quietTimeAdapter, int position, SettingQuietTimeActivity.ViewHolder viewHolder) {
        this.adapter = quietTimeAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Only 0 and 1 are handled. Any other enabled value leaves both the entry and the image
        // untouched, though setData still runs.
        if (this.adapter.quietTimes.get(this.position).isEnabled() == 0) {
            this.holder.selectView.setImageResource(R.drawable.kaiguan_kai);
            String begin = this.adapter.quietTimes.get(this.position).getMuteBg();
            String end = this.adapter.quietTimes.get(this.position).getMuteEd();
            String week = this.adapter.quietTimes.get(this.position).week;
            // The entry is replaced rather than mutated, keeping its begin and end times and week
            // days and re-using the row position as its index.
            this.adapter.quietTimes.remove(this.position);
            this.adapter.quietTimes.add(this.position, new QuietTime(this.position, 1, begin, end, week));
        } else if (this.adapter.quietTimes.get(this.position).isEnabled() == 1) {
            this.holder.selectView.setImageResource(R.drawable.kaiguan_guan);
            String begin = this.adapter.quietTimes.get(this.position).getMuteBg();
            String end = this.adapter.quietTimes.get(this.position).getMuteEd();
            String week = this.adapter.quietTimes.get(this.position).week;
            this.adapter.quietTimes.remove(this.position);
            this.adapter.quietTimes.add(this.position, new QuietTime(this.position, 0, begin, end, week));
        }
        // The same list instance is passed back, so setData receives the list already modified in
        // place.
        this.adapter.setData(this.adapter.quietTimes);
    }
}
