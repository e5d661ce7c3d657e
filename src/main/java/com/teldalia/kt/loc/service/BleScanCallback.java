/*
 * Matches each BLE scan result from ScanBleService against an expected advertised name and reacts
 * once per name per run. In onlyScan mode the name is compared with the UART name derived from
 * each wearer's IMEI, and a match starts locating that wearer. Otherwise it is compared with the
 * name derived from the service's deviceName, and a match sends the ble_can_be_scaned broadcast.
 * The service owns the dedupe set and both mode fields, and its onStartCommand resets them.
 */
package com.teldalia.kt.loc.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.utils.BleUtils;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final ScanBleService service;

    BleScanCallback(ScanBleService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        // An exception raised anywhere while matching a result is caught and dropped, and the scan
        // goes on.
        try {
            // add returns false for a name already seen in this run, so a device's repeated
            // advertisements are handled once until onStartCommand clears the set.
            if (this.service.scannedNames.add(device.getName())) {
                if (this.service.onlyScan) {
                    if (LoveSdk.getLoveSdk().trackerData != null && LoveSdk.getLoveSdk().getWearers() != null) {
                        for (Wearer wearer : LoveSdk.getLoveSdk().getWearers()) {
                            // The expected name is worked out again for each wearer: the MD5 of
                            // the IMEI, passed to getUartName.
                            String uartName = BleUtils.getUartName(BleUtils.EncoderByMd5(wearer.imei));
                            if (device.getName().equals(uartName)) {
                                Log.i("ScanBle", "onLeScan.更新服务器地址" + wearer.imei);
                                LoveSdk.getLoveSdk().startLocate(wearer.imei);
                            }
                        }
                    }
                } else if (device.getName().equals(BleUtils.getUartName(BleUtils.EncoderByMd5(this.service.deviceName)))) {
                    Log.i("ScanBle", "onLeScan.更新定位页面地址 deviceName==" + this.service.deviceName);
                    SendBroadcasts.sendBoastcasts("com.teldalia.kt.ble_can_be_scaned", this.service.getApplicationContext());
                }
            }
        } catch (Exception e) {
        }
    }
}
