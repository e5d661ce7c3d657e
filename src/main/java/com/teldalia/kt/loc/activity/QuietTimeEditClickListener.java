/*
 * Opens the activity's week-day dialog for the one QuietTime captured at construction; it holds
 * the entry itself rather than a row position, so the dialog edits that object.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.QuietTime;

class QuietTimeEditClickListener implements View.OnClickListener {
    final SettingQuietTimeActivity.QuietTimeAdapter adapter;
    final QuietTime time;

    QuietTimeEditClickListener(SettingQuietTimeActivity.QuietTimeAdapter quietTimeAdapter, QuietTime quietTime) {
        this.adapter = quietTimeAdapter;
        this.time = quietTime;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showWeekDialog(this.time);
    }
}
