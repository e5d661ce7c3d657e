/*
 * Worker-thread step of ScanCodeAddActivity's image scan. It decodes the QR image at imagePath,
 * passes the text through decodeGb2312Text and hands it to processScannedText. When decoding gives
 * no result, it shows the add-QR-code hint toast on the main thread and stops.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.google.zxing.Result;

class ScanDecodeRunnable implements Runnable {
    final ScanCodeAddActivity activity;

    ScanDecodeRunnable(ScanCodeAddActivity scanCodeAddActivity) {
        this.activity = scanCodeAddActivity;
    }

    @Override
    public void run() {
        Result result = this.activity.decodeQrImage(this.activity.imagePath);
        if (result == null) {
            // A worker thread has no Looper; the Toast is posted to the main Looper to be shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_qrcode_hint), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // processScannedText runs on this worker thread, not on the main thread.
        this.activity.processScannedText(this.activity.decodeGb2312Text(result.toString()));
    }
}
