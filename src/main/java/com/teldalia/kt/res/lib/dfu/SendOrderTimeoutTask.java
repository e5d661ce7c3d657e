/*
 * Fires 10 s after the first unrecognised reply. It clears the pending flag so a later reply can
 * arm a new timeout. Unless the device has accepted the order, it also drops the link and reports
 * failure.
 */
package com.teldalia.kt.res.lib.dfu;

import com.teldalia.kt.res.R;

class SendOrderTimeoutTask implements Runnable {
    final OtaReceiver receiver;

    SendOrderTimeoutTask(OtaReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.orderTimeoutPending = false;
        if (!receiver.activity.otaStarted) {
            receiver.activity.uartService.disconnect();
            receiver.activity.showMessage(receiver.activity.getString(R.string.updata_message_send_order_fail));
            receiver.activity.startButton.setEnabled(true);
        }
    }
}
