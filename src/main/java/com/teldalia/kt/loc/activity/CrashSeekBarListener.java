/*
 * Snaps the crash-sensitivity seek bar to one of four levels when the user lets go. It writes the
 * level into SettingCrashActivity.crashLevel and shows that level's hint text.
 */
package com.teldalia.kt.loc.activity;

import android.widget.SeekBar;

import com.teldalia.kt.loc.R;

class CrashSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingCrashActivity activity;

    CrashSeekBarListener(SettingCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress > -1 && progress < 26) {
            activity.crashLevel = "1";
            // The thumb jumps to a fixed point inside its band (2, 35, 68 or 98).
            // onProgressChanged is empty, so this programmatic setProgress triggers no further
            // handling.
            activity.levelSeekBar.setProgress(2);
            activity.levelText.setText(activity.getString(R.string.set_crash_hint1));
        } else if (progress > 25 && progress < 51) {
            activity.crashLevel = "2";
            activity.levelSeekBar.setProgress(35);
            activity.levelText.setText(activity.getString(R.string.set_crash_hint2));
        } else if (progress > 50 && progress < 76) {
            activity.crashLevel = "3";
            activity.levelSeekBar.setProgress(68);
            activity.levelText.setText(activity.getString(R.string.set_crash_hint3));
        } else if (progress > 75 && progress < 101) {
            activity.crashLevel = "4";
            activity.levelSeekBar.setProgress(98);
            activity.levelText.setText(activity.getString(R.string.set_crash_hint4));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
