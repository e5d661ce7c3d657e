/*
 * Keeps Bluetooth LE GATT connections to named devices and alerts the user when one drops while
 * another app is in front. Each start command records a name/address pair from the intent and
 * restarts a one-second RssiPollTask timer. connect2 reuses a stored BluetoothGatt for the name or
 * opens a new one through GattCallback. The maps keyed by device name (gatt, address, state, flag)
 * are filled by connect2 and onStartCommand and emptied by removeDevice or closeGatt(null).
 * handleDisconnect either broadcasts to the app or vibrates, rings and notifies, then removes the
 * device; onDestroy cancels both timers and closes every gatt.
 */
package com.teldalia.kt.loc.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService extends Service {
	/**
	 * Device name to its GATT client; connect2 adds entries, removeDevice and closeGatt(null)
	 * remove them.
	 */
	HashMap<String, BluetoothGatt> connectedGatts = new HashMap<String, BluetoothGatt>();
	private static final String TAG = "BLES";

	String deviceName;
	String deviceAddress;
	Handler handler = new Handler();
	BluetoothGatt bluetoothGatt;
	int sameRssiRepeatCount;
	BluetoothAdapter bluetoothAdapter;
	BroadcastReceiver receiver = new BleStateReceiver(this);
	/**
	 * Device name to address, filled by onStartCommand; connect2 can only open a new connection
	 * for a name listed here, and the reconnect path returns at once when it is empty.
	 */
	HashMap<String, String> addressByName = new HashMap<String, String>();
	public static boolean isBleOpen = false;
	private static final int READ_RSSI_PERIOD = 1000;
	private static final int RSSI_ERROR_COUNT = 35;
	/**
	 * Static so isDeviceConnected can read it without an instance; connect2 sets a name to true
	 * when it opens a new GATT.
	 */
	public static HashMap<String, Boolean> mConnectFlag = new HashMap<String, Boolean>();
	HashMap<String, Integer> connectStates = new HashMap<String, Integer>();
	long lastRssiReadTime;
	long lastConnectTime;
	int lastRssi;
	int rssiErrorCount;
	public static boolean hasReminded = false;
	private Timer rssiTimer;
	private TimerTask rssiTask;
	Timer ringtoneTimer;
	private TimerTask ringtoneTask;

	@Override
	public IBinder onBind(Intent intent) {

		// The device fields are stored, but returning null means binders get no interface.
		deviceAddress = intent.getStringExtra("deviceAddress");
		deviceName = intent.getStringExtra("deviceName");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sameRssiRepeatCount = -1;

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction("com.teldalia.kt.BLE_CONNECT_CLOSE");
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			deviceAddress = intent.getStringExtra("deviceAddress");
			deviceName = intent.getStringExtra("deviceName");
			// A repeated start with the same name overwrites its address; a missing extra puts a
			// null key, which HashMap accepts.
			addressByName.put(deviceName, deviceAddress);
			com.teldalia.kt.utils.Log.i(TAG, "onStartCommand, deviceName=" + deviceName);
		}
		if (rssiTimer != null) {
			rssiTimer.cancel();
		}
		rssiTimer = new Timer();
		rssiTask = new RssiPollTask(this);
		// Each start command cancels the previous Timer and creates a new one, so onDestroy
		// cancels the only running one. Polling starts 10 ms later and repeats every READ_RSSI_PERIOD
		// (1000 ms).
		rssiTimer.schedule(rssiTask, 10, READ_RSSI_PERIOD);
		return super.onStartCommand(intent, flags, startId);
	}
	final BluetoothGattCallback gattCallback = new GattCallback(this);

	/**
	 * With isReconnection the work goes to ReconnectAllRunnable on a new thread. Otherwise it
	 * first calls connect() on a stored gatt for the name, and only when there is none or
	 * connect() returns false opens a new one with autoConnect false. The state map is set to
	 * STATE_CONNECTED as soon as connectGatt returns.
	 */
	final void connect2(String deviceName, boolean isReconnection) {
		if (!isBleOpen) {
			return;
		}
		if (isReconnection) {
			if (addressByName.isEmpty()) {
				return;
			}
			new Thread(new ReconnectAllRunnable(this,deviceName)).start();
		} else {
			if (!LoveSdk.getLoveSdk().isBleEnabled(LoveSdk.getLoveSdk().currentWearer.imei)) {
				return;
			}
			boolean reconnection = false;
			if (connectedGatts.containsKey(deviceName)) {
				if (connectedGatts.get(deviceName) != null) {
					if (connectedGatts.get(deviceName).connect()) {
						com.teldalia.kt.utils.Log.i(TAG, "connect.重新连接" + deviceName);
						reconnection = true;
					}
				}
			}
			if (!reconnection) {
				String address = addressByName.get(deviceName);
				if (address == null) {
					return;
				}
				BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
				com.teldalia.kt.utils.Log.i(TAG, "connect.创建连接" + deviceName);
				// isConnectTooSoon compares against this stamp, so a fresh connect also holds off
				// scheduleReconnect for 5000 ms.
				lastConnectTime = System.currentTimeMillis();
				bluetoothGatt = device.connectGatt(this, false, gattCallback);
				connectedGatts.put(deviceName, bluetoothGatt);
				connectStates.put(deviceName, BluetoothProfile.STATE_CONNECTED);
				mConnectFlag.put(deviceName,true);
			}
		}
	}

	/**
	 * Returns true at most once per window and stamps the time when it does. The first call sees
	 * lastRssiReadTime 0 and passes; after a pass at t=0, calls at 5000 and 11000 return false and
	 * one at 11001 returns true.
	 */
	public boolean shouldReadRssi() {
		long now = System.currentTimeMillis();
		long delta = now - lastRssiReadTime;
		if (delta > 1000 + 10000) {
			lastRssiReadTime = now;
			return true;
		}
		return false;
	}

	/**
	 * The check also stamps lastConnectTime when it passes, and ConnectCheckRunnable then runs on
	 * the main handler 500 ms later.
	 */
	final void scheduleReconnect(final String deviceName) {
		if (isConnectTooSoon(5000)) {
			return;
		}
		handler.postDelayed(new ConnectCheckRunnable(this, deviceName), 500);
	}

	/**
	 * Returning false has the side effect of stamping now, so of two calls in a row with 5000 the
	 * second returns true.
	 */
	public boolean isConnectTooSoon(int minInterval) {
		long now = System.currentTimeMillis();
		long delta = now - lastConnectTime;
		if (delta < minInterval) {
			return true;
		}
		lastConnectTime = now;
		return false;
	}

	final void handleDisconnect(String deviceName) {
		if (!isBleOpen) {
			return;
		}
		// When this returns early the device is not removed either.
		if (DisplayUtil.isFastDoubleClick(2000)) {
			return;
		}
		com.teldalia.kt.utils.Log.i(TAG, "notifyDisconnected");
		if (!isApplicationBroughtToBackground(BluetoothLeService.this)) {
			SendBroadcasts.sendBleDisconnected(this,deviceName);
			com.teldalia.kt.utils.Log.i(TAG, "ble disconnect to Activity");
		} else {
			Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
			// The first value is a 0 ms delay, then on and off times alternate in milliseconds;
			// repeat index -1 plays the pattern once.
			long[] pattern = { 0, 250, 200, 250, 150, 150, 75, 150, 75, 150 };
			vibrator.vibrate(pattern, -1);
			com.teldalia.kt.utils.Log.d("zdk", "ble disconnect to background");
			Uri notificationSound = Uri.parse("android.resource://" + getPackageName() + "/"
					+ R.raw.ble_sound4);
			Ringtone r = RingtoneManager.getRingtone(this, notificationSound);
			ringtoneTimer = new Timer();
			ringtoneTask = new RingtoneTask(this,deviceName,r);
			// RingtoneTask starts at once and repeats every 10000 ms on the timer's own thread;
			// onDestroy cancels it.
			ringtoneTimer.schedule(ringtoneTask, 0, 10000);
			NotifiMessage.notifyBleDisconnected(this,deviceName);
			hasReminded = true;
		}
		// Runs in both branches, so a name needs a fresh onStartCommand entry before connect2 can
		// open it again.
		removeDevice(deviceName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		com.teldalia.kt.utils.Log.d(TAG, "onDestroy");
		if (rssiTimer != null) {
			rssiTimer.cancel();
			rssiTask.cancel();
		}

		if (ringtoneTimer != null) {
			ringtoneTimer.cancel();
			ringtoneTask.cancel();
		}
		// Null closes every stored gatt and clears all per-device maps, including the static flag
		// map.
		closeGatt(null);
	}

	/**
	 * A non-null gatt is only closed and the maps are left alone; null closes all stored gatts and
	 * clears all four maps.
	 */
	void closeGatt(BluetoothGatt gatt) {
		if(gatt != null){
			gatt.close();
		} else {
			if (connectedGatts.isEmpty()) {
				return;
			}
			for(Map.Entry<String, BluetoothGatt> temp : connectedGatts.entrySet()){
				if(temp != null){
					BluetoothGatt g = temp.getValue();
					if(g != null){
						g.close();
					}
				}
			}
			connectedGatts.clear();
			addressByName.clear();
			mConnectFlag.clear();
			connectStates.clear();
		}
	}

	final void removeDevice(String deviceName) {
		if (connectedGatts.containsKey(deviceName)) {
			if (connectedGatts.get(deviceName) != null) {
				com.teldalia.kt.utils.Log.i(TAG, "removeDevice.断开连接" + deviceName);
				closeGatt(connectedGatts.get(deviceName));
			}
		}
		connectedGatts.remove(deviceName);
		addressByName.remove(deviceName);

		mConnectFlag.remove(deviceName);
		connectStates.remove(deviceName);
		// Cleared whatever name was removed, not only when it matches the current device.
		this.deviceName = null;
		this.deviceAddress = null;
	}

	/**
	 * Looks only at the top running task: true when its activity belongs to another package, false
	 * when it is this app or the list is empty.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * True only when the name has an entry set to true; a missing name logs "null" and returns
	 * false.
	 */
	public static boolean isDeviceConnected(String name) {
		boolean flag = false;
		if(mConnectFlag.size() < 1){
			return flag;
		}
		if (mConnectFlag.size() > 0) {
			if(mConnectFlag.get(name) != null && mConnectFlag.get(name).booleanValue()) {
				return true;
			}
		}
		com.teldalia.kt.utils.Log.i(TAG, "isDeviceConnected=" +String.valueOf(mConnectFlag.get(name)));
		return flag;
	}

	/**
	 * Returns the stored state for the name, or STATE_DISCONNECTED when it has none.
	 */
	public int getConnectState(String name) {
		if(connectStates.size() < 1){
			return BluetoothProfile.STATE_DISCONNECTED;
		}
		int connectState = BluetoothProfile.STATE_DISCONNECTED;
		if (connectStates.size() > 0) {
			if(connectStates.get(name) != null) {
				connectState = connectStates.get(name);
			}
		}
		return connectState;
	}

}
