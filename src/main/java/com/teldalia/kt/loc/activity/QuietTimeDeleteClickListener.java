/*
 * Removes one quiet-time entry when its delete control is clicked. When the list holds fewer than
 * two entries it only shows a hint and removes nothing, so a one-entry list is never emptied.
 * Otherwise it rebuilds the list with indexes renumbered from zero and hands it to the adapter
 * through setData.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.utils.FunUtils;

import java.util.ArrayList;
import java.util.List;

class QuietTimeDeleteClickListener implements View.OnClickListener {
    final SettingQuietTimeActivity.QuietTimeAdapter adapter;
    final int position;

    QuietTimeDeleteClickListener(SettingQuietTimeActivity.QuietTimeAdapter quietTimeAdapter, int position) {
        this.adapter = quietTimeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.quietTimes != null) {
            if (this.adapter.quietTimes.size() < 2) {
                String msg;
                // The hint text depends on whether FunUtils reports silence-mode support for the
                // tracker with the activity's imei.
                if (FunUtils.isTrackerSupportSilenceMode(this.adapter.activity.imei)) {
                    msg = this.adapter.activity.getString(R.string.set_silence_del_hint);
                } else {
                    msg = this.adapter.activity.getString(R.string.set_quiettime_del_hint);
                }
                Toast.makeText(this.adapter.activity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // A position past the end removes nothing, but the renumbering below still runs.
            if (this.position < this.adapter.quietTimes.size()) {
                this.adapter.quietTimes.remove(this.position);
            }
            // Renumber the remaining entries by their new index
            List<QuietTime> newList = new ArrayList<>();
            for (int i = 0; i < this.adapter.quietTimes.size(); i++) {
                // For entries indexed 0, 1 and 2 with 1 deleted, the survivors become 0 and 1, and
                // each keeps its enabled flag, begin, end and week.
                newList.add(new QuietTime(i, this.adapter.quietTimes.get(i).isEnabled(), this.adapter.quietTimes.get(i).getMuteBg(), this.adapter.quietTimes.get(i).getMuteEd(), this.adapter.quietTimes.get(i).week));
            }
            this.adapter.setData(newList);
        }
    }
}
