package com.teldalia.kt.loc.activity;

import android.os.Looper;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.google.zxing.Result;

/**
 * Decodes the chosen image off the main thread, then passes the parsed code on.
 */
class ScanDecodeRunnable implements Runnable {
    final ScanCodeAddActivity activity;

    ScanDecodeRunnable(ScanCodeAddActivity scanCodeAddActivity) {
        this.activity = scanCodeAddActivity;
    }

    @Override
    public void run() {
        Result result = this.activity.decodeQrImage(this.activity.imagePath);
        if (result == null) {
            // A worker thread has no Looper; one is prepared so the Toast can be shown from here.
            Looper.prepare();
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.add_qrcode_hint), 0).show();
            // loop() blocks this thread and does not return unless the looper is quit.
            Looper.loop();
            return;
        }
        this.activity.processScannedText(this.activity.decodeGb2312Text(result.toString()));
    }
}
