/*
 * Polls the Player's MediaPlayer on a timer. Once playback is within the last 1000 ms of its
 * duration, it sends message 2 to the activity's handler, which clears the selected wish's playing
 * flag.
 */
package com.teldalia.kt.loc.activity;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {

        final SettingMagicLampActivity.Player player;

        PlayProgressTask(SettingMagicLampActivity.Player player) {
            this.player = player;
        }
        @Override
        public void run() {
            if (player.mediaPlayer == null) {
                return;
            }
            if (player.mediaPlayer.isPlaying()
                    && player.mediaPlayer.getCurrentPosition() >= player.mediaPlayer.getDuration() - 1000) {
                player.activity.handler.sendEmptyMessage(2);
            }
        }
    }
