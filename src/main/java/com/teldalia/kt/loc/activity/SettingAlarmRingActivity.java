/*
 * Lets the user view and edit the alarm times of the current wearer's watch, up to four rows.
 * onCreate wires the views, fills the list from the alarms cached in LoveSdk for the wearer's imei
 * (or one default), asks the watch for its alarms over SocketManager and registers a receiver for
 * query, set and push broadcasts. The activity's alarmRings and the adapter's rings normally point
 * to the same list, so edits made through the adapter are what saveAlarms reads and sends. Row
 * taps open a TimePickerDialog or a MyDialog week picker, whose listeners get this activity to
 * write changes back.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.AlarmRing;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手表闹铃设置
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingAlarmRingActivity extends CustomTitleBarActivity implements
		View.OnClickListener {

	/**
	 * Footer hint; it is hidden as soon as the footer is built.
	 */
	private TextView hintView;
	private ListView listView;
	CustomProgressDialog progressDialog;

	/**
	 * Day names loaded in loadWeekNamesAndQuery; index i matches character i of an alarm's week
	 * string.
	 */
	public String[] weekNames;
	/**
	 * Day name to 1 (selected) or 0, rebuilt each time the week dialog opens.
	 */
	public Map<String, Integer> weekSelectionMap = new HashMap<String, Integer>();

	AlarmRingAdapter adapter;
	List<AlarmRing> alarmRings = new ArrayList<AlarmRing>();
	Wearer currentWearer;
	String imei;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
	 */
	BroadcastReceiver alarmReceiver = new AlarmRingReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_quiet_time);
		// initViews must run first: initData calls refreshAdapter, which needs the adapter, and it
		// overwrites the title and right-hand text that initViews set.
		initViews();
		initData();
		// Runs after initData because the query packet needs the imei found there.
		loadWeekNamesAndQuery();
		registerAlarmReceiver();

		//将本界面加入到activity管理列表里
		AppUtils.activityS.add(SettingAlarmRingActivity.this);

	}
	
	private void initData(){
		setTitle(getString(R.string.set_alarm_title));
		currentWearer = LoveSdk.getLoveSdk().currentWearer;
		if (currentWearer != null) {
			imei = currentWearer.imei;
			// Cached alarms are used only when the imei is known and its list is non-empty.
			if (imei != null &&LoveSdk.getLoveSdk().alarmRings.get(imei)!= null && LoveSdk.getLoveSdk().alarmRings.get(imei).size()>0) {
				alarmRings = LoveSdk.getLoveSdk().alarmRings.get(imei);
			}
		} 
		// With nothing cached, one alarm at "0630" is shown; times are four digits HHMM, which
		// getView splits into "06:30".
		if (alarmRings==null||alarmRings.size()<1) {
			alarmRings.add(new AlarmRing("0630"));
		}
		
		refreshAdapter();
		titleRightText.setText(getString(R.string.btn_save));
		titleRightText.setVisibility(View.VISIBLE);

	}
	
	
	private void registerAlarmReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.alarmringquery");
		intentFilter.addAction("com.teldalia.kt.alarmringset");
		intentFilter.addAction("com.teldalia.kt.alarmringpush");
		this.registerReceiver(alarmReceiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QT");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QT");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(alarmReceiver);
		//将本界面从activity管理列表里移除
		AppUtils.activityS.remove(SettingAlarmRingActivity.this);
	}
	
	/**
	 * Sends the alarm query for the wearer's imei; replies come back as broadcasts to
	 * alarmReceiver.
	 */
	private void loadWeekNamesAndQuery() {
		weekNames = getResources().getStringArray(R.array.week_text2);
		SocketManager.addTrackerAlarmRingQueryPkg(imei);
	}

	private void initViews() {
		setTitle(getString(R.string.set_quiettime_title));

		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_edit));
		titleRightText.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.set_quiettime_list);
		adapter = new AlarmRingAdapter(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		View footerLayout = inflater.inflate(R.layout.quiettime_list_footer,
				null);
		hintView = (TextView) footerLayout.findViewById(R.id.set_quiettime_hint);
		hintView.setVisibility(View.GONE);
		footerLayout.setOnClickListener(new AddRingClickListener());
		listView.addFooterView(footerLayout);
		listView.setAdapter(adapter);

		
	}

	/**
	 * refresh listView
	 *  
	 */
	private void refreshAdapter() {
		// Empty lists are not passed on, so the adapter keeps whatever list it already had.
		if (alarmRings != null && alarmRings.size()>0) {
			adapter.setRings(alarmRings);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			saveAlarms();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			exitActivity();
		}
	}

	/**
	 * Builds a copy of every row with the same time, enabled flag and week, adds the fixed value
	 * 3, refuses duplicates, then sends the set packet.
	 */
	private void saveAlarms() {
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
			return;
		} 
		
		List<AlarmRing> newRings = new ArrayList<AlarmRing>();
		for (int i = 0; i < adapter.rings.size(); i++) {
			newRings.add(new AlarmRing(adapter.rings.get(i).time,adapter.rings.get(i).isEnabled(),adapter.rings.get(i).week,3));
		}
		// Set to true when two different rows share a time; e.g. two rows at "0630" both parse to
		// 630, so a hint is shown and nothing is sent. A time that is not numeric makes
		// Long.valueOf throw.
		boolean canPush = false;
		for (int i = 0; i < newRings.size(); i++) {
			long lastTime = Long.valueOf(newRings.get(i).time);
				for (int j = 0; j < newRings.size(); j++) {
					if (i!=j) {
						long currTime = Long.valueOf(newRings.get(j).time);
						if (lastTime == currTime) {
							canPush = true;
						}
					}
				}
			
			if (canPush) {
				String alarmHint = getString(R.string.set_alarm_hint2);
				Toast.makeText(this, alarmHint, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.setting));
		progressDialog.show();
		SocketManager.addTrackerAlarmRingSetPkg(imei, newRings);
		// Clearing and refilling in place keeps the list shared with the adapter, so the screen
		// shows the copies just sent.
		alarmRings.clear();
		alarmRings.addAll(newRings);
	}

	private void setSaveText() {
		titleRightText.setText(getString(R.string.setting_save));
	}

	
	private void exitActivity() {
		finish();
	}

	/**
	 * Reads the tapped text view; "06:30" becomes "0630", giving hour 6 and minute 30. Any text
	 * that is not four characters after dropping the colon opens the picker at 00:00, in 24-hour
	 * mode.
	 */
	void showTimePicker(View view,int position,boolean isStart) {
		String currText = ((TextView) view).getText().toString().trim().replace(":", "");
		int hour = 0;
		int minute = 0;
		
		if (!"".equals(currText)&&currText.length()==4) {
			hour = Integer.parseInt(currText.substring(0, 2));
			minute = Integer.parseInt(currText.substring(2, 4));
		}
		TimePickerDialog dialog = new TimePickerDialog(SettingAlarmRingActivity.this,
				AlertDialog.THEME_HOLO_LIGHT, new AlarmTimeSetListener(this, view, position, isStart),
				hour, minute, true);
		dialog.show();

	}

	/**
	 * Replaces the row at position with a new AlarmRing carrying the new time but the old enabled
	 * flag, week and the value 3; position must be a valid index or get throws.
	 */
	void updateAlarmTime(String currText, int position, boolean isStart){
		if(adapter!=null&&adapter.rings!=null&&adapter.rings.size()>=1) {
			if(adapter.rings.get(position)!=null){
				String time =currText.replace(":", "");
				int enable = adapter.rings.get(position).isEnabled();
				String week = adapter.rings.get(position).week;

				adapter.rings.remove(position);
				// After the removal the last index equals the size; e.g. size 3, position 2 leaves
				// size 2, so the new ring is appended and lands back at index 2.
				if(position>=adapter.rings.size()){
					adapter.rings.add(new AlarmRing(time,enable,week,3));
				}else
					adapter.rings.add(position,new AlarmRing(time,enable,week,3));

				adapter.notifyDataSetChanged();

			}
		}
	}
	
	/**
	 * Nothing opens when the alarm has no week string. E.g. week "1100000" marks the first two day
	 * names 1 and the other five 0; the string must not be longer than weekNames.
	 */
	void showWeekDialog(AlarmRing alarm) {
		
		weekSelectionMap.clear();
		if (TextUtils.isEmpty(alarm.week)) {
			return;
		}
		char[] weeks = alarm.week.toCharArray();
		if (weeks==null ||weeks.length<1) {
			return;
		}
		for (int i = 0; i < weeks.length; i++) {
			if (weeks[i]=='1') {
				weekSelectionMap.put(weekNames[i], 1);
			}else{
				weekSelectionMap.put(weekNames[i], 0);
			}
		}
		String title = getString(R.string.set_quiettime_week_hint);
		MyDialog myDialog = new MyDialog(this).showWeekDialog(title, weekSelectionMap);
		myDialog.setOnMyDialogListener(new AlarmWeekDialogListener(this, myDialog, alarm));
		myDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly, the same as the title's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Row adapter over rings; getItem and getItemId are placeholders, so rows are addressed only
	 * by position.
	 */
	@SuppressLint("UseSparseArrays")
	class AlarmRingAdapter extends BaseAdapter {
		/**
		 * Lets the row listeners, which receive this adapter, reach the activity.
		 */
		final SettingAlarmRingActivity activity = SettingAlarmRingActivity.this; // for the extracted row listeners

		private LayoutInflater inflater;
		@SuppressLint("UseSparseArrays")
		public List<AlarmRing> rings = new ArrayList<AlarmRing>();

		private Context context;
		public String startText;
		public String endText;

		public AlarmRingAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Keeps the caller's list itself, so later changes to it show after the next
		 * notifyDataSetChanged.
		 */
		public void setRings(List<AlarmRing> list) {
			this.rings = list;
			notifyDataSetChanged();
		}

		/**
		 * 刷新数据
		 */
		public void refreshData(boolean isShowDeleteBtn) {
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return rings.size();
		}

		/**
		 * Reuses row views through the ViewHolder tag, so every visibility, text and listener is
		 * set again on each call to clear what a recycled row showed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				inflater = LayoutInflater.from(context);
				convertView = inflater
						.inflate(R.layout.quiettime_item, null);

				holder.startView = (TextView) convertView
						.findViewById(R.id.quiettime_item_start);
				holder.endView = (TextView) convertView
						.findViewById(R.id.quiettime_item_end);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.quiettime_item_icon);
				holder.deleteView = (ImageView) convertView
						.findViewById(R.id.quiettime_item_delet);
				holder.switchView = (ImageView) convertView
						.findViewById(R.id.quiettime_item_select);
				holder.weekLayout = convertView
						.findViewById(R.id.quiettime_week_rl);
				holder.weekSelView = (TextView) convertView
						.findViewById(R.id.quiettime_week_sel_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.weekLayout.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.GONE);
			holder.endView.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.INVISIBLE);

			if (rings.size() > 0) {
				AlarmRing ring = rings.get(position);
				// Switch icon for enabled 1 or 0; the click listener gets the ring and the holder
				// so it can change both.
				if (ring.isEnabled() == 1) {
					holder.switchView.setImageResource(R.drawable.kaiguan_kai);
				} else if (ring.isEnabled() == 0) {
					holder.switchView.setImageResource(R.drawable.kaiguan_guan);
				}
				holder.switchView.setOnClickListener(new AlarmSwitchClickListener(this,ring, holder));

				String quietStart = ring.time.substring(0, 2) + ":"+ ring.time.substring(2, 4);
				holder.startView.setText(quietStart);
				holder.startView.setEnabled(true);
				holder.startView.setBackgroundResource(R.drawable.round_gray_disable_bg);
				holder.startView.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
				holder.weekLayout.setEnabled(true);
				holder.weekSelView.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
				holder.startView.setOnClickListener(new AlarmTimeClickListener(this, position));

				// Holds the text of the row bound last, overwritten by every getView call.
				startText = holder.startView.getText().toString().trim();
				endText = holder.endView.getText().toString().trim();
				holder.weekLayout.setOnClickListener(new AlarmRingClickListener(this,ring));
				Log.e("mMaplist", "position" + position + "------");
				
				String weekText = "";
				if (!TextUtils.isEmpty(ring.week)) {
					
				char[] weeks = ring.week.toCharArray();
				if (weeks==null ||weeks.length<1) {
					
				}else{
					// Joins the selected day names with "、"; e.g. "1010000" gives name 0、name 2,
					// while all seven selected shows one string resource instead.
					int count = 0;
					for (int i = 0; i < weeks.length; i++) {
						if (weeks[i]=='1') {
							++count;
							if (!TextUtils.isEmpty( weekText)) {
								weekText = weekText +"、"+ weekNames[i];
							}else{
								weekText = weekText + weekNames[i];
							}
						}
					}
					if (count ==7) {
						weekText = getString(R.string.new_localert_tv_hint20);
					}
				}
				}
				holder.weekSelView.setText(weekText);
			}
			return convertView;
		}
	}

	/**
	 * Row views found once per inflated row and kept as the row's tag.
	 */
	static class ViewHolder {
		TextView startView;
		TextView endView;
		ImageView iconView;
		ImageView deleteView;
		ImageView switchView;
		View weekLayout;
		TextView weekSelView;
	}

	/**
	 * Footer tap: copies the current rows into a new list and appends "0001" while there are fewer
	 * than four; at four it only shows a hint.
	 */
	class AddRingClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			List<AlarmRing> rings = new ArrayList<AlarmRing>();
			rings.clear();
			if (adapter.rings!=null && adapter.rings.size()>0) {
				for (AlarmRing ring : adapter.rings) {
					rings.add(ring);
				}
			}
			if (rings.size() < 4) {
				rings.add(new AlarmRing("0001"));
				adapter.setRings(rings);
				// Points both the activity and the adapter at the new list so they stay shared.
				alarmRings = rings;
				titleRightText.setText(getString(R.string.btn_save));
			} else {
				String alarmHint = getString(R.string.set_alarm_hint1);
				Toast.makeText(SettingAlarmRingActivity.this, alarmHint, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
