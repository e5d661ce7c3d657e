/*
 * Turns GATT events into broadcasts that OtaReceiver handles. A connect records the state,
 * announces it and starts service discovery. A disconnect records the state, closes the GATT
 * handle and then announces it. Successful discovery, characteristic reads and notifications, and
 * RSSI readings each become their own broadcast, and reads and notifications pass the
 * characteristic on for its value.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * 服务链接回调
 */
class UartGattCallback extends BluetoothGattCallback {
    final UartService service;

    UartGattCallback(UartService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected and disconnected states are handled; any other state is ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
            Log.i(UartService.TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i(UartService.TAG, "Attempting to start service discovery:" +
                    service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            Log.i(UartService.TAG, "Disconnected from GATT server.");
            // The handle is closed before the broadcast, so it is already released when
            // OtaReceiver reacts.
            service.closeGatt(service.bluetoothGatt);
            service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is only logged and sends no broadcast, so notifications stay off.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.w(UartService.TAG, "mBluetoothGatt = " + service.bluetoothGatt);
            service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            Log.w(UartService.TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // Notifications carry the device's replies, such as kt*btota*1, on the same action that
        // reads use.
        service.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The RSSI reading is broadcast whatever the status is.
        service.broadcastRssi("com.nordicsemi.nrfUART.DEVICE_RSSI", rssi);
    }
}
