/*
 * Static helpers that start and stop the app's background services with explicit intents. Two of
 * them test whether BluetoothLeService or ScanService is running by searching the running-service
 * list for the class name. The scan starters return without notice when BLE is not supported or
 * the adapter is off, so callers get no signal that nothing started.
 */
package com.teldalia.kt.loc.service;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.Utils;

import java.util.List;

public class ServiceUtils {

    public static void startLoveRoundService(Context mContext) {
        // thread_flag is set before the start request and cleared before the stop request.
        Utils.thread_flag = true;
        mContext.startService(new Intent(mContext, LoveAroundService.class));
    }

    public static void stopLoveRoundService(Context mContext) {
        Utils.thread_flag = false;
        mContext.stopService(new Intent(mContext, LoveAroundService.class));
    }

    /*判断蓝牙服务是否运行*/
    public static boolean isServiceRuning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are checked. On recent Android versions the list holds only
        // this app's own services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (info.service.getClassName().equals(BluetoothLeService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /*判断扫描服务是否运行*/
    public static boolean isScanServiceRuning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (info.service.getClassName().equals(ScanService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name and the address are sent to the service as extras.
     */
    public static void startBleService(Context context, String deviceName, String deviceAddress) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceAddress", deviceAddress);
        context.startService(intent);
    }

    public static void stopBleService(Context context) {
        context.stopService(new Intent(context, BluetoothLeService.class));
    }


    /**
     * 时实扫描蓝牙服务
     */
    public static void startScanService(Context context, String imei) {
        // Nothing is sent when ScanService is already running, so only the first call's extras are
        // delivered.
        if (isScanServiceRuning(context)) {
            return;
        }
        Log.i("BLES SCAN", "startScanService imei==>" + imei);
        Intent intent = new Intent(context, ScanService.class);
        intent.putExtra("deviceName", imei);
        context.startService(intent);
    }

    public static void startScanService(Context context, boolean onlyScan) {
        // These checks make the call do nothing on hardware without BLE or when the adapter is
        // off.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        Intent intent = new Intent(context, ScanService.class);
        intent.putExtra("onlyScan", onlyScan);
        context.startService(intent);
    }

    public static void stopScanService(Context context) {
        context.stopService(new Intent(context, ScanService.class));
    }


    /**
     * 时实扫描蓝牙服务
     */
    public static void startScanBleService(Context context, String imei, boolean onlyScan) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        Log.i("BLES SCAN", "startBleScanService imei==>" + imei);
        Intent intent = new Intent(context, ScanBleService.class);
        intent.putExtra("deviceName", imei);
        intent.putExtra("onlyScan", onlyScan);
        context.startService(intent);
    }

    public static void stopBleScanService(Context context) {
        context.stopService(new Intent(context, ScanBleService.class));
    }

}
