/*
 * Runs on the UI thread after a name match. It stores the device's address on the activity, which
 * the later address scan compares against, and then opens the UART connection.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothDevice;

class ConnectDeviceTask implements Runnable {
    final NameScanCallback callback;
    final BluetoothDevice device;

    ConnectDeviceTask(NameScanCallback callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        callback.activity.deviceAddress = this.device.getAddress();
        callback.activity.uartService.connect(this.device.getAddress());
    }
}
