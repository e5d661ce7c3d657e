/*
 * Polls signal strength. Each message requests an RSSI read and reposts itself after rssiInterval
 * while rssiPolling is set. Polling stops once rssiPolling is cleared or the GATT handle is null.
 */
package com.teldalia.kt.res.lib.dfu;

import android.os.Handler;
import android.os.Message;

class UartRssiHandler extends Handler {
    final UartService service;

    UartRssiHandler(UartService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (service.bluetoothGatt != null) {
            service.bluetoothGatt.readRemoteRssi();
            if (service.rssiPolling) {
                service.rssiHandler.sendEmptyMessageDelayed(0, service.rssiInterval);
            }
        }

    }
}
