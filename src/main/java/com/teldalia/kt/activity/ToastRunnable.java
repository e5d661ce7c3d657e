/*
 * Shows a fixed message in a long toast on the given activity each time it runs, so the toast can
 * be passed to any API that accepts a Runnable.
 */
package com.teldalia.kt.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ToastRunnable(BaseActivity baseActivity, String str) {
        this.activity = baseActivity;
        this.message = str;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
