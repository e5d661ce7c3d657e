/*
 * Edits a wearer's two location alerts (one for home and one for school) that share a single set
 * of weekday repeat flags. onCreate builds the views, loads any stored alert for the current
 * wearer from LoveSdk, writes default times and weekdays, queues a query through SocketManager and
 * registers LocationAlertReceiver for the set, get and update broadcasts. Addresses come from
 * LocationAlertAmapActivity through onActivityResult, or from AMap reverse geocoding when a stored
 * alert has coordinates but no address text. Saving validates every row and the time order, then
 * queues a set or update package holding two LocationAlertData, possibly after a dialog when the
 * wearer's "locSwh" status is off.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.LocationAlert;
import com.teldalia.kt.loc.data.LocationAlertData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.notice;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends CustomTitleBarActivity implements View.OnClickListener,
		GeocodeSearch.OnGeocodeSearchListener, MyDialog.OnMyDialogListener {
	/**
	 * Request codes that let onActivityResult tell which address the map picker returned.
	 */
	private static final int SELECT_HOME_ADDRESS = 110;
	private static final int SELECT_SCHOOL_ADDRESS = 111;
	private TextView homeAddressView;
	private TextView schoolAddressView;
	private TextView homeTimeView;
	private TextView inSchoolTimeView;
	private TextView outSchoolTimeView;
	private TextView weekRepeatView;
	private Intent intent;
	/**
	 * Coordinates returned by the map picker; null until a pick comes back, and preferred over the
	 * stored alert's coordinates in onClick and validateAndSave.
	 */
	private LatLng homeLatLng;
	private LatLng schoolLatLng;
	private LocationAlert locationAlert;
	Wearer wearer;
	CustomProgressDialog progressDialog;
	/**
	 * Maps each weekNames entry to 1 (repeat on that day) or 0; every loop reads it by weekNames
	 * index, so HashMap order never matters, but its size must not exceed the length of weekNames.
	 */
	public Map<String, Integer> dayFlags = new HashMap<>();
	private MyDialog weekDialog;
	private String[] weekNames;
	/**
	 * Passed into every notice that sendAlertPackage builds; no code here changes it from 0.
	 */
	private int noticeMode = 0; // 闹钟提示方式
	// 数据
	private String homeTime;// 离开家时间
	private String inSchoolTime;// 进校时间
	private String outSchoolTime;// 出校时间
	private String homeAddress;// 家地址
	private String schoolAddress;//学校地址
	private String weekdaysText;//周几
	/**
	 * Filled by validateAndSave and read by sendAlertPackage; they stay 0 when neither a picked
	 * nor a stored coordinate applies.
	 */
	private double homeLat;
	private double homeLon;
	private double schoolLat;
	private double schoolLon;
	/**
	 * Copied from the stored alert in validateAndSave, although sendAlertPackage reads the ids
	 * straight from locationAlert.
	 */
	private String homeAlertId;//家地址的闹钟Id
	private String schoolAlertId;//学校地址的闹钟Id
	//根据经纬度获取地址
	private GeocodeSearch geocodeSearch;
	/**
	 * Kept so onRegeocodeSearched can match an asynchronous result to the address row it belongs
	 * to.
	 */
	private LatLonPoint homePoint;
	private LatLonPoint schoolPoint;

	/**
	 * Built with this activity; registered in onCreate and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	BroadcastReceiver receiver = new LocationAlertReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localert_edit);
		initViews();
		loadLocationAlert();
		setupDefaults();
		registerActionReceiver();
	}

	/** 注册广播接收器 **/
	private void registerActionReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.localertset");
		intentFilter.addAction("com.teldalia.kt.localertget");
		intentFilter.addAction("com.teldalia.kt.localertupdate");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerActionReceiver; without it Android reports a leaked receiver when the
		// activity is destroyed.
		unregisterReceiver(receiver);
	}

	/* 判断闹钟信息是否存在，是否更新界面 */
	final void loadLocationAlert() {
		// With no current wearer, nothing is loaded and setupDefaults sends no query either.
		wearer = LoveSdk.getLoveSdk().getCurrentWearer();
		if (wearer != null) {
			// Stored alerts are looked up by the wearer's IMEI; a null result leaves the rows for
			// the defaults.
			locationAlert = LoveSdk.getLoveSdk().getLocationAlert(wearer.imei);
			if (locationAlert != null) {
				// 更新界面
				populateFromAlert();
			}
		}
	}

	private void initViews() {
		// Each row layout routes its clicks to onClick by view id, and its text view is cached
		// here for later reads and writes.
		setTitle(getResources().getString(R.string.locationalert_title));
		// left control
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		// right control
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_save));
		titleRightText.setOnClickListener(this);
		// Home address
		RelativeLayout homeLayout = (RelativeLayout) findViewById(R.id.rl_localert_home);
		homeLayout.setOnClickListener(this);
		homeAddressView = (TextView) findViewById(R.id.localert_homeaddress);
		// Home Time
		RelativeLayout hometimeLayout = (RelativeLayout) findViewById(R.id.rl_localert_hometime);
		hometimeLayout.setOnClickListener(this);
		homeTimeView = (TextView) findViewById(R.id.localert_hometime);
		// School Address
		RelativeLayout schoolLayout = (RelativeLayout) findViewById(R.id.rl_localert_school);
		schoolLayout.setOnClickListener(this);
		schoolAddressView = (TextView) findViewById(R.id.localert_schooladdress);
		// in School Time
		RelativeLayout inschooltimeLayout = (RelativeLayout) findViewById(R.id.rl_localert_inschooltime);
		inschooltimeLayout.setOnClickListener(this);
		inSchoolTimeView = (TextView) findViewById(R.id.localert_inschooltime);
		// out School Time
		RelativeLayout outschooltimeLayout = (RelativeLayout) findViewById(R.id.rl_localert_outschooltime);
		outschooltimeLayout.setOnClickListener(this);
		outSchoolTimeView = (TextView) findViewById(R.id.localert_outschooltime);
		// to School Repeat
		RelativeLayout toschooltimeLayout = (RelativeLayout) findViewById(R.id.rl_localert_toschooltime);
		toschooltimeLayout.setOnClickListener(this);
		weekRepeatView = (TextView) findViewById(R.id.localert_toschooltime);
		// Must be loaded before setupDefaults, which reads indexes 0 through 6, so the array needs
		// at least seven entries.
		weekNames = getResources().getStringArray(R.array.week_text);
		
	}
	/**
	 * 进入界面  初始化默认时间与重复日期
	 */
	private void setupDefaults() {
		//初始化闹钟的信息
		if (wearer != null) {
			// The progress dialog is kept in a package-visible field while the query queued below
			// is outstanding.
			progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.common_loading));
			progressDialog.show();
			SocketManager.addLocAlertQueryPkg(wearer.id);
		}
		// Default Home Time & InSchool Time & OutSchool Time
		homeTimeView.setText("18:00");
		inSchoolTimeView.setText("07:00");
		outSchoolTimeView.setText("17:00");
		//初始化 周几
		dayFlags = new HashMap<String, Integer>();
		dayFlags.clear();
		// Indexes 0 and 6 get 0 and indexes 1 through 5 get 1; for example, index 3 maps to 1 and
		// index 6 to 0.
		for (int i = 0; i < 7; i++) {
			if (i == 0 || i >= 6) {
				dayFlags.put(weekNames[i], 0);
				continue;
			}
			dayFlags.put(weekNames[i], 1);
		}	
		//拼成功后需要显示的字符串
		String weekRepeatText = "";
		// Joins the names of the enabled days with "、" in weekNames order; flags on at indexes 1
		// and 2 give "name1、name2".
		for (int i = 0; i < dayFlags.size(); i++) {
			if (dayFlags.get(weekNames[i]) == 1) {
				if (weekRepeatText != "") {
					weekRepeatText += "、" + weekNames[i];
				} else {
					weekRepeatText += weekNames[i];
				}
			}
		}
		weekRepeatView.setText(weekRepeatText);
	}


	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; ids that match none of the branches are ignored.
		if (view.getId() == R.id.ivTitleBtnLeftButton) {
			exitActivity();
		}
		else if (view.getId() == R.id.rl_localert_home) {
			intent = new Intent(this, LocationAlertAmapActivity.class);
			// The picked point is used when either coordinate is nonzero, otherwise the stored
			// alert's point; with neither, no extras are sent and the picker chooses its own
			// start.
			if (homeLatLng != null	&& (homeLatLng.latitude != 0 || homeLatLng.longitude != 0)) {
				intent.putExtra("mLat", homeLatLng.latitude);
				intent.putExtra("mLng", homeLatLng.longitude);
			} else if (locationAlert != null) {
				intent.putExtra("mLat", locationAlert.homeLat);
				intent.putExtra("mLng", locationAlert.homeLon);
			}
			// The chosen address comes back in onActivityResult under this request code.
			startActivityForResult(intent, SELECT_HOME_ADDRESS);
		}
		else if (view.getId() == R.id.rl_localert_hometime) {
			showTimePicker(homeTimeView);
		}
		else if (view.getId() == R.id.rl_localert_school) {
			intent = new Intent(this, LocationAlertAmapActivity.class);
			if (schoolLatLng != null&& (schoolLatLng.latitude != 0 || schoolLatLng.longitude != 0)) {
				intent.putExtra("mLat", schoolLatLng.latitude);
				intent.putExtra("mLng", schoolLatLng.longitude);
			} else if (locationAlert != null) {
				intent.putExtra("mLat", locationAlert.schoolLat);
				intent.putExtra("mLng", locationAlert.schoolLon);
			}
			startActivityForResult(intent, SELECT_SCHOOL_ADDRESS);
		}
		else if (view.getId() == R.id.rl_localert_inschooltime) {
			showTimePicker(inSchoolTimeView);
		}
		else if (view.getId() == R.id.rl_localert_outschooltime) {
			showTimePicker(outSchoolTimeView);
		}
		else if (view.getId() == R.id.rl_localert_toschooltime) {
			// The dialog starts from the current dayFlags; because this activity is its listener,
			// confirm and cancel come back to onConfirm and onCancel.
			weekDialog = new MyDialog(this).showListDialog(getString(R.string.dialog_title), dayFlags);
			weekDialog.setOnMyDialogListener(this);
			weekDialog.show();
		}
		else if (view.getId() == R.id.ivTitleBtnRightText) {
			// Tapping the title bar's save text runs validation and then the send.
			validateAndSave();
		}
	}

	@SuppressLint("InlinedApi")
	private void showTimePicker(View view) {
		// 读取当前显示的时间
		String defTime = ((TextView) view).getText().toString().trim().replace(":", "");
		int hour = 0;
		int min = 0;
		// 解析时间
		if (!"".equals(defTime) && defTime.length() == 4) {
			hour = Integer.parseInt(defTime.substring(0, 2));
			min = Integer.parseInt(defTime.substring(2, 4));
		}
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,TimePickerDialog.THEME_HOLO_LIGHT,
				new ViewTimeSetListener(this, view), hour, min, true);
		timePickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled picks are ignored; a successful result is read for "address", "lat" and "lon".
		if (resultCode == RESULT_OK) {
			String address = data.getStringExtra("address");
			if (requestCode == SELECT_HOME_ADDRESS) {
				homeAddressView.setText(address);
				if (locationAlert != null) {
					// The picked address is also written into the stored alert object when one is
					// loaded.
					locationAlert.setHomeAddress(address);
				}
				double lat = data.getExtras().getDouble("lat");
				double lon = data.getExtras().getDouble("lon");
				// These coordinates are what onClick and validateAndSave later prefer over the
				// stored ones.
				homeLatLng = new LatLng(lat, lon);
			} else if (requestCode == SELECT_SCHOOL_ADDRESS) {
				schoolAddressView.setText(address);
				if (locationAlert != null) {
					locationAlert.setSchoolAddress(address);
				}
				double lat = data.getExtras().getDouble("lat");
				double lon = data.getExtras().getDouble("lon");
				schoolLatLng = new LatLng(lat, lon);
			}
		}
	}

	private void validateAndSave() {
		// 家地址
		homeAddress = homeAddressView.getText().toString().trim();
		if (homeAddress == "" || homeAddress.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_inhome_hint),Toast.LENGTH_SHORT).show();
			return;
		}
		// 家时间
		homeTime = homeTimeView.getText().toString().trim();
		if (homeTime == "" || homeTime.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_hometime_hint),Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Converts "18:00" to "1800" and then to "180000", the HHmmss form that is sent.
			homeTime = homeTime.replace(":", "");
			homeTime += "00";
		}
		// 学校地址
		schoolAddress = schoolAddressView.getText().toString().trim();
		if (schoolAddress == "" || schoolAddress.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_inschool_hint),Toast.LENGTH_SHORT).show();
			return;
		}
		// 进校时间
		inSchoolTime = inSchoolTimeView.getText().toString().trim();
		if (inSchoolTime == "" || inSchoolTime.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_inschooltime_hint),Toast.LENGTH_SHORT).show();
			return;
		} else {
			inSchoolTime = inSchoolTime.replace(":", "");
			inSchoolTime += "00";
		}
		// 出校时间
		outSchoolTime = outSchoolTimeView.getText().toString().trim();
		if (outSchoolTime == "" || outSchoolTime.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_outschooltime_hint),Toast.LENGTH_SHORT).show();
			return;
		} else {
			outSchoolTime = outSchoolTime.replace(":", "");
			outSchoolTime += "00";
		}
		// 周几重复
		weekdaysText = weekRepeatView.getText().toString().trim();
		if (weekdaysText == "" || weekdaysText.length() == 0) {
			Toast.makeText(this, getString(R.string.localert_toschooltime_hint),Toast.LENGTH_SHORT).show();
			return;
		}
		//判断进出校以及回家时间先后顺序是否合理
		if(!checkTimeOrder(inSchoolTime, outSchoolTime,homeTime)){
			return;
		}
		// Coordinates start from the stored alert, then are replaced by picked ones only when both
		// latitude and longitude are nonzero, a stricter test than the one in onClick.
		if(locationAlert!=null){
			//如果存在闹钟信息，则用原来的闹钟Id
			homeAlertId = locationAlert.homeAlertId;
			schoolAlertId = locationAlert.schoolAlertId;
			homeLat = locationAlert.homeLat;
			homeLon = locationAlert.homeLon;
			schoolLat = locationAlert.schoolLat;
			schoolLon = locationAlert.schoolLon;
			if(homeLatLng!=null&&homeLatLng.latitude!= 0&&homeLatLng.longitude!= 0){
				homeLat=homeLatLng.latitude;
				homeLon=homeLatLng.longitude;
			}
			if(schoolLatLng!=null&&schoolLatLng.latitude!= 0&&schoolLatLng.longitude!= 0){
				schoolLat=schoolLatLng.latitude;
				schoolLon=schoolLatLng.longitude;
			}
		}
		else{
			if(homeLatLng!=null&&homeLatLng.latitude!= 0&&homeLatLng.longitude!= 0){
				homeLat=homeLatLng.latitude;
				homeLon=homeLatLng.longitude;
			}
			if(schoolLatLng!=null&&schoolLatLng.latitude!= 0&&schoolLatLng.longitude!= 0){
				schoolLat=schoolLatLng.latitude;
				schoolLon=schoolLatLng.longitude;
			}
		}
		// Reads the "locSwh" status for the current wearer; when it is false the dialog's listener
		// gets both this activity and the dialog, otherwise the package is sent at once.
		if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei, "locSwh")) {
			//添加提示框
			MyDialog myDialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title),getString(R.string.localert_setonhint));
			myDialog.setOnMyDialogListener(new LocationAlertDialogListener(this, myDialog));
			myDialog.show();
		}
		else{
			//保存闹钟信息
			sendAlertPackage();		
		}	
	}
	
	/**上传保存数据的方法 **/
	final void sendAlertPackage() {
		// With a stored alert, an update package reuses its home and school alert ids; otherwise a
		// set package is built without ids.
		if (locationAlert != null) {//已存在闹钟信息，更新
			double homeLat = this.homeLat;
			double homeLon = this.homeLon;
			double schoolLat = this.schoolLat;
			double schoolLon = this.schoolLon;
			// The home notice uses homeTime as both of its times, type 1 marks home and type 2
			// school, and each address is passed twice.
			notice homeNotice = new notice(true,encodeWeekdays(dayFlags), homeTime, homeTime, noticeMode);
			LocationAlertData homeAlert = new LocationAlertData(locationAlert.homeAlertId, wearer.getWearerId(),
					homeAddress, homeAddress, 1, homeLat, homeLon, homeNotice);
			
			// The school notice spans inSchoolTime to outSchoolTime; both notices carry the same
			// weekday string from encodeWeekdays.
			notice schoolNotice = new notice(true,encodeWeekdays(dayFlags), inSchoolTime, outSchoolTime, noticeMode);
			LocationAlertData schoolAlert = new LocationAlertData(locationAlert.schoolAlertId, wearer.getWearerId(),
					schoolAddress, schoolAddress, 2, schoolLat, schoolLon, schoolNotice);
			List<LocationAlertData> alertDatas = new ArrayList<>();
			alertDatas.clear();
			alertDatas.add(homeAlert);
			alertDatas.add(schoolAlert);
			SocketManager.addLocAlertUpdatePkg(alertDatas);
			
		} else {
			double homeLat = this.homeLat;
			double homeLon = this.homeLon;
			double schoolLat = this.schoolLat;
			double schoolLon = this.schoolLon;
			notice homeNotice=new notice(true,encodeWeekdays(dayFlags), homeTime, homeTime, noticeMode);
			LocationAlertData homeAlert = new LocationAlertData(wearer.getWearerId(),
					homeAddress, homeAddress, 1, homeLat, homeLon, homeNotice);
			
			notice schoolNotice=new notice(true,encodeWeekdays(dayFlags), inSchoolTime, outSchoolTime, noticeMode);
			LocationAlertData schoolAlert = new LocationAlertData(wearer.getWearerId(),
					schoolAddress, schoolAddress, 2, schoolLat, schoolLon, schoolNotice);
			List<LocationAlertData> alertDatas = new ArrayList<>();
			alertDatas.clear();
			alertDatas.add(homeAlert);
			alertDatas.add(schoolAlert);
			SocketManager.addLocAlertSetPkg(alertDatas);
		}
	}

	/**根据闹钟信息更新页面*/
	private void populateFromAlert() {
		// Stored times are turned into display form, for example "070000" into "07:00".
		homeTimeView.setText(formatTime(locationAlert.inHomeTime));
		inSchoolTimeView.setText(formatTime(locationAlert.inSchoolTime));
		outSchoolTimeView.setText(formatTime(locationAlert.outSchoolTime));
		
		// With no stored address text, the stored coordinates are reverse geocoded and the row is
		// filled later by onRegeocodeSearched.
		if(locationAlert.homeAddresss != null && locationAlert.homeAddresss !=""){
			homeAddressView.setText(locationAlert.homeAddresss);
		}else{
			homePoint = new LatLonPoint(locationAlert.homeLat, locationAlert.homeLon);
			reverseGeocode(homePoint);
		}
		
		if(locationAlert.schoolAddress != null && locationAlert.schoolAddress != ""){
			schoolAddressView.setText(locationAlert.schoolAddress);
		}else{
			schoolPoint = new LatLonPoint(locationAlert.schoolLat, locationAlert.schoolLon);
			reverseGeocode(schoolPoint);
		}
		// Replaces dayFlags with the stored trigger before the display text is rebuilt from it.
		parseNoticeTrigger(locationAlert.noticeTrigger);
		String weekRepeatText = "";
		for (int i = 0; i < dayFlags.size(); i++) {
			if (dayFlags.get(weekNames[i]) == 1) {
				if (weekRepeatText != "") {
					weekRepeatText += "、" + weekNames[i];
				} else {
					weekRepeatText += weekNames[i];
				}
			}
		}
		weekRepeatView.setText(weekRepeatText);
	}

	private void parseNoticeTrigger(String noticeTrigger) {
		if (noticeTrigger == null) {
			return;
		}
		dayFlags = new HashMap<String, Integer>();
		dayFlags.clear();
		// Each character becomes the flag for weekNames at the same index; "0111110" sets indexes
		// 1 to 5 to 1. substring(i, ++i) also advances i, a non-digit throws
		// NumberFormatException, and a trigger longer than weekNames throws an index error.
		for (int i = 0; i < noticeTrigger.length();) {
			dayFlags.put(weekNames[i], Integer.parseInt(noticeTrigger.substring(i, ++i)));
		}
	}

	private void exitActivity() {
		finish();
	}

	// 返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity through exitActivity and returns false instead of passing the
		// key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 学校重复时间
	@Override
	public void onConfirm() {
		// The dialog's selection replaces dayFlags before the dialog is dismissed, so the new text
		// below comes from the selection.
		dayFlags = weekDialog.getSelectionMap();
		if (weekDialog != null && weekDialog.isShowing()) {
			weekDialog.dismiss();
		}
		String weekRepeatText = "";
		for (int i = 0; i < dayFlags.size(); i++) {
			if (dayFlags.get(weekNames[i]) == 1) {
				if (weekRepeatText != "") {
					weekRepeatText += "、" + weekNames[i];
				} else {
					weekRepeatText += weekNames[i];
				}
			}
		}
		weekRepeatView.setText(weekRepeatText);
	}

	/**
	 * Concatenates the flags in weekNames order, the reverse of parseNoticeTrigger; flags
	 * 0,1,1,1,1,1,0 give "0111110".
	 */
	private String encodeWeekdays(Map<String, Integer> dayFlags) {
		String noticeTrigger = "";
		for (int j = 0; j < dayFlags.size(); j++) {
			noticeTrigger += String.valueOf(dayFlags.get(weekNames[j]));
		}
		return noticeTrigger;
	}

	@Override
	public void onCancel() {
		if (weekDialog != null && weekDialog.isShowing()) {
			weekDialog.dismiss();
		}
	}
	/**检测时间的先后顺序是否合理**/
	private boolean checkTimeOrder(String inSchoolTime,String outSchoolTime,String homeTime){
		// Colons are stripped, so both "07:00" and "070000" parse; compared as integers, 70000 <
		// 170000 < 180000 passes, while equal times fail.
		int inTime=Integer.parseInt(inSchoolTime.replace(":", ""));
		int outTime=Integer.parseInt(outSchoolTime.replace(":", ""));
		int newHomeTime=Integer.parseInt(homeTime.replace(":", ""));
		// Entry must come strictly before exit (hint1 otherwise), and exit strictly before the
		// home time (hint2 otherwise).
		if(inTime<outTime){
			if(outTime<newHomeTime){
				return true;
			}else{
				Toast.makeText(this, getString(R.string.localert_time_hint2),Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, getString(R.string.localert_time_hint1),Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * Strings longer than 12 characters become "yyyy-MM-dd HH:mm" from their first 12 characters,
	 * and those of 4 to 12 characters become "HH:mm", so "180000" gives "18:00"; shorter input is
	 * returned unchanged and null returns null.
	 */
	public String formatTime(String time) {
		if (time == null) {
			return null;
		}
		if (time.length() > 12) {
			time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
					+ " " + time.substring(8, 10) + ":" + time.substring(10, 12);
		} else if (time.length() >= 4) {
			time = time.substring(0, 2) + ":" + time.substring(2, 4);
		}
		return time;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) { }

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// 1000 表示查询成功
		if (rCode == 1000) {
			if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
				if (regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
					String mAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
					// When home and school were queried at the same point, a single result fills
					// both rows, because its query point matches both fields.
					if(homePoint != null && homePoint.equals(schoolPoint)){
						homeAddressView.setText(mAddress);
						schoolAddressView.setText(mAddress);
						if(locationAlert!=null){
							locationAlert.setHomeAddress(mAddress);
							locationAlert.setSchoolAddress(mAddress);
						}
					}else{
						// Otherwise the result's query point decides which row gets the address; a
						// point that matches neither is dropped.
						if(regeocodeResult.getRegeocodeQuery().getPoint().equals(homePoint)){
							homeAddressView.setText(mAddress);
							if(locationAlert!=null){
								locationAlert.setHomeAddress(mAddress);
							}
						}else if(regeocodeResult.getRegeocodeQuery().getPoint().equals(schoolPoint)){
							schoolAddressView.setText(mAddress);
							if(locationAlert!=null){
								locationAlert.setSchoolAddress(mAddress);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * A new GeocodeSearch is made on each call and answers asynchronously to onRegeocodeSearched;
	 * the query uses a radius of 200 and AMap coordinates.
	 */
	public void reverseGeocode(LatLonPoint latLonPoint) {
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(LocationAlertActivity.this);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

}
