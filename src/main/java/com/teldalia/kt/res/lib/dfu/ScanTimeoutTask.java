/*
 * Ends a scan that found nothing. If no device has been found when it runs, it stops the scan
 * using the callback that matches uartScan. It then reports which kind of device was missing and
 * re-enables the start button.
 */
package com.teldalia.kt.res.lib.dfu;

import com.teldalia.kt.res.R;

class ScanTimeoutTask implements Runnable {
    final OtaUpdataActivity activity;
    final boolean uartScan;

    ScanTimeoutTask(OtaUpdataActivity activity, boolean uartScan) {
        this.activity = activity;
        this.uartScan = uartScan;
    }

    @Override
    public void run() {
        if (!activity.deviceFound) {
            activity.bluetoothAdapter.stopLeScan(this.uartScan ? activity.uartScanCallback : activity.dfuScanCallback);
            if (this.uartScan) {
                activity.showMessage(activity.getString(R.string.updata_message_not_find_uart));
            } else {
                activity.showMessage(activity.getString(R.string.updata_message_not_find_dfu));
            }

            activity.startButton.setEnabled(true);
        }

    }
}
