/*
 * Handles the first scan. The first advertiser whose name starts with the activity's prefix is
 * taken, scanning stops, and the connect is passed to the UI thread through ConnectDeviceTask.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.teldalia.kt.res.R;

class NameScanCallback implements BluetoothAdapter.LeScanCallback {
    final OtaUpdataActivity activity;

    NameScanCallback(OtaUpdataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // 设备名可能为空
        if (device.getName() != null && device.getName().startsWith(activity.getDeviceNamePrefix()) && !activity.deviceFound) {
            activity.deviceFound = true;
            activity.setScanning(false);
            activity.showMessage(activity.getString(R.string.updata_message_find_scan));
            activity.runOnUiThread(new ConnectDeviceTask(this, device));
        }
    }
}
