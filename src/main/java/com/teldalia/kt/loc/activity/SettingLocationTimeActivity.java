/*
 * Edits a wearer's location-tracking plan: an on/off switch, a reporting interval picked on a seek
 * bar, and one time period with its own enable flag, start and end times and a weekday mask.
 * loadSettings reads the stored interval, the "locSwh" status and the first stored period for the
 * current wearer's imei from LoveSdk tracker data, then refreshSwitch and refreshViews copy them
 * into the views. Clicks change the enabled and quietTime fields in place. save checks them,
 * gathers the sleep period and location mode from the stored parameters, and queues a work-mode
 * packet through SocketManager while a progress dialog shows. A broadcast receiver for three
 * actions is registered in onCreate and unregistered in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 时间规划
 */
public class SettingLocationTimeActivity extends CustomTitleBarActivity implements View.OnClickListener {
	/* 定位模式开关switch */
	ImageView switchImage;
	/* 详细规划LinearLayout */
	LinearLayout detailLayout;
	// 时间规划seekbar
	SeekBar intervalSeek;
	// 时间计划提示信息
	TextView intervalHint;
	/* 时间段勾选 */
	private ImageView itemSelectImage;
	/* 开始时间 */
	private TextView startText;
	/* 结束时间 */
	private TextView endText;
	/* 重复模式 */
	LinearLayout timeLayout;
	/**
	 * Shows the selected weekdays as built by weekText; clicking it opens the week dialog.
	 */
	TextView weekSelectText;
	/* 时间段是否合法 */
	private boolean periodValid = true;
	/* 定位时间间隔 */
	String intervalSetting = "3";
	/* 定位时间间隔 */
	String intervalValue = "3";

	/**
	 * Interval string sent in packets, set by save to intervalValue times 60, so "5" becomes
	 * "300".
	 */
	String intervalMinutes;

	/**
	 * Location mode sent with the packet; save resets it to "0", then takes the stored "locMode"
	 * value if there is one.
	 */
	String locMode;

	/**
	 * HHMM start of the sleep period taken from sleepPeriod; save leaves it empty when sleepPeriod
	 * is not 8 characters long, and endTime likewise.
	 */
	String startTime;

	String endTime;

	/* 设备Wearer对象 */
	Wearer wearer;
	/**
	 * Replaced in loadSettings by the stored parameter list for the imei, which is null-checked
	 * before use.
	 */
	List<WearerPara> wearerParas = new ArrayList<WearerPara>();

	/**
	 * The single period this screen edits: the first stored entry for the imei, or a default
	 * QuietTime built with "0700" and "1900". The week dialog, the time fields and save all read
	 * or change this same object.
	 */
	QuietTime quietTime;
	/* 是否开启免打扰开关 */
	boolean sleepEnabled = false;

	CustomProgressDialog progressDialog;
	boolean changed = false;
	/**
	 * Current switch state on screen; wasEnabled keeps the value that refreshSwitch loaded.
	 */
	boolean enabled = false;
	boolean wasEnabled = false;

