package com.teldalia.kt.zxing.decoding;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates briefly when a code has been read.
 */
public class BeepManager {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Vibrator vibrator;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        // Vibrating needs the VIBRATE permission in the manifest.
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playBeepSoundAndVibrate() {
        if (toneGenerator == null) {
            // Built lazily on the first beep, and again on the first beep after close.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        // startTone returns at once, so the 150 ms tone and the 200 ms vibration run together.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        vibrator.vibrate(VIBRATE_MS);
    }

    /** Frees the tone player; the next beep makes a new one. */
    public void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
