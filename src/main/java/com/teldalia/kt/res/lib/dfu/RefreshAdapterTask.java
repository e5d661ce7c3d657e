/*
 * Runs 15 s after the link drops during an update. It gets the adapter again from the system
 * BluetoothManager and starts the address scan that finds the device in update mode.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothManager;
import android.content.Context;

class RefreshAdapterTask implements Runnable {
    final OtaReceiver receiver;

    RefreshAdapterTask(OtaReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final BluetoothManager bluetoothManager = (BluetoothManager) receiver.activity.getSystemService(Context.BLUETOOTH_SERVICE);
        receiver.activity.bluetoothAdapter = bluetoothManager.getAdapter();
        receiver.activity.scanDfuDevice(true);
    }
}
