/*
 * Main-thread handler for QRCodeActivity. A message with what 0 displays the QR code through
 * showQrCode, then saves qrBitmap to a file for the activity's IMEI. Other message codes are
 * ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

import com.teldalia.kt.utils.QRCodeUtil;

class QrCodeHandler extends Handler {
    final QRCodeActivity activity;

    QrCodeHandler(QRCodeActivity qRCodeActivity) {
        this.activity = qRCodeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.showQrCode();
            QRCodeUtil.bmp2WearerQRFile(this.activity, this.activity.qrBitmap, this.activity.imei);
        }
    }
}
