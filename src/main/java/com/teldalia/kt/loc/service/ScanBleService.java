/*
 * Short-lived service that runs a single BLE scan for about five seconds and lets BleScanCallback
 * react to matching names. onCreate starts the scan and posts StopScanRunnable, which calls
 * stopSelf. onDestroy stops the scan and drops pending handler posts. onStartCommand only updates
 * deviceName, onlyScan and the dedupe set, which the callback reads on each result. A later start
 * while the service runs therefore changes what is matched but does not extend the timeout.
 */
package com.teldalia.kt.loc.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.teldalia.kt.utils.Log;

import java.util.HashSet;

@SuppressLint("NewApi")
public class ScanBleService extends Service {

    private static final String TAG = "ScanBle";
    private boolean scanning;

    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    String deviceName;
    private BluetoothAdapter.LeScanCallback leScanCallback;

    private static final int NO_FIND_PERIOD = 5 * 1000;

    boolean onlyScan = false;
    HashSet<String> scannedNames = new HashSet<>();


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // If the extra is missing, the previous deviceName is kept.
            if (intent.getStringExtra("deviceName") != null) {
                deviceName = intent.getStringExtra("deviceName");
            }
            onlyScan = intent.getBooleanExtra("onlyScan", false);
            Log.i(TAG, "onStartCommand deviceName==" + deviceName);
        }
        // Clearing the set lets names already handled in this run be matched again.
        scannedNames.clear();
        return super.onStartCommand(intent, flags, startId);
    }

    private Runnable stopRunnable;

    @Override
    public void onCreate() {
        super.onCreate();

        scanning = false;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        scanLe(true);

        handler = new Handler();
        stopRunnable = new StopScanRunnable(this);
        handler.postDelayed(stopRunnable, NO_FIND_PERIOD);
    }

    private void scanLe(boolean enable) {
        if (enable) {
            // A new callback object is made for each start, and stopLeScan must receive this same
            // instance.
            leScanCallback = null;
            leScanCallback = new BleScanCallback(this);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            if (leScanCallback != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (bluetoothAdapter != null && leScanCallback != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
                leScanCallback = null;
            }
        } catch (Exception e) {
        }
        if (handler != null) {
            // Passing null removes every pending post, including StopScanRunnable when the service
            // ends early.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
