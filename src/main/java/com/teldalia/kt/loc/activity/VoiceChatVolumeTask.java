/*
 * Timer step that, only while recording, turns the player's peak amplitude into a level and sends
 * it to the activity's volumeHandler as an empty message with that what value.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.utils.MyMediaPlayer;

import java.util.TimerTask;

class VoiceChatVolumeTask extends TimerTask {
    final VoiceChatActivity activity;

    VoiceChatVolumeTask(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recording) {
            // Integer division by 600 comes before the logarithm; for example, amplitude 60000
            // gives log10(100) * 5 = 10, and amplitudes from 600 to 5999 give levels 0 to 4.
            int db = (int) (Math.log10(MyMediaPlayer.getInstance(activity, activity.recordId).getMaxAmplitude() / 600) * 5);
            activity.volumeHandler.sendEmptyMessage(db);
        }
    }
}
