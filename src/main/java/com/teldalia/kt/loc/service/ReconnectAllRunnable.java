package com.teldalia.kt.loc.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.teldalia.kt.utils.Log;

import java.util.Iterator;
import java.util.Map;

/**
 * For every known name and address pair it closes the GATT stored under that name and opens a new
 * one under that same key.
 */
class ReconnectAllRunnable implements Runnable {
    final String deviceName;
    final BluetoothLeService service;

    ReconnectAllRunnable(BluetoothLeService service, String deviceName) {
        this.service = service;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        Iterator<Map.Entry<String, String>> it = this.service.addressByName.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            BluetoothDevice device = this.service.bluetoothAdapter.getRemoteDevice(entry.getValue());
            Log.i("BLES", "connect.重新找所有设备==>" + entry.getKey());
            this.service.lastConnectTime = System.currentTimeMillis();
            // Closing before connectGatt releases the old handle that the put below would
            // otherwise overwrite.
            this.service.closeGatt(this.service.connectedGatts.get(entry.getKey()));
            this.service.bluetoothGatt = device.connectGatt(this.service, false, this.service.gattCallback);
            this.service.connectedGatts.put(entry.getKey(), this.service.bluetoothGatt);
            // The state is marked connected before any callback confirms it.
            this.service.connectStates.put(entry.getKey(), Integer.valueOf(BluetoothProfile.STATE_CONNECTED));
            BluetoothLeService.mConnectFlag.put(entry.getKey(), true);
        }
    }
}
