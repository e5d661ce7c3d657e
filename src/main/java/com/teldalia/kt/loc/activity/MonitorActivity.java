package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for starting a remote listen call: the watch dials the given phone, which must already be
 * one of the wearer's family numbers.
 */
public class MonitorActivity extends CustomTitleBarActivity implements View.OnClickListener {

	private String imei;
	String phone;
	Intent intent;
	private EditText phoneEdit;
	private ImageView deleteButton;
	private TextView monitorButton;
	private TextView monitorObject;
	private CustomProgressDialog progressDialog;
	private RelativeLayout phoneWhatLayout;
	private TextView monitorText;
	private List<Wearer> wearers = new ArrayList<>();
	boolean monitoring = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_monitor);
		initViews();
		registerActionReceiver();
		loadMonitorData();
		AppUtils.activityS.add(this);
	}

	/**
	 * Extras "imei" and "phone" override the defaults. With no imei the current wearer is used.
	 * With no phone the wearer's userMobile is used. findWearer returns null when the imei is not
	 * in mWearers, and the reads of wearer below would then throw.
	 */
	private void loadMonitorData() {
		wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("imei")) {
				imei = bundle.getString("imei");
			}
			if (bundle.containsKey("phone")) {
				phone = bundle.getString("phone");
			}
		}
		
		if (TextUtils.isEmpty(imei)) {
			imei = LoveSdk.getLoveSdk().currentWearer.imei;
		}
		wearer = findWearer(imei);
		// Only a missing extra falls back. An empty "phone" extra is kept and leaves the field
		// editable, showing the hint.
		if (phone == null) {
			phone = wearer.userMobile;
		}
		
		if (TextUtils.isEmpty(phone)) {
			phoneEdit.setHint(R.string.monitor_edit_hint);
		} else {
			phoneEdit.setTextColor(getResources().getColor(R.color.color_blackgray_text));
			phoneEdit.setText(phone);
			// A prefilled number is locked. Only the delete button clears it, which leaves the
			// field disabled but empty.
			phoneEdit.setEnabled(false);
			phoneEdit.setSelection(phone.length());
		}
		
		monitorObject.setText(wearer.getWearerName());

		//查询手表设置参数
		if (FunUtils.isTrackerSupportCTTS(wearer.imei)) {
			SocketManager.addCTTSQueryPkg(wearer.imei);
        } else if(LoveSdk.getLoveSdk().getDeviceType(wearer.imei) <= 3 && !FunUtils.isT1501(wearer.imei)) {
            SocketManager.addFamilyNumbersQueryPkg(wearer.imei);
        } else {
            SocketManager.addNewFamilyNumbersQueryPkg(wearer.imei);
        }
	}

	Wearer wearer;
	
	/**
	 * Linear scan that returns the last match, so a duplicated imei resolves to the later entry.
	 * Returns null for a null list or for no match.
	 */
	public Wearer findWearer(String devimei) {
		if(wearers == null) return null;
		
		Wearer w = null;
		for (int i=0; i<wearers.size(); i++) {
			if (devimei.equals(wearers.get(i).imei)) {
				w = wearers.get(i);
			}
		}
		return w;
	}
	
	/**
	 * Must be balanced by unregisterReceiver in onDestroy. Unregistering a receiver that was never
	 * registered throws.
	 */
	private void registerActionReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.operationsend");
		intentFilter.addAction("com.teldalia.kt.wearerupdate");
		intentFilter.addAction("com.teldalia.kt.familynumberquery");
		intentFilter.addAction("com.teldalia.kt.newfamilynumberquery");
		intentFilter.addAction("com.teldalia.kt.wearerparaset");    
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnLeftButton) {
			finishPage();
		} else if(v.getId() == R.id.monitor_btn_monitor) {
			if (!SocketUtils.hasNetwork(this)) {
				Toast.makeText(this, this.getString(R.string.err_network), Toast.LENGTH_SHORT).show();
				return;
			}
			// Set once the command is queued and never cleared here, so a second tap on this
			// screen only shows the hint.
			if(monitoring) {
				Toast.makeText(this, this.getString(R.string.monitor_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			String phone = phoneEdit.getText().toString().trim();
			if(phone == "" || phone.length() <= 0){
				Toast.makeText(this, this.getString(R.string.monitor_edit_hint), Toast.LENGTH_SHORT).show();
			} else if(!isFamilyNumber(phone)) {
				MyDialog dialog = new MyDialog(this).showConfirmDialog(
		                getString(R.string.dialog_info),
		                getString(R.string.monitor_edit_hint2),
		                getString(R.string.dialog_setting),
		                getString(R.string.dialog_cancel)
		                );
			    dialog.setOnMyDialogListener(new MonitorDialogListener(this, dialog));
			    dialog.show();
			} 
			else {
				this.phone = phone;
				monitorText.setVisibility(View.VISIBLE);
				// For example, phone 13800000000 and imei 123 give "kt*dhjt*13800000000*1*123*".
				String order = "kt*dhjt*" + phone + "*1*" + wearer.imei + "*";
				SocketManager.addCMDSendPkg(LongSocketCmd.CMD_DHJT, wearer.imei, order);
				monitoring = true;
			}
		} else if (v.getId() == R.id.dele_monitor) {
			phoneEdit.setText("");
			phoneEdit.setHint(R.string.monitor_edit_hint);
		} else if (v.getId() == R.id.monitor_phone_what) {
			new MyDialog(this).showOkDialog(
	                getResources().getString(R.string.dialog_title),
	                getResources().getString(R.string.monitor_phone_what),
	                "").show();
		}
	}
	
	private void finishPage() {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			// Returning false after finishing consumes BACK without the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("M");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("M");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		AppUtils.activityS.remove(this);
	}
	
	private void initViews() {
		setTitle(getString(R.string.monitor_title));
		
		u.setVisibility(View.VISIBLE);
		u.setOnClickListener(this);

		monitorText = (TextView)findViewById(R.id.monitor_text);
		monitorText.setVisibility(View.GONE);
		monitorObject = (TextView) findViewById(R.id.monitor_object);
		phoneEdit = (EditText) findViewById(R.id.monitor_phone_num);

		deleteButton = (ImageView) findViewById(R.id.dele_monitor);
		monitorButton = (TextView) findViewById(R.id.monitor_btn_monitor);

		deleteButton.setOnClickListener(this);
		monitorButton.setOnClickListener(this);
		
		deleteButton.setFocusable(true);
		deleteButton.setFocusableInTouchMode(true);
        deleteButton.requestFocus();
        deleteButton.requestFocusFromTouch();
        
		phoneWhatLayout = (RelativeLayout) findViewById(R.id.monitor_phone_what);
		phoneWhatLayout.setOnClickListener(this);
	}

	/**
	 * Exact string match against the cached family list for this device. The branch test must
	 * match the query choice in loadMonitorData, or the other list is checked. A list not loaded
	 * yet gives false.
	 */
	final boolean isFamilyNumber(String phone) {
		if (LoveSdk.getLoveSdk().getDeviceType(wearer.imei) <= 3 
				&& !FunUtils.isT1501(wearer.imei)) {
			List<FamilyNumber> family = LoveSdk.getLoveSdk().familyNumbers.get(wearer.imei);
			if (family != null && family.size() > 0) {
				for (int i = 0; i < family.size(); i++) {
					if (phone.equals(family.get(i).mobile)) {
						return true;
					}
				}
			}
		} else {
			List<NewFamilyNumData> family = LoveSdk.getLoveSdk().newFamilyNumbers.get(wearer.imei);
			if (family != null && family.size() > 0) {
				for (int i = 0; i < family.size(); i++) {
					if (phone.equals(family.get(i).mobile)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	BroadcastReceiver receiver = new MonitorActivityReceiver(this);
}