	/**
	 * Indexed by position in the week mask, so a mask longer than this array throws
	 * ArrayIndexOutOfBoundsException in weekText and showWeekDialog.
	 */
	public String[] weekNames;
	/**
	 * Rebuilt on each showWeekDialog call, mapping each day name to 1 or 0 for the dialog.
	 */
	public Map<String, Integer> weekChecked = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_location_time);
		// 初始化相关View
		initViews();
		// 加载设置
		loadSettings();
		// The receiver field is set when the object is built, so it already exists here; the
		// matching unregister in onDestroy throws IllegalArgumentException if this registration
		// never ran.
		registerWorkModeReceiver();
		// Kept in the shared activity list while alive and removed again in onDestroy.
		AppUtils.activityS.add(this);
	}

	private void registerWorkModeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.wearerworkmodeset");
		filter.addAction("com.teldalia.kt.wearerparaquery");
		filter.addAction("com.teldalia.kt.wearerparapush");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here pairs with the page end of the same name in onPause.
		MobclickAgent.onPageStart("LI");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LI");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		AppUtils.activityS.remove(this);
	}

	/**
	 * 初始化相关View
	 */
	private void initViews() {
		setTitle(getString(R.string.set_locationtime_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.setting_save));
		titleRightText.setOnClickListener(this);
		switchImage = (ImageView) findViewById(R.id.set_locationtime_onoff);
		switchImage.setOnClickListener(this);
		detailLayout = (LinearLayout) findViewById(R.id.set_locationtime_ll);
		// Stays hidden when there is no current wearer, because only loadSettings, through
		// refreshSwitch, makes it visible.
		detailLayout.setVisibility(View.GONE);
		intervalSeek = (SeekBar) this.findViewById(R.id.set_locationtime_seekbar);
		intervalSeek.setEnabled(true);
		// Initial value only; refreshViews replaces it once the switch is on.
		intervalSeek.setProgress(3);
		intervalHint = (TextView) findViewById(R.id.set_locationtime_hint);
		intervalSeek.setOnSeekBarChangeListener(new LocationTimeSeekBarListener(this));
		itemSelectImage = (ImageView) findViewById(R.id.locationtime_item_select);
		startText = (TextView) findViewById(R.id.locationtime_item_start);
		endText = (TextView) findViewById(R.id.locationtime_item_end);
		timeLayout = (LinearLayout) findViewById(R.id.locationtime_time_ll);
		weekSelectText = (TextView) findViewById(R.id.locationtime_week_sel_tv);
		startText.setOnClickListener(this);
		endText.setOnClickListener(this);
		itemSelectImage.setOnClickListener(this);
		weekSelectText.setOnClickListener(this);
	}

	/**
	 * 加载设置
	 */
	private void loadSettings() {
		// Loaded before the wearer check, so the week helpers can index it even when no wearer is
		// set.
		weekNames = this.getResources().getStringArray(R.array.week_text2);
		wearer = LoveSdk.getLoveSdk().currentWearer;
		if (wearer != null) {
			// 读取设备参数
			wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
			if (wearerParas != null && wearerParas.size() > 0) {
				// When the list holds several "locInterval" entries, the last one wins;
				// intervalValue starts equal to it, so save sends the stored interval unless it is
				// changed.
				for (int i = 0; i < wearerParas.size(); ++i) {
					// 定位间隔
					if (wearerParas.get(i).key.equals("locInterval")) {
						intervalSetting = wearerParas.get(i).value;
						intervalValue = intervalSetting;
					}
				}
			}

			// Only the first stored period for the imei is edited.
			if (LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei) != null
					&& LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).size() > 0) {
				quietTime = LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).get(0);
			} else {
				quietTime = new QuietTime(0, 1, "0700", "1900");
			}

			// refreshSwitch must run first, because refreshViews returns early unless enabled has
			// been set.
			refreshSwitch();
			refreshViews();
		}
	}

	/**
	 * @category 刷新状态
	 */
	final void refreshSwitch() {
		// wasEnabled takes a snapshot of the loaded status before any toggle changes enabled.
		enabled = LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh");
		wasEnabled = enabled;
		if (enabled) {
			switchImage.setImageResource(R.drawable.kaiguan_kai);
			detailLayout.setVisibility(View.VISIBLE);
			// The week-repeat row appears only for trackers that FunUtils reports as supporting
			// week repeat.
			if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
				timeLayout.setVisibility(View.VISIBLE);
			} else {
				timeLayout.setVisibility(View.GONE);
			}
		} else {
			detailLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			switchImage.setImageResource(R.drawable.kaiguan_guan);
		}
	}

	/**
	 * 设置页面显示信息
	 */
	final void refreshViews() {
		// With the switch off, the hidden detail views are left unfilled.
		if (!enabled)
			return;
		// 设置定位时间间隔提示信息
		int timeLong = Integer.parseInt(intervalSetting);
		// intervalSetting must be a decimal string, or parseInt throws. The cases map 3→2, 5→25,
		// 10→50, 20→75 and 30→98; any other value leaves the seek bar and hint as they were.
		if (timeLong == 3) {
			intervalHint.setText(this.getString(R.string.set_locationtime_hint1));
			intervalSeek.setProgress(2);
		} else if (timeLong == 5) {
			intervalHint.setText(this.getString(R.string.set_locationtime_hint2));
			intervalSeek.setProgress(25);
		} else if (timeLong == 10) {
			intervalSeek.setProgress(50);
			intervalHint.setText(this.getString(R.string.set_locationtime_hint3));
		} else if (timeLong == 20) {
			intervalSeek.setProgress(75);
			intervalHint.setText(this.getString(R.string.set_locationtime_hint4));
		} else if (timeLong == 30) {
			intervalSeek.setProgress(98);
			intervalHint.setText(this.getString(R.string.set_locationtime_hint5));
		}

		if (quietTime != null) {
			if (quietTime.enabled)
				itemSelectImage.setImageResource(R.drawable.kaiguan_kai);
			else
				itemSelectImage.setImageResource(R.drawable.kaiguan_guan);
			// getMuteBg and getMuteEd must hold at least four characters, HHMM, or substring
			// throws; "0700" is shown as "07:00".
			String startT = quietTime.getMuteBg().substring(0, 2) + ":" + quietTime.getMuteBg().substring(2, 4);
			String endT = quietTime.getMuteEd().substring(0, 2) + ":" + quietTime.getMuteEd().substring(2, 4);
			startText.setText(startT);
			endText.setText(endT);

			weekSelectText.setText(this.weekText(quietTime));
		}
	}

	/**
	 * Builds the day list from the mask: each '1' at position i adds weekNames[i], joined with
	 * "、", and any other character counts as unselected. For example "1010000" gives
	 * weekNames[0]、weekNames[2]. An empty mask gives "".
	 */
	private String weekText(QuietTime quiet) {
		String b = "";
		if (!TextUtils.isEmpty(quiet.week)) {
			char[] bb = quiet.week.toCharArray();
			if (bb != null || bb.length > 0) {
				String cc = "";
				int len = 0;
				for (int i = 0; i < bb.length; i++) {
					if (bb[i] == '1') {
						++len;
						if (!TextUtils.isEmpty(cc)) {
							cc += "、" + weekNames[i];
						} else {
							cc += weekNames[i];
						}
					}
				}

				// len counts set days, not the mask length, so exactly seven '1's selects the
				// all-week text.
				if (len == 7) {
					b = this.getString(R.string.new_localert_tv_hint20);
				} else {
					b = cc;
				}
			}
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		// changed is set even when save returns early on a failed check.
		if (v.getId() == R.id.ivTitleBtnRightText) {
			onSaveClick();
			changed = true;
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			finishPage();
		} else if (v.getId() == R.id.set_locationtime_onoff) {
			toggleSwitch();
			changed = true;
		} else if (v.getId() == R.id.locationtime_item_select) {
			toggleItemEnabled();
		} else if (v.getId() == R.id.locationtime_item_start) {
			pickTime(v);
		} else if (v.getId() == R.id.locationtime_item_end) {
			pickTime(v);
		} else if (v.getId() == R.id.locationtime_week_sel_tv) {
			// Makes sure the dialog always has a period, even when no wearer was loaded.
			if (quietTime == null)
				quietTime = new QuietTime(0, 1, "0700", "1900");
			showWeekDialog(quietTime);
		}

	}

	/**
	 * 发送推送数据
	 */
	private void sendWorkMode(String string) {
		// Uses locMode, intervalMinutes, startTime, endTime and sleepEnabled, so save must fill
		// them before calling here. When FunUtils.isOpenFrequentlyPosition is false, it queues a
		// command built from the imei, then the work-mode packet. Otherwise it only shows a dialog
		// with the given message and a WorkModeDialogListener.
		if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
			String cmd = "kt*wzgz*gb*" + wearer.imei + "*";
			SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_GB, wearer.imei, cmd);

			if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
				// The week-repeat variant also carries the switch state and the edited period.
				SocketManager.addSetWorkModeHVPkg(wearer.imei, locMode, intervalMinutes, startTime, endTime, sleepEnabled, enabled, quietTime);
			} else {
				SocketManager.addSetWorkModePkg(wearer.imei, locMode, intervalMinutes, startTime, endTime, sleepEnabled);
			}

			// The local "locSwh" status is set to "0" as soon as the packet is queued.
			LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "0", -1);
			this.progressDialog = new CustomProgressDialog(this).setIconResource(R.drawable.refresh_normal).setMessage(getString(R.string.setting));
			this.progressDialog.show();
		} else {
			MyDialog dialog = new MyDialog(SettingLocationTimeActivity.this).showMessageDialog(this.getString(R.string.dialog_title), string);
			dialog.setOnMyDialogListener(new WorkModeDialogListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * 保存数据
	 */
	private void save() {
		// Checks run in order: network, then period validity, then the week mask. Each failure
		// shows a toast and sends nothing.
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, this.getString(R.string.err_network), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!periodValid) {
			Toast.makeText(this, this.getString(R.string.set_locatiointime_period_hint), Toast.LENGTH_SHORT).show();
			return;
		}

		// A default period is made so the week check cannot hit null. With the switch on, the mask
		// must be non-empty and must not parse to 0, so "0000000" is refused.
		if (quietTime == null)
			quietTime = new QuietTime(0, 1, "0700", "1900");
		// 提示勾选星期
		if (enabled && (TextUtils.isEmpty(quietTime.week) || Integer.valueOf(quietTime.week) == 0)) {
			Toast.makeText(this, this.getString(R.string.set_quiettime_week_hint), Toast.LENGTH_SHORT).show();
			return;
		}

		// Cleared so that empty times are sent when the sleep period is not 8 characters long.
		this.endTime = "";
		this.startTime = "";
		// Default used when no "sleepPeriod" parameter is stored; the split below turns it into
		// start "0001" and end "0600".
		this.sleepPeriod = "00010600";
		String sendTime = "";
		// An interval of 0 falls back to 3 before scaling, so "0" gives "180" and "10" gives
		// "600"; a non-numeric value throws.
		sendTime = (Integer.parseInt(intervalValue) == 0 ? 3 : Integer.parseInt(intervalValue)) * 60 + "";
		this.intervalMinutes = sendTime;

		// When there are several matching entries, the last "sleepPeriod" and "locMode" win.
		this.locMode = "0";
		List<WearerPara> wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
		if (wearerSets != null && wearerSets.size() > 0) {
			for (WearerPara para : wearerSets) {
				// 免打扰时间段
				if (para.key.equals("sleepPeriod")) {
					sleepPeriod = para.value;
				}
				// 定位模式
				if (para.key.equals("locMode")) {
					locMode = para.value;
				}
			}
		}
		// 设置是否开启免打扰
		if (LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "sleepPeriod") == 1) {
			// sleepEnabled is true only when getWearerParaEnable returns exactly 1.
			sleepEnabled = true;
		} else {
			sleepEnabled = false;
		}

		// 是否设置免打扰
		if (sleepPeriod.length() == 8) {
			// Characters 0 to 4 become the HHMM start and characters 4 to 8 the HHMM end.
			startTime = sleepPeriod.substring(0, 4);
			endTime = sleepPeriod.substring(4, 8);
		}

		// Switching on queues a command built from the imei, then the packet, shows progress and
		// marks "locSwh" as "1" locally.
		if (enabled) {
			String cmd = "kt*wzgz*kq*" + wearer.imei + "*";
			SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, wearer.imei, cmd);
			if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
				SocketManager.addSetWorkModeHVPkg(wearer.imei, locMode, intervalMinutes, startTime, endTime, sleepEnabled, enabled, quietTime);
			} else {
				SocketManager.addSetWorkModePkg(wearer.imei, locMode, intervalMinutes, startTime, endTime, sleepEnabled);
			}

			this.progressDialog = new CustomProgressDialog(this).setIconResource(R.drawable.refresh_normal).setMessage(this.getString(R.string.setting));
			this.progressDialog.show();
			LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "1", -1);
		} else {
			// Switching off goes through sendWorkMode, which may show this message in a dialog
			// instead of sending.
			sendWorkMode(getString(R.string.set_loctime_setonhint3));
		}
	}

	/* 免打扰时间段 */
	private String sleepPeriod;

	/**
	 * @category 保存
	 */
	private void onSaveClick() {
		save();
	}

	/**
	 * @category 控制switch开关
	 */
	private void toggleSwitch() {
		// Both branches call refreshViews, but it fills views only in the on branch.
		enabled = enabled ? false : true;
		if (!enabled) {
			switchImage.setImageResource(R.drawable.kaiguan_guan);
			detailLayout.setVisibility(View.GONE);
			// On trackers without week repeat, timeLayout is left as refreshSwitch set it, which
			// is hidden.
			if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
				timeLayout.setVisibility(View.GONE);
			}
			refreshViews();
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			switchImage.setImageResource(R.drawable.kaiguan_kai);
			if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
				timeLayout.setVisibility(View.VISIBLE);
			}
			refreshViews();
		}
		MobclickAgent.onEvent(this, "LX");
	}

	/**
	 * @category 控制勾选开关
	 */
	private void toggleItemEnabled() {
		// Needs quietTime to be non-null, which holds after loadSettings found a wearer. The image
		// shows the new state, set just below.
		if (!quietTime.enabled) {
			itemSelectImage.setImageResource(R.drawable.kaiguan_kai);
		} else {
			itemSelectImage.setImageResource(R.drawable.kaiguan_guan);
		}
		quietTime.enabled = !quietTime.enabled;
	}

	/**
	 * @category 时间选择
	 */
	private void pickTime(View v) {
		// Seeds the 24-hour picker from the clicked field's "HH:MM" text, so "07:30" becomes
		// "0730", giving 7 and 30. Text that is not four digits once ':' is removed gives 00:00.
		// If the minute fails to parse, a parsed hour is kept. The listener receives the clicked
		// view.
		TextView v2 = (TextView) v;
		String digits = v2.getText().toString().trim().replace(":", "");
		int hour = 0;
		int minute = 0;
		try {
			if (!"".equals(digits) && digits.length() == 4) {
				hour = Integer.parseInt(digits.substring(0, 2));
				minute = Integer.parseInt(digits.substring(2, 4));
			}
		} catch (Exception e) {
			// 解析失败时使用默认分钟
		}
		TimePickerDialog tpd = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimeSetListener(this, v), hour, minute, true);
		tpd.show();
	}

	/**
	 * 校验并更新时间段
	 */
	final void updateRange() {
		// Resets validity on each call. Equal start and end, such as 08:00 and 08:00, mark the
		// period invalid, and save refuses it. Both texts must contain ':' with numeric parts.
		periodValid = true;
		String[] start = startText.getText().toString().trim().split(":");
		String[] end = endText.getText().toString().trim().split(":");
		if (Integer.parseInt(start[0]) == Integer.parseInt(end[0]) && Integer.parseInt(start[1]) == Integer.parseInt(end[1])) {
			periodValid = false;
			Toast.makeText(this, this.getString(R.string.set_locatiointime_period_hint), Toast.LENGTH_SHORT).show();
		}
		// Written even when invalid, so "07:00" and "19:00" give the range "07001900".
		quietTime.range = startText.getText().toString().trim().replace(":", "") + endText.getText().toString().trim().replace(":", "");
	}

	/**
	 * An empty mask returns without a dialog. Otherwise position i of the mask maps to
	 * weekNames[i], and the listener receives this same QuietTime to update.
	 */
	private void showWeekDialog(QuietTime quiet) {
		weekChecked.clear();
		if (TextUtils.isEmpty(quiet.week))
			return;
		char[] bb = quiet.week.toCharArray();
		if (bb != null && bb.length >= 1) {
			for (int i = 0; i < bb.length; i++) {
				if (bb[i] == '1') {
					weekChecked.put(weekNames[i], 1);
				} else {
					weekChecked.put(weekNames[i], 0);
				}
			}

			MyDialog dialog = new MyDialog(SettingLocationTimeActivity.this).showWeekDialog(this.getString(R.string.dialog_title), weekChecked);
			dialog.setOnMyDialogListener(new WeekRepeatDialogListener(this, dialog, quiet));
			dialog.show();
		}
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

	private void finishPage() {
		finish();
	}

	// 广播监听
	BroadcastReceiver receiver = new LocationTimeReceiver(this);
}
