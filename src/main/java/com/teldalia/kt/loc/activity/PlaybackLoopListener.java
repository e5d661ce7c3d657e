/*
 * Rewinds a finished MediaPlayer to position 0 without starting it again, so a later start plays
 * the sound from the beginning.
 */
package com.teldalia.kt.loc.activity;

import android.media.MediaPlayer;

class PlaybackLoopListener implements MediaPlayer.OnCompletionListener {
    final ScanCodeAddActivity activity;

    PlaybackLoopListener(ScanCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
