/*
 * Handles the binding-code broadcast for QRCodeActivity. On status "0" it copies the code,
 * creation time and server version extras into the activity's fields and then starts the
 * activity's MyThread worker. Any non-empty msg extra is shown as a short toast, whatever the
 * status.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class BindCodeReceiver extends BroadcastReceiver {
    final QRCodeActivity activity;

    BindCodeReceiver(QRCodeActivity qRCodeActivity) {
        this.activity = qRCodeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.getbindvc")) {
            // Only status "0" counts as success; any other status leaves the previous code and
            // fields untouched.
            if ("0".equals(intent.getStringExtra("status"))) {
                this.activity.qrContent = intent.getStringExtra("code");
                this.activity.createdTime = intent.getStringExtra("createdTime");
                this.activity.unusedText = intent.getStringExtra("versionServer");
                // The fields are assigned before the thread starts, so the worker sees this
                // broadcast's values.
                new Thread(this.activity.new MyThread()).start();
                // The share button is enabled only once a code has arrived.
                this.activity.rightImage.setEnabled(true);
            }
            String message = intent.getStringExtra("msg");
            if (message != null && !message.isEmpty()) {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
