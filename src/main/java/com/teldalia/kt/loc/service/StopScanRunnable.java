/*
 * Runs when ScanBleService's scan time is up: it logs the device name and stops the service, whose
 * onDestroy then ends the scan.
 */
package com.teldalia.kt.loc.service;

import com.teldalia.kt.utils.Log;

class StopScanRunnable implements Runnable {
    final ScanBleService service;

    StopScanRunnable(ScanBleService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i("ScanBle", "扫描超时，结束扫描 deviceName==" + this.service.deviceName);
        this.service.stopSelf();
    }
}
