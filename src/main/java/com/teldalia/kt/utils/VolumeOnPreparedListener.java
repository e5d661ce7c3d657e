package com.teldalia.kt.utils;

import android.media.MediaPlayer;

/**
 * Starts a prepared voice at the music stream's current share of its maximum volume.
 */
class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyMediaPlayer player;
    final float streamVolume;
    final float maxVolume;
    final MyMediaPlayer.OnSetPress listener;

    VolumeOnPreparedListener(MyMediaPlayer player, float streamVolume, float maxVolume, MyMediaPlayer.OnSetPress listener) {
        this.player = player;
        this.streamVolume = streamVolume;
        this.maxVolume = maxVolume;
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Both channels get the same share: a stream volume of 6 out of a maximum of 15 plays at
        // 0.4.
        mp.setVolume(streamVolume / maxVolume, streamVolume / maxVolume);
        mp.start();
        // The state is set before the listener is told, so onStateChange reports the start state.
        player.state = MyMediaPlayer.MEDIA_STATE_START;
        listener.onStart();
        listener.onStateChange(player.state);
    }
}
