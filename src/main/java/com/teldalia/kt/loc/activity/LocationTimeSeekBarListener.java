/*
 * Snaps the interval seek bar to one of five steps when the user releases it. The released
 * progress selects an interval value, a fixed thumb position and a matching hint text on
 * SettingLocationTimeActivity.
 */
package com.teldalia.kt.loc.activity;

import android.widget.SeekBar;

import com.teldalia.kt.loc.R;

class LocationTimeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
        final SettingLocationTimeActivity activity;
        LocationTimeSeekBarListener(SettingLocationTimeActivity activity){
            this.activity = activity;
        }

        /**
         * Changes during the drag are ignored; only the release in onStopTrackingTouch sets a
         * value.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int pro = seekBar.getProgress();
            // The bands map progress to a value and a thumb position: 0–20 gives "3" at 2, 21–40
            // gives "5" at 25, 41–60 gives "10" at 50, 61–80 gives "20" at 75, and 81–100 gives
            // "30" at 98. For example, a release at 47 stores "10" and moves the thumb to 50.
            // Progress outside 0–100 matches no band and changes nothing.
            if (pro > -1 && pro < 21) {
                activity.intervalValue = "3";
                activity.intervalSeek.setProgress(2);
                activity.intervalHint.setText(activity.getString(R.string.set_locationtime_hint1));

            } else if (pro > 20 && pro < 41) {
                activity.intervalValue = "5";
                activity.intervalSeek.setProgress(25);
                activity.intervalHint.setText(activity.getString(R.string.set_locationtime_hint2));

            } else if (pro > 40 && pro < 61) {
                activity.intervalValue = "10";
                activity.intervalSeek.setProgress(50);
                activity.intervalHint.setText(activity.getString(R.string.set_locationtime_hint3));

            } else if (pro > 60 && pro < 81) {
                activity.intervalValue = "20";
                activity.intervalSeek.setProgress(75);
                activity.intervalHint.setText(activity.getString(R.string.set_locationtime_hint4));

            } else if (pro > 80 && pro < 101) {
                activity.intervalValue = "30";
                activity.intervalSeek.setProgress(98);
                activity.intervalHint.setText(activity.getString(R.string.set_locationtime_hint5));

            }
        }

    }
