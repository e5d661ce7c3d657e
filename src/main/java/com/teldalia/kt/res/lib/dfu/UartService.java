package com.teldalia.kt.res.lib.dfu;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * Bluetooth LE link to the watch's Nordic UART service, over which the OTA screen sends the order
 * that restarts the watch into its DFU bootloader. Every event goes out as a local broadcast
 * (com.nordicsemi.nrfUART.*) for OtaReceiver.
 */
public class UartService extends Service {
    static final String TAG = "UartService";
    /**
     * The standard Nordic UART Service UUIDs; the watch must expose them for an order to be sent.
     */
    private static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /** Written by the phone. */
    private static final UUID RX_CHARACTERISTIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /** Notified by the watch. */
    private static final UUID TX_CHARACTERISTIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The standard Client Characteristic Configuration descriptor, which switches notifications on
     * at the watch.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String EXTRA_DATA = "com.nordicsemi.nrfUART.EXTRA_DATA";

    BluetoothGatt bluetoothGatt;
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /** RSSI polling: UartRssiHandler reads the RSSI every rssiInterval ms while rssiPolling is set (off for OTA). */
    final Handler rssiHandler = new UartRssiHandler(this);
    int rssiInterval = 1000;
    boolean rssiPolling;
    private final IBinder binder = new LocalBinder();

    /** Hands the service to the activity that binds it. */
    public class LocalBinder extends Binder {
        UartService getService() {
            return UartService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Called once the last client has unbound, so the GATT link does not outlive the OTA
        // screen.
        close();
        return super.onUnbind(intent);
    }

    /** Opens a GATT connection to the device; the outcome arrives as ACTION_GATT_CONNECTED or _DISCONNECTED. */
    public void connect(String address) {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // The previous client is closed first, so repeated connects do not leave GATT clients
        // open.
        closeGatt(bluetoothGatt);
        // autoConnect false asks for a direct connection now rather than a background wait for the
        // device.
        bluetoothGatt = adapter.getRemoteDevice(address).connectGatt(this, false, new UartGattCallback(this));
        connectionState = BluetoothProfile.STATE_CONNECTING;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // Only drops the link; the GATT object stays until close.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        closeGatt(bluetoothGatt);
    }

    void closeGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.close();
            // Closing an older GATT object leaves the current field untouched.
            if (gatt == bluetoothGatt) {
                bluetoothGatt = null;
            }
        }
    }

    /** Subscribes to the watch's replies (TX notifications); a watch without the UART service is reported. */
    public void enableNotification() {
        BluetoothGattCharacteristic tx = getCharacteristic(TX_CHARACTERISTIC);
        if (tx == null) {
            return;
        }
        // This enables notifications only on the phone side; the descriptor write below asks the
        // watch to send them.
        bluetoothGatt.setCharacteristicNotification(tx, true);
        BluetoothGattDescriptor descriptor = tx.getDescriptor(CLIENT_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /** Writes bytes to the watch's RX characteristic. */
    public void writeData(byte[] value) {
        BluetoothGattCharacteristic rx = getCharacteristic(RX_CHARACTERISTIC);
        if (rx == null) {
            return;
        }
        rx.setValue(value);
        bluetoothGatt.writeCharacteristic(rx);
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // A call before connecting or before service discovery also broadcasts
        // DEVICE_DOES_NOT_SUPPORT_UART.
        BluetoothGattService service = bluetoothGatt == null ? null : bluetoothGatt.getService(UART_SERVICE);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(uuid);
        if (characteristic == null) {
            broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        }
        return characteristic;
    }

    void broadcastAction(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /** Only the watch's TX characteristic carries data for the screen. */
    void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        if (TX_CHARACTERISTIC.equals(characteristic.getUuid())) {
            // EXTRA_DATA holds raw bytes here but an int in broadcastRssi, so receivers must read
            // it by action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action).putExtra(EXTRA_DATA, characteristic.getValue()));
        }
    }

    void broadcastRssi(String action, int rssi) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action).putExtra(EXTRA_DATA, rssi));
    }
}
