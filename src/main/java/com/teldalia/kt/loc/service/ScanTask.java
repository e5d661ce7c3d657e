/*
 * Timer tick of ScanService. It turns the names seen by the scan into miss and hit counters on
 * each BleData in bleDeviceMap and sends disconnect, not-found or found broadcasts based on those
 * counters. It then switches scanning on or off for the next period.
 */
package com.teldalia.kt.loc.service;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.BleData;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

class ScanTask extends TimerTask {
    final ScanService service;

    ScanTask(ScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        List<String> mDevices = new ArrayList<>();
        // A copy is taken so the scan callback can keep adding names while this tick reads them;
        // the set is synchronized, so the copy and the clear below do not race the callback.
        mDevices.addAll(this.service.scannedNames);
        for (Map.Entry<String, BleData> itrm : LoveSdk.getLoveSdk().bleDeviceMap.entrySet()) {
            String key = itrm.getKey();
            BleData mBleData = itrm.getValue();
            Log.i("BLES SCAN", "scanDeviceTask -> mScanedDevices.size()" + this.service.scannedNames.size());
            // A device whose expected name is missing counts as a miss.
            if (mBleData.mBleName == null || !mDevices.contains(mBleData.mBleName.toLowerCase())) {
                mBleData.missCount++;
            } else {
                mBleData.missCount = 0;
                mBleData.connCount++;
            }
            Log.i("BLES SCAN", "scanDeviceTask -> mDevices." + mDevices.toString());
            Log.i("BLES SCAN", "scanDeviceTask -> mBleData.missCount== " + mBleData.missCount);
            Log.i("BLES SCAN", "scanDeviceTask -> mBleData.connCount== " + mBleData.connCount);
            // For example, a device seen once (connCount 1) and then missed on three ticks in a
            // row reaches missCount 3. It is reported disconnected and both counters are reset.
            if (mBleData.missCount > 2 && mBleData.connCount > 0) {
                mBleData.connCount = 0;
                mBleData.missCount = 0;
                LoveSdk.getLoveSdk().notifyBleDisconnected(this.service.getApplicationContext(), key);
            } else if (mBleData.missCount > 4) {
                mBleData.missCount = 0;
                SendBroadcasts.sendBleCannotFindWatch(this.service.getApplicationContext(), key);
            } else if (mBleData.connCount == 1) {
                SendBroadcasts.sendBleFindAndConnecting(this.service, key, "");
            }
        }
        // Names are cleared only when a new scan period starts, so the names from one scanning
        // period are read by two ticks in a row.
        this.service.scanToggle = !this.service.scanToggle;
        if (this.service.scanToggle) {
            this.service.scannedNames.clear();
        }
        this.service.scanLeDevices(this.service.scanToggle);
    }
}
