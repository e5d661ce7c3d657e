/*
 * Base screen for the app's activities: each instance registers one broadcast receiver for the
 * app's device, Bluetooth and push actions when created and unregisters it when destroyed. It also
 * reports app start to the Umeng push agent and toggles a static foreground flag on
 * LoveAroundService around resume and pause. It routes back presses through an overridable hook.
 * Its HTTP and click callbacks are empty so subclasses override only what they use. A static queue
 * of class names is shared by all instances.
 */
package com.teldalia.kt.loc.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BaseActivity extends Activity implements View.OnClickListener, NetTask.IHttpHandler {

	static final String TAG = "BaseActivity";
	/**
	 * Shared by every instance across threads; starts empty because the wrapped ArrayList is
	 * empty. finalize runs on the finalizer thread, and the concurrent queue lets it remove
	 * entries while another thread reads them.
	 */
	private static final Collection<String> mActivitys = new ConcurrentLinkedQueue<String>(new ArrayList<String>());
	private String className;

	boolean isLocked;
	boolean windowFocused;

	public BaseActivity() {
		// getClass() returns the runtime class, so a CustomTitleBarActivity instance stores
		// "CustomTitleBarActivity" here rather than "BaseActivity".
		this.className = getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// Registers actionReceiver; it stays registered until onDestroy, which unregisters it.
		onConfirm();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Static and shared by all subclasses. Moving from screen A to screen B runs A.onPause
		// (false) before B.onResume (true), so the flag ends true.
		LoveAroundService.isActivityPager = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			windowFocused = true;
		} else {
			windowFocused = false;

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LoveAroundService.isActivityPager = false;

	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate through onConfirm.
		unregisterReceiver(actionReceiver);


	}

	@Override
	public void onBackPressed() {
		// A subclass returns true to consume the press. Otherwise the default back runs, and if it
		// throws, finish() closes the screen instead.
		if (!isBackHandled()) {
			try {
				super.onBackPressed();
			} catch (Throwable e) {
				finish();
			}
		}

	}


	/**
	 * The network callbacks are deliberately empty; subclasses override the ones their requests
	 * need.
	 */
	@Override
	public void NoticeError(KtAction action, int code) {
	}

	@Override
	public void NoticeSuccess(KtAction action) {

	}

	@Override
	public void NoticeHttpError(KtAction action, int errorCode) {

	}

	@Override
	public void NoticeUpDateSuccess(KtAction action) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns false only for an explicit intent whose component is in this app's package. An
	 * intent with no component, or one naming another package, returns true.
	 */
	public static boolean isMoveTaskToBack(Context context, Intent intent) {

		if (intent.getComponent() != null) {
			if (intent.getComponent().getPackageName().equals(context.getPackageName())) {
				return false;
			}
		}
		return true;
	}

	protected String getBackLabel() {
		return this.getString(R.string.btn_back);
	}

	@Override
	protected void finalize() throws Throwable {
		// Removes only the first name equal to className; the break leaves any duplicates in
		// place.
		super.finalize();
		Iterator<String> it = mActivitys.iterator();
		while (it.hasNext()) {
			String act = it.next();
			if (className.equals(act)) {
				it.remove();
				break;
			}
		}
	}

	public static String getActivitys() {
		return mActivitys.toString();
	}

	public int getTitleBarHeight() {
		return this.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
	}


	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * Default lets onBackPressed run the normal back behaviour.
	 */
	protected boolean isBackHandled() {
		return false;
	}

	public void updateWearer(Wearer wearer) {

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	protected void setContentBackground(int id) {
		// android.R.id.content is the frame holding the inflated layout, so the background sits
		// behind the whole screen body.
		View contentView = this.findViewById(android.R.id.content);
		contentView.setBackgroundResource(id);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Built per instance before onCreate runs, so it is non-null when onConfirm registers it and
	 * when onDestroy unregisters it.
	 */
	BroadcastReceiver actionReceiver = new BaseActivityReceiver(this);

	private void onConfirm() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.trackershutdownpush");

		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		intentFilter.addAction("com.teldalia.kt.ACTION_BLE_CONNECTED");
		intentFilter.addAction("com.teldalia.kt.ACTION_BLE_DISCONNECTED");
		intentFilter.addAction("com.teldalia.kt.newlocalertlogpush");

		intentFilter.addAction("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING");
		intentFilter.addAction("com.teldalia.kt.ACTION_BLE_RSSI_POSITIVE");

		intentFilter.addAction("com.teldalia.kt.positionnotify");
		intentFilter.addAction("com.teldalia.kt.outofarea");
		intentFilter.addAction("com.teldalia.kt.hitnotify");
		intentFilter.addAction("com.teldalia.kt.powernotify");
		intentFilter.addAction("com.teldalia.kt.watchnotify");
		intentFilter.addAction("com.teldalia.kt.relogin");

		intentFilter.addAction("com.teldalia.kt.localertnotify");
		intentFilter.addAction("com.teldalia.kt.newlocalertnotify");
		intentFilter.addAction("com.teldalia.kt.trackerblufriendspush");
		intentFilter.addAction("com.teldalia.kt.wearerboundpush");
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, intentFilter);
		}

	}

}
