/*
 * Lets the user pick one of three location modes, "0", "1" or "2", for the current wearer and send
 * it. loadMode marks the stored "locMode" row. Row clicks go through setMode, which updates the
 * check images and the mode field. sendMode combines the chosen mode with the stored sleep period
 * and interval, and for week-repeat trackers also with the "locSwh" status and the first stored
 * period. It then queues a work-mode packet through SocketManager and shows progress. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 定位规划
 */
public class SettingLoctionModeActivity extends CustomTitleBarActivity implements
		View.OnClickListener {
	/* 精确定位 */
	private RelativeLayout accurateLayout;
	/**
	 * Each check image pairs with a row: accurateCheck for "0", normalCheck for "1" and saveCheck
	 * for "2".
	 */
	private ImageView accurateCheck;
	/* 普通定位 */
	private RelativeLayout normalLayout;
	private ImageView normalCheck;
	/* 省电定位 */
	private RelativeLayout saveLayout;
	private ImageView saveCheck;
	/* 设备Wearer对象 */
	Wearer wearer;
	List<WearerPara> wearerParas = new ArrayList<WearerPara>();
	CustomProgressDialog progressDialog;

	private WearerPara modePara;
	private List<WearerPara> modeParas = new ArrayList<WearerPara>();
	private List<String> modeNames = new ArrayList<String>();
	/**
	 * "0", the accurate row, is sent when no stored mode is found and no row is clicked.
	 */
	private String mode = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_location_type);
		// 初始化相关View
		initViews();
		// 加载设置
		loadMode();
		// The receiver field already exists here, and onDestroy unregisters it.
		registerWorkModeReceiver();
		AppUtils.activityS.add(this);
	}
	
	private void registerWorkModeReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.teldalia.kt.wearerworkmodeset");
		filter.addAction("com.teldalia.kt.wearerparaquery");
		filter.addAction("com.teldalia.kt.wearerparapush");
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LM");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LM");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		AppUtils.activityS.remove(this);
	}

	/**
	 * @category 初始化相关View
	 */
	private void initViews() {
		setTitle(this.getString(R.string.set_locationtype_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(this.getString(R.string.setting_save));
		titleRightText.setOnClickListener(this);
		// 精确定位
		accurateLayout = (RelativeLayout) findViewById(R.id.set_loctiontype_accurate_rl);
		accurateLayout.setOnClickListener(this);
		accurateCheck = (ImageView) findViewById(R.id.set_loctiontype_accurate_img);
		// 普通定位
		normalLayout = (RelativeLayout) findViewById(R.id.set_loctiontype_normal_rl);
		normalLayout.setOnClickListener(this);
		normalCheck = (ImageView) findViewById(R.id.set_loctiontype_normal_img);
		// 省电定位
		saveLayout = (RelativeLayout) findViewById(R.id.set_loctiontype_save_rl);
		saveLayout.setOnClickListener(this);
		saveCheck = (ImageView) findViewById(R.id.set_loctiontype_save_img);
		accurateLayout.setEnabled(true);
		normalLayout.setEnabled(true);
		saveLayout.setEnabled(true);
	}

	/**
	 * @category 加载定位模式
	 */
	private void loadMode() {
		// With no current wearer, no row is marked and sendMode returns at once.
		wearer = LoveSdk.getLoveSdk().getCurrentWearer();
		if (wearer != null) {
			// 设置定位模式
			wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
			if (wearerParas != null && wearerParas.size() > 0) {
				// When there are several "locMode" entries, the last one wins.
				for(int i = 0 ; i < wearerParas.size(); ++i){
					if (wearerParas.get(i).key.equals("locMode")) {
						setMode(wearerParas.get(i).value);
					}
				}
			}
			// Device types below 3 get the alternative hint texts for the accurate and normal
			// rows.
			if(LoveSdk.getLoveSdk().getDeviceType(wearer.imei) < 3){
				((TextView)findViewById(R.id.set_loctiontype_accurate_hint)).setText(R.string.set_locationtype_accuratehint2);
				((TextView)findViewById(R.id.set_loctiontype_normal_hint)).setText(R.string.set_locationtype_normalhint2);
			}
		}
	}

	/**
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			onSaveClick();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			finishPage();
		} else if (v.getId() == R.id.set_loctiontype_accurate_rl) {
			mode = "0";
			setMode(mode);
		} else if (v.getId() == R.id.set_loctiontype_normal_rl) {
			mode = "1";
			setMode(mode);
		} else if (v.getId() == R.id.set_loctiontype_save_rl) {
			mode = "2";
			setMode(mode);
		}
	}

	/**
	 * @category 显示模式Check
	 * @param mode
	 */
	void setMode(String mode) {
		// Shows the check on one row and clears the other two with setImageURI(null). An unknown
		// code changes no image but is still stored in mode.
		if (mode.equals("0")) {
			accurateCheck.setImageResource(R.drawable.icon_gouxuan);
			normalCheck.setImageURI(null);
			saveCheck.setImageURI(null);
		} else if (mode.equals("1")) {
			accurateCheck.setImageURI(null);
			normalCheck.setImageResource(R.drawable.icon_gouxuan);
			saveCheck.setImageURI(null);
		} else if (mode.equals("2")) {
			accurateCheck.setImageURI(null);
			normalCheck.setImageURI(null);
			saveCheck.setImageResource(R.drawable.icon_gouxuan);
		}
		this.mode = mode;
	}

	/**
	 * @category 修改
	 */
	private void onSaveClick() {
		sendMode();
	}
	/**
	 * @category 发送
	 */
	private void sendMode() {
		// Does nothing without a wearer, and shows a toast without a network.
		if (wearer == null) {
			return;
		}
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, this.getString(R.string.err_network),
					Toast.LENGTH_SHORT).show();
			return;
		}
		modeParas = new ArrayList<WearerPara>();
		modePara = new WearerPara("locMode", mode, 1);
		modeParas.add(modePara);
		wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
		// startTime first holds the full 8-character sleep period, which is split below.
		String startTime = "00010600";
		String endTime = "00010600";
		boolean enabled = false;
 
		String intervalMinutes="3";
		String locMode = mode;
		if(wearerParas!=null&&wearerParas.size()>0){
			for(WearerPara para : wearerParas){
			    if(para.key.equals("sleepPeriod")){
			    	startTime = para.value;
			    }
			    if(para.key.equals("locInterval")){
			    	// The stored interval is multiplied by 60, so "5" becomes "300"; with no entry
			    	// the string "3" is sent as it is, and a non-numeric value throws.
			    	intervalMinutes = String.valueOf(Integer.parseInt(para.value)*60);
			    }
			} 
		}
		if(LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "sleepPeriod") == 1){
			enabled = true;
		}else{
			enabled = false;
		}
		// 是否设置免打扰
		if(startTime.length() == 8){
			// endTime is taken before startTime is overwritten, because both come from the same
			// string; in the other order, substring(4, 8) would run on a 4-character value.
			endTime = startTime.substring(4, 8);
			startTime = startTime.substring(0, 4);
		}else{
			// Any other length falls back to start "0001" and end "0600".
			endTime = "00010600".substring(4, 8);
			startTime = "00010600".substring(0, 4);
		}
		
		if(FunUtils.isTrackerSupportWeekRepeat(wearer.imei)){
			// The current switch status and period are sent back unchanged, so only the mode
			// differs.
			boolean locSwitchOn = LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh");
			QuietTime quiettime = null;
			// Falls back to a default period built with "0700" and "1900" when none is stored for
			// the imei.
			if(LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.size() > 0){
				if(LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei) != null){
					if(LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).size() >0){
						quiettime = LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).get(0);
					}
				}
			}
			if(quiettime == null){
				quiettime = new QuietTime(0,1,"0700","1900");
			}
			SocketManager.addSetWorkModeHVPkg(wearer.imei,locMode,intervalMinutes,startTime,endTime,enabled,locSwitchOn,quiettime);	
		}else{
			SocketManager.addSetWorkModePkg(wearer.imei,locMode,intervalMinutes,startTime,endTime,enabled);	
		}

		// Shown after the packet is queued; it is not dismissed in this file.
		progressDialog = new CustomProgressDialog(this).setIconResource(R.drawable.refresh_normal)
				.setMessage(this.getString(R.string.setting));
		progressDialog.show();
	}

	/**
	 * @category 关闭按钮
	 */
	private void finishPage() {
		finish();
	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page directly and never reaches the superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 广播监听
	BroadcastReceiver receiver = new LocationModeReceiver(this);
}
