/*
 * Forwards a click on a quiet-time row's begin field to the activity's showTimePicker, passing the
 * clicked view, the row position and true to mark the begin time.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class QuietTimeBeginClickListener implements View.OnClickListener {
    final SettingQuietTimeActivity.QuietTimeAdapter adapter;
    final int position;

    QuietTimeBeginClickListener(SettingQuietTimeActivity.QuietTimeAdapter quietTimeAdapter, int position) {
        this.adapter = quietTimeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showTimePicker(v, this.position, true);
    }
}
