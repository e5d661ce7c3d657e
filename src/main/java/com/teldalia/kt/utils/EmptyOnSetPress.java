package com.teldalia.kt.utils;

/**
 * A playback listener that ignores every event (MyMediaPlayer.nullPress).
 */
class EmptyOnSetPress implements MyMediaPlayer.OnSetPress {

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }
}
