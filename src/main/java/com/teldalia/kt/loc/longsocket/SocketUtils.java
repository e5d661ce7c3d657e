/*
 * Static helpers that keep the long-lived socket alive: they hold a partial wake lock and, on
 * Wi-Fi, a Wi-Fi lock, check connectivity, and start or stop SocketService. onReceive is the entry
 * from a broadcast receiver: a connectivity change starts the service, and any other intent arms a
 * repeating alarm that sends ALARM_ACTION to SocketReceiver. The two locks are created once per
 * process and shared by every caller, so lock and unlock must be paired.
 */
package com.teldalia.kt.loc.longsocket;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketUtils {
	/**
	 * 唤醒的定时任务
	 */
	private static final String ALARM_ACTION = "cn.stkj.friend.alarm";
	private static String TAG = "SocketUtils";
	/**
	 * 唤醒锁的实例
	 */
	private static volatile PowerManager.WakeLock WAKE_LOCK;
	/**
	 * WIFI的实例
	 */
	private static volatile WifiManager.WifiLock WIFI_LOCK;
	/**
	 * 设备锁权限
	 */
	private static final String PERMISSION_WAKE_LOCK = "android.permission.WAKE_LOCK";
	/**
	 * 唤醒锁的名字
	 */
	private static final String WAKE_LOCK_NAME = "cn.stkj.friend.wake_lock";
	/**
	 * WIFI锁的名字
	 */
	private static final String WIFI_LOCK_NAME = "cn.stkj.friend.wifi_lock";
	/**
	 * 注册定时器的
	 */
	private static final AtomicBoolean isRegisterAlarm = new AtomicBoolean(false);
	
	/** 
	 * 获取唤醒锁
	 * @param ctx
	 */
	public static void lock(Context ctx) {
		// Both lock getters return null without this permission, so checking it here keeps them
		// from being dereferenced as null.
		if (ctx.checkCallingOrSelfPermission(PERMISSION_WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
			PowerManager.WakeLock wakeLock = getWakeLock(ctx.getApplicationContext());
			// The locks are reference-counted and are acquired only when not already held. Calling
			// lock twice still leaves one count, so a single unlock releases it.
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
			// 如果是wifi
			if (isWifi(ctx)) {
				WifiManager.WifiLock wifiLock = getWifiLock(ctx.getApplicationContext());
				if (!wifiLock.isHeld()) {
					wifiLock.acquire();
				}
			}
		}
	}
	
	/** 
	 * 释放唤醒锁
	 * @param ctx
	 */
	public static void unlock(Context ctx) {
		if (ctx.checkCallingOrSelfPermission(PERMISSION_WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
			PowerManager.WakeLock wakeLock = getWakeLock(ctx.getApplicationContext());
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			
			// Released whatever the current network is, since the network may have changed away
			// from Wi-Fi after lock was called.
			WifiManager.WifiLock wifiLock = getWifiLock(ctx.getApplicationContext());
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
		}
	}
	
	/** 
	 * 注册定时器
	 * @param ctx
	 */
	private static void registerAlarm(Context ctx) {
		// The flag lives in a static field, so it resets when the process restarts. The cancel
		// below then replaces any alarm left over from an earlier process.
		if (isRegisterAlarm.get()) {
			return;
		}
		isRegisterAlarm.set(true);
		// 15分钟启动一次 
		Intent intent = new Intent(ctx, SocketReceiver.class);
		intent.setAction(ALARM_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,intent, 0);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
		// First fires at once, then every 1000*60*15 = 900000 ms, waking the device if it is
		// asleep.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime(), 1000 * 60 * 15, pendingIntent);
	}
	
	/** 
	 * 获取WifiLock实例
	 */
	private final static synchronized WifiManager.WifiLock getWifiLock(Context ctx) {
		if (ctx.checkCallingOrSelfPermission(PERMISSION_WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		if (WIFI_LOCK == null) {
			WifiManager mgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			// WIFI_MODE_FULL keeps the Wi-Fi radio active while the lock is held.
			WIFI_LOCK = mgr.createWifiLock(WifiManager.WIFI_MODE_FULL, WIFI_LOCK_NAME);
			WIFI_LOCK.setReferenceCounted(true);
		}
		return WIFI_LOCK;
	}
	
	/**
	 * 判断是否是WIFI连接
	 * @param ctx
	 */
	public static boolean isWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	/** 
	 * 获取电源锁，保证收到Push消息时处理完成前设备不会休眠
	 */
	private final static synchronized PowerManager.WakeLock getWakeLock(Context ctx) {
		if (ctx.checkCallingOrSelfPermission(PERMISSION_WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
			
		if (WAKE_LOCK == null) {
			PowerManager mgr = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
			WAKE_LOCK = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_NAME);
			WAKE_LOCK.setReferenceCounted(true);
		}

		return WAKE_LOCK;
	}
	
	/** 
	 * 判断网络是否可用
	 * @param ctx
	 */
	public static boolean hasNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is null when no network is active, which counts as no network.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
	
	/** 
	 * 启动网络服务,增加非登录状态不启动
	 * @param ctx
	 */
	public static void startSocketService(Context ctx) {	
	    if(!LoveSdk.getLoveSdk().hasCredentials()){//如果没登陆直接返回，
	        return;
	    }
		Intent intent = new Intent(ctx, SocketService.class);
		// The extra is "n" without a network and "y" with one, and SocketService reads these two
		// values.
		if (!SocketUtils.hasNetwork(ctx)) { 
			intent.putExtra("noNetwork", "n");
		}else{
			intent.putExtra("noNetwork", "y");
		}
		Log.i(TAG, "startSavService >"+!SocketUtils.hasNetwork(ctx));
		ctx.startService(intent);
	}
	
	/** 
	 * 停止网络服务
	 * @param ctx
	 */
	public static void stopSocketService(Context ctx) {
		Log.i(TAG, "stopSavService");
		ctx.stopService(new Intent(ctx, SocketService.class));
	}
	
	/** 
	 * 收到广播
	 * @param ctx
	 */
	public static void onReceive(Context ctx, Intent intent) {
		// Only the system CONNECTIVITY_ACTION starts the service. The alarm's own ALARM_ACTION and
		// any other intent, including null, fall to registerAlarm.
		if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			startSocketService(ctx);
		} else {
			Log.i(TAG, "registerAlarm");
			registerAlarm(ctx);
		}
	}
	
	
	public static boolean isSocketServiceRuning(Context ctx){
		boolean isRuning = false;
	    ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	    // Only the first 100 running services are checked, so a match beyond them reports false.
	    List<RunningServiceInfo> serviceList  = manager.getRunningServices(100);
	    for(RunningServiceInfo info : serviceList) {
	        // Compared by literal class name, which must be updated if SocketService is renamed or
	        // moved.
	        if(info.service.getClassName().equals("com.teldalia.kt.loc.longsocket.SocketService"))
	        {
	        	isRuning = true;
	            break;
	        }
	    }
	 	return isRuning;
	}
}
