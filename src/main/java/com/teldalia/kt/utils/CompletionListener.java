package com.teldalia.kt.utils;

import android.media.MediaPlayer;

/**
 * Reports the end of a voice to the playback listener.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MyMediaPlayer player;
    final MyMediaPlayer.OnSetPress listener;

    CompletionListener(MyMediaPlayer player, MyMediaPlayer.OnSetPress listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.state = MyMediaPlayer.MEDIA_STATE_COMPLETE;
        listener.onComplete();
        listener.onStateChange(player.state);
    }
}
