package com.teldalia.kt.loc.longsocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.teldalia.kt.utils.Log;

/**
 * Sticky service that owns one SocketManager and the SocketTask that runs it; both are created
 * together and cleared together.
 */
public class SocketService extends Service{
	String TAG="SavService";
	private Handler handler; 

	private SocketManager socketManager;
	private SocketTask task;
	public SocketService() {
		super();
	}
	
	BroadcastReceiver receiver =new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "收到广播");
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		Log.e("onCreate", "SavService.onCreate()");
		// Callback consumes every message and does nothing with it.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return true;
			}
		});
		
	    // 	注册网络状态的变更事件
		IntentFilter filter = new IntentFilter();
		// A custom action, not the system connectivity action; the receiver only logs it.
		filter.addAction("com.teldalia.kt.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
		
		// 	创建任务
		createTask();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A task dropped when the network was lost is rebuilt once a start reports it is back.
			if (task == null && intent != null && "y".equals(intent.getStringExtra("noNetwork"))) {
				createTask();
			}
			// A task whose loop ended (a refused login, no network) cannot run again: a new one takes its place.
			if (task != null && task.getStatus() == AsyncTask.Status.FINISHED) {
				task = null;
				createTask();
			}
			//	任务存在且未运行时执行
			if (task != null && task.getStatus() != AsyncTask.Status.RUNNING) {
				// The loop never ends while connected, so it gets a pool thread rather than the
				// serial executor that every other AsyncTask.execute() shares.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				Log.e(TAG, "task.execute()");
			}
			
			if(socketManager!=null && intent != null && intent.hasExtra("noNetwork")){ //收到连接网络广播
				// Only acts while the manager is running; a "noNetwork" extra that arrives while
				// it is idle is ignored.
				if(socketManager.isruning()){//如果在连接状态中
					if("n".equals(intent.getStringExtra("noNetwork"))){
						socketManager.onDisconnected();
						try {
							Log.e("stopNetwork","stopnetwork");
							socketManager.stop();
							// Set to null only after stop() returns normally; if it is
							// interrupted, the old manager is kept.
							socketManager=null;
						} catch (InterruptedException e) {
						}
						if (task != null) {
							task.cancel(true);
							// A later start that reports the network as available rebuilds the task.
							task = null;
						}
					}else if("y".equals(intent.getStringExtra("noNetwork"))){
						SocketManager.isConnected.get();
					}
				}
			}
		} catch (Exception e) {
		}
		// START_STICKY makes the system restart the service with a null intent, hence the intent
		// != null check above.
		return START_STICKY;
	}

	/** 
	 * 创建连接服务器的任务
	 */
	private void createTask() {
		Log.e("SocketManager", "createTask");
		String userId = "user";
		// Constant user id, so this early return never happens.
		if ("".equals(userId)) {
			return;
		}
		if (task == null) {
			socketManager = new SocketManager(getApplicationContext(), handler, userId, "123456"); 
			task = new SocketTask(this,socketManager);
		}
	}
	
	
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}
		
		// Cleared before stop() so the static flag blocks reconnects while the manager shuts down.
		SocketManager.enableConn = false;
		
		if (socketManager != null) {
			try {
				socketManager.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			socketManager = null;
		}
		
		// Pairs with registerReceiver in onCreate; calling it twice would throw.
		unregisterReceiver(receiver);
		
		super.onDestroy();
	}
	
}
