/*
 * Lets the user pick one of three connection modes for the current wearer's tracker and send that
 * choice. onCreate builds the views first, then reads the stored "connectMode" parameter to
 * preselect a mode, then registers a receiver for the connect-mode set and push broadcasts.
 * Tapping a row stores the mode in selectedMode and redraws the check images through showMode.
 * Save queues a connect-mode packet through SocketManager and shows a progress dialog. The
 * activity is kept in AppUtils.activityS from creation until destruction.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingConnectModeActivity extends CustomTitleBarActivity implements View.OnClickListener {


	/**
	 * 0 为TCP模式，1为短信模式，2为短信http模式
	 */
	int selectedMode = 0;


	private RelativeLayout tcpModeView;
	private ImageView tcpModeImg;

	private RelativeLayout smsModeView;
	private ImageView smsModeImg;

	private RelativeLayout smshttpModeView;
	private ImageView smshttpModeImg;
	
	/**
	 * A new dialog is created and shown on every save; the field keeps only the latest one.
	 */
	CustomProgressDialog progressDialog;

	/**
	 * Built with a reference to this activity; registered in onCreate and unregistered in
	 * onDestroy, so those two calls must stay paired.
	 */
	BroadcastReceiver receiver = new ConnectModeSettingReceiver(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_connect_mode);

		initViews();
		// Must run after initViews, because showMode writes to the image views that initViews
		// looks up.
		loadConnectMode();

		registBroadcastEvent();

		AppUtils.activityS.add(this);
	};

	private void registBroadcastEvent() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.connectmodeset");
		filter.addAction("com.teldalia.kt.connectmodepush");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CT");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CT");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		AppUtils.activityS.remove(this);
	}

	/** 载入连接模式 **/
	final void loadConnectMode() {
		try {
			// getCurrentWearer().imei is read without a null check; any exception here, such as a
			// missing wearer or a non-numeric value, is swallowed by the empty catch. In that case
			// selectedMode stays 0 and the images keep their layout state.
			List<WearerPara> myParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(LoveSdk.getLoveSdk().getCurrentWearer().imei);
			if (myParas != null && myParas.size() > 0) {
				// The loop does not stop at the first match, so if several "connectMode" entries
				// exist, the last one wins.
				for (int i = 0; i < myParas.size(); i++) {
					// 获取连接模式
					if (myParas.get(i).key.equals("connectMode")) {
						if (myParas.get(i).value != null && myParas.get(i).value != "") {
							// For example, a stored value of "1" shows only the SMS check and sets
							// selectedMode to 1; a value such as "abc" throws
							// NumberFormatException, which the catch below absorbs.
							showMode(Integer.valueOf(myParas.get(i).value));
						}
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 控件初始化布局
	 */
	private void initViews() {
		setTitle(getString(R.string.setting_connectmode));

		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);

		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.setting_save));
		titleRightText.setOnClickListener(this);


		tcpModeView = (RelativeLayout) findViewById(R.id.set_tcp_mode_rl);
		tcpModeView.setOnClickListener(this);
		tcpModeImg = (ImageView) findViewById(R.id.set_tcp_img);

		smsModeView = (RelativeLayout) findViewById(R.id.set_sms_mode_rl);
		smsModeView.setOnClickListener(this);
		smsModeImg = (ImageView) findViewById(R.id.set_sms_img);

		smshttpModeView = (RelativeLayout) findViewById(R.id.set_smshttp_mode_rl);
		smshttpModeView.setOnClickListener(this);
		smshttpModeImg = (ImageView) findViewById(R.id.set_smshttp_img);

		tcpModeView.setEnabled(true);
		smsModeView.setEnabled(true);
		smshttpModeView.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id: the two title-bar ids mean save and back, and the
		// three row ids mean a mode.
		if (v.getId() == R.id.ivTitleBtnRightText) {
			// 保存
			sendConnectMode();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			// 后退
			closePage();
		} else if (v.getId() == R.id.set_tcp_mode_rl) {
			selectedMode = 0;
			showMode(selectedMode);
		} else if (v.getId() == R.id.set_sms_mode_rl) {
			selectedMode = 1;
			showMode(selectedMode);
		} else if (v.getId() == R.id.set_smshttp_mode_rl) {
			selectedMode = 2;
			showMode(selectedMode);
		}

	}

	/**
	 * Shows exactly one check image for codes 0, 1 and 2; for example, code 2 hides the TCP and
	 * SMS images and shows the SMS-HTTP one. Any other code leaves visibility unchanged but is
	 * still stored in selectedMode.
	 */
	private void showMode(int code) {
		if (code == 0) {
			tcpModeImg.setVisibility(View.VISIBLE);
			smsModeImg.setVisibility(View.GONE);
			smshttpModeImg.setVisibility(View.GONE);
		} else if (code == 1) {
			tcpModeImg.setVisibility(View.GONE);
			smsModeImg.setVisibility(View.VISIBLE);
			smshttpModeImg.setVisibility(View.GONE);
		} else if (code == 2) {
			tcpModeImg.setVisibility(View.GONE);
			smsModeImg.setVisibility(View.GONE);
			smshttpModeImg.setVisibility(View.VISIBLE);
		}
		selectedMode = code;
	}

	/** 设置连接模式 **/
	private void sendConnectMode() {
		try {
			//当前无网络连接，弹出提示
			if(!SocketUtils.hasNetwork(this)){
				Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
				return;
			}
			SocketManager.addTrackerConnectModeSetPkg(LoveSdk.getLoveSdk().getCurrentWearer().imei, selectedMode);
			// The dialog is shown only after the packet has been queued; if the call above throws,
			// the catch skips the dialog entirely.
			progressDialog = new CustomProgressDialog(this).setProgressIcon(R.drawable.refresh_normal).setProgressMessage(getString(R.string.setting));
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	private void closePage() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the page, and returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
