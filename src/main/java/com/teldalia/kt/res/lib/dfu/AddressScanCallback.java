/*
 * Handles the second scan, which runs after the device has dropped its UART link to enter update
 * mode. It waits for the advertiser whose address equals the one saved on connect, then stops
 * scanning. It then starts DfuService with that device's address and name and the firmware file's
 * path and URI.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

class AddressScanCallback implements BluetoothAdapter.LeScanCallback {
    final OtaUpdataActivity activity;

    AddressScanCallback(OtaUpdataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.i("tag", "address:" + activity.deviceAddress + ";device.getAddress()=" + device.getAddress() + ";device.getName()=" + device.getName());
        // The deviceFound check stops repeated scan results for the same device from starting the
        // service twice.
        if (activity.deviceAddress.equals(device.getAddress()) && !activity.deviceFound) {
            activity.deviceFound = true;
            activity.scanDfuDevice(false);
            final Intent service = new Intent(activity, DfuService.class);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", device.getAddress());
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", device.getName());
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", activity.filePath);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", activity.fileUri);
            activity.startService(service);
        }
    }
}
