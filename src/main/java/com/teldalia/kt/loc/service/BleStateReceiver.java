/*
 * Forwards Bluetooth adapter state broadcasts and connection-close broadcasts to the owning
 * BluetoothLeService and keeps its static isBleOpen and mConnectFlag in step with the adapter. At
 * power-on it calls connect2; at power-off it clears the flags, shows a toast and calls
 * sendBleRunBackground with false.
 */
package com.teldalia.kt.loc.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * The adapter's turning-on and turning-off states are ignored.
 */
class BleStateReceiver extends BroadcastReceiver {
    final BluetoothLeService service;

    BleStateReceiver(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // The state is read from the default adapter, not from the intent's extras.
            if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON) {
                BluetoothLeService.isBleOpen = true;
                this.service.connect2("", true);
            } else if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                BluetoothLeService.isBleOpen = false;
                // Every per-device connect flag is dropped at power-off.
                BluetoothLeService.mConnectFlag.clear();
                Toast.makeText(this.service, this.service.getString(R.string.blu_ble_closed), Toast.LENGTH_LONG).show();
                SendBroadcasts.sendBleRunBackground(this.service, false);
            }
        } else if ("com.teldalia.kt.BLE_CONNECT_CLOSE".equals(action)) {
            // The name comes from the deviceName extra and is null if the sender left it out.
            this.service.removeDevice(intent.getStringExtra("deviceName"));
        }
    }
}
