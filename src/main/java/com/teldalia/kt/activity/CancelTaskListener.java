/*
 * When the dialog tied to a network task is cancelled, this stops the task by interrupting it and
 * also setting the task's own cancel flag; a null task is ignored.
 */
package com.teldalia.kt.activity;

import android.content.DialogInterface;

import com.teldalia.kt.network.NetTask;

class CancelTaskListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    final NetTask task;

    CancelTaskListener(BaseActivity baseActivity, NetTask netTask) {
        this.activity = baseActivity;
        this.task = netTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.task != null) {
            this.task.cancel(true);
            this.task.setCancel(true);
        }
    }
}
