/*
 * Writes the update order over UART when the receiver's 3 s delay runs out, but only if
 * connectionState is still 20, the connected value. Otherwise it reports that the order could not
 * be sent and lets the user retry.
 */
package com.teldalia.kt.res.lib.dfu;

import android.util.Log;

import com.teldalia.kt.res.R;

class SendOrderTask implements Runnable {
    final OtaReceiver receiver;

    SendOrderTask(OtaReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Log.e("mState", "" + receiver.activity.connectionState);
        if (receiver.activity.connectionState == 20) {
            String order = receiver.activity.orderBuilder.buildOrder();
            receiver.activity.showMessage(receiver.activity.getString(R.string.updata_message_send_order));
            try {
                // The order text is sent as UTF-8 bytes, and any encoding or write exception is
                // only printed.
                byte[] value = order.getBytes("UTF-8");
                receiver.activity.uartService.writeData(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("tag", "连接已断开，无法写入指令");
            receiver.activity.showMessage(receiver.activity.getString(R.string.updata_message_not_send_order));
            receiver.activity.startButton.setEnabled(true);
        }

    }
}
