/*
 * Long-running BLE presence scanner for the devices in bleDeviceMap. MyLeScan adds each advertised
 * name, lower-cased, to a synchronized set. ScanTask runs on a Timer every two seconds, compares
 * that set with bleDeviceMap and then flips scanToggle to start or stop the next scan. The scan
 * starts in onCreate and the timer starts on a start command, each only when bleDeviceMap is not
 * empty; onDestroy stops both.
 */
package com.teldalia.kt.loc.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描蓝牙服务类
 */
@SuppressLint("NewApi")
public class ScanService extends Service {

    private static final String TAG = "BLES SCAN";
    /**
     * ScanTask flips this on each tick; true means a scan period is running.
     */
    boolean scanToggle = false;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * The scan callback and the timer thread both use this set, so it is synchronized.
     */
    Set<String> scannedNames = Collections.synchronizedSet(new HashSet<String>());


    private static final int SCAN_BLE_PERIOD = 2 * 1000;


    private Timer timer;
    private TimerTask timerTask;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (LoveSdk.getLoveSdk().bleDeviceMap.size() > 0) {
                startScanTimer();
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (LoveSdk.getLoveSdk().bleDeviceMap.size() > 0) {
            scanLeDevices(true);
        }
    }

    final void scanLeDevices(final boolean enable) {
        try {
            if (enable) {
                Log.i(TAG, "开始扫描 scanLeDevice");
                // The callback object is kept across cycles so that stopLeScan receives the same
                // instance that startLeScan was given.
                if (leScanCallback == null) {
                    leScanCallback = new MyLeScan();
                }
                // When the adapter is missing or off, the start is skipped without notice, and the
                // next tick that turns scanning on tries again.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.startLeScan(leScanCallback);  // 打开扫描功能
                }
            } else {
                Log.i(TAG, "结束扫描 scanLeDevice");
                if (leScanCallback != null) {
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                        if (leScanCallback != null) {
                            bluetoothAdapter.stopLeScan(leScanCallback);  // 关闭扫描功能
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    // 开启定时任务
    private void startScanTimer() {
        // Repeated start commands reuse the existing timer.
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new ScanTask(this);
            // The first tick comes after 10 ms and later ticks every 2000 ms.
            timer.schedule(timerTask, 10, SCAN_BLE_PERIOD);
        }

    }


    public class MyLeScan implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                // Names are lower-cased because ScanTask lower-cases the expected name before
                // looking it up. A result without a name throws here and is dropped.
                scannedNames.add(device.getName().toLowerCase());
            } catch (Exception e) {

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
        if (timer != null) {// 销毁定时器
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
