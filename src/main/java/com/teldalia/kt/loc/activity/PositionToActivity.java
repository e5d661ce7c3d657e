/*
 * Shows the current wearer's saved location marks in a list where each row can be switched on or
 * off, deleted or opened for editing, and sends each change to the tracker through SocketManager.
 * onCreate builds the views, registers the receiver, then shows a progress dialog and sends the
 * first query. Broadcasts with the four registered actions go to PositionToReceiver, which is
 * built with this activity. refreshList switches between the list and an empty hint and sets the
 * right title button to add or edit. Enabling a mark also pushes a location work-mode command
 * through applyLocationWorkMode.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PositionToActivity extends CustomTitleBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView positionList;
	private TextView hintView;
	PositionListAdapter positionAdapter;
	Wearer wearer;

	CustomProgressDialog progressDialog;
	/**
	 * True means the next tap on the title button enters delete mode, so it is always the opposite
	 * of the adapter's deleteMode after toggleEditMode runs; the row and footer taps reset it to
	 * true together with setDeleteMode(false).
	 */
	boolean editMode = true;
	List<LocationMark> locationMarks = new ArrayList<LocationMark>();
	/**
	 * Alert ids gathered while in delete mode; cleared when delete mode starts and sent as one
	 * delete packet when it ends.
	 */
	List<Long> markIdsToDelete = new ArrayList<Long>();
	List<Integer> selectedPositions = new ArrayList<Integer>();

	private boolean noLocations = false;
	/**
	 * Passed unchanged by this class to every query packet.
	 */
	int queryIndex = 0;
	
	/**
	 * Built at field initialisation with this activity; registerFilters and onDestroy must stay
	 * paired, because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	BroadcastReceiver locMarkReceiver = new PositionToReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_list);
		initViews();
		// The receiver is registered before the query is sent, so a quick reply is not missed.
		registerFilters();
		loadWearerAndQuery();
		AppUtils.activityS.add(this);
	}
	/**
	 * 
	 * @Title: registerFilters
	 * @Description: method to registe the broadcast receiver
	 * @return void
	 */
	private void registerFilters(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.locmarkquery");
		filter.addAction("com.teldalia.kt.locmarkupdate");
		filter.addAction("com.teldalia.kt.locmarkdel");
		filter.addAction("com.teldalia.kt.localertset");
		registerReceiver(locMarkReceiver, filter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CL");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CL");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locMarkReceiver);
		AppUtils.activityS.remove(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example after the edit screen closes, sends the query
		// again without a progress dialog; with no current wearer nothing is sent.
		if (wearer != null) {
			SocketManager.addLocMarkQueryPkg(wearer.getWearerId(),
					queryIndex, false);
		}
	}

	/**
	 * 
	 * @Title: loadWearerAndQuery
	 * @Description: method to query loc marks
	 * @return void
	 */
	final void loadWearerAndQuery() {
		wearer = LoveSdk.getLoveSdk().currentWearer;
		// With no current wearer there is no dialog and no query, so the list keeps its empty
		// start state.
		if (wearer != null) {
			progressDialog = new CustomProgressDialog(this)
					.setImage(R.drawable.refresh_normal).setMessage(
							getString(R.string.common_loading));
			progressDialog.show();
			SocketManager.addLocMarkQueryPkg(wearer.getWearerId(),
					queryIndex, false);
		}
	}

	/**
	 * 
	 * @Title: initViews
	 * @Description: method to init the view
	 * @return void
	 */
	private void initViews() {
		setTitle(getString(R.string.position_list_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);

		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_edit));
		titleRightText.setOnClickListener(this);

		positionList = (ListView) this.findViewById(R.id.position_list);
		positionList.setOnItemClickListener(this);
		hintView = (TextView) this.findViewById(R.id.position_hint);
		positionAdapter = new PositionListAdapter(this);
		// The footer acts as the add row; adding it before setAdapter keeps it working on older
		// Android versions that reject addFooterView after an adapter is set.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.quiettime_list_footer, null);
		footerView.setOnClickListener(new AddPositionClickListener());
		positionList.addFooterView(footerView);
		positionList.setAdapter(positionAdapter);
	}

	/**
	 * 
	 * @Title: refreshList
	 * @Description: method to refresh the position list
	 * @return void
	 */
	final void refreshList() {
		titleRightText.setVisibility(View.VISIBLE);
		// Null or empty sets noLocations, so the title button becomes add and opens the editor
		// instead of toggling edit mode; the adapter is not updated in this branch, so it keeps
		// its previous rows behind the hidden list.
		if (locationMarks == null || locationMarks.size() <= 0) {
			noLocations = true;
			positionList.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(getString(R.string.position_list_hint1));
			titleRightText.setText(getString(R.string.btn_add));
		} else {
			noLocations = false;
			positionList.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
			titleRightText.setText(getString(R.string.btn_edit));
			positionAdapter.setLocations(locationMarks);
		}
	}

	/**
	 * 
	 * @Title: updateLocMark
	 * @Description: method to enable/disable the loc mark
	 * @param marks
	 * @param enabled 
	 * @param ID
	 * @return void
	 */
	final void updateLocMark(List<LocationMark> marks, boolean enabled, int ID) {
		// Sends every field of marks.get(ID) unchanged except the enabled flag; ID is a list
		// index, not an alert id, so it must be inside the list. Only enabling also applies the
		// work mode, and disabling sends just the update.
		progressDialog = new CustomProgressDialog(this)
				.setImage(R.drawable.refresh_normal).setMessage(
						getString(R.string.common_loading));
		progressDialog.show();
		SocketManager.addLocMarkUpdatePkg(marks.get(ID).alertID,
				marks.get(ID).wearerId, marks.get(ID).markType,
				marks.get(ID).name, marks.get(ID).lat,
				marks.get(ID).lon, marks.get(ID).address, enabled);
		if (enabled){
			applyLocationWorkMode();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			// With no marks the button reads add and opens the editor in create mode; otherwise it
			// toggles delete mode.
			if (noLocations) {
				Intent point = new Intent(this,PositionToEditActivity.class);
	        	point.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(point);
			} else {
				toggleEditMode();
			}
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			closeActivity();
		}
	}

	/**
	 * 
	 * @Title: toggleEditMode
	 * @Description: method to toggle the edit mode of loc marks 
	 * @return void
	 */
	private void toggleEditMode() {
		// Trace from the start state: the first tap shows save, clears both selections, turns the
		// adapter's delete mode on and sets editMode false; the second tap shows edit, sends the
		// deletions, turns delete mode off and sets editMode true.
		if (editMode) {
			titleRightText.setText(getString(R.string.btn_save));
			markIdsToDelete.clear();
			selectedPositions.clear();
		} else {
			titleRightText.setText(getString(R.string.btn_edit));
			deleteSelectedMarks();
		}
		positionAdapter.setDeleteMode(editMode);
		editMode = !editMode;
	}

	/**
	 * 
	 * @Title: deleteSelectedMarks
	 * @Description: method to delete selected loc marks
	 * @return void
	 */
	private void deleteSelectedMarks() {
		// With nothing selected no dialog is shown and no packet is sent.
		if (markIdsToDelete != null && markIdsToDelete.size() > 0) {
			progressDialog = new CustomProgressDialog(this);
			progressDialog.setImage(R.drawable.refresh_normal);
			progressDialog.setMessage(getString(R.string.common_loading));
			progressDialog.show();

			// The wearer id is looked up again by IMEI through LoveSdk instead of taken from the
			// wearer object.
			SocketManager.addLocMarkDelPkg(LoveSdk.getLoveSdk()
					.getWearerIdByImei(wearer.imei), markIdsToDelete);
		}
	}

	/**
	 * 
	 * @Title: closeActivity
	 * @Description: method to close the place page 
	 * @return void
	 */
	private void closeActivity() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false without passing the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		positionAdapter.setDeleteMode(false);
		editMode = true;
		Intent intent = new Intent(PositionToActivity.this,
				PositionToEditActivity.class);
		// The edit screen reloads marks from LoveSdk and uses this position as an index, so both
		// lists must be in the same order.
		intent.putExtra("name",
				locationMarks.get(position).name);
		intent.putExtra("position", position);
		intent.putExtra("fromPosition", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	class AddPositionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts the editor with no extras, so it opens in create mode.
			positionAdapter.setDeleteMode(false);
			editMode = true;
			Intent intent = new Intent(PositionToActivity.this,PositionToEditActivity.class);
			startActivity(intent);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	class PositionListAdapter extends BaseAdapter {
		final PositionToActivity activity = PositionToActivity.this; // for the extracted listeners

		List<LocationMark> locations = new ArrayList<LocationMark>();
		boolean showSwitch = true;

		private Context context;
		private LayoutInflater inflater;
		private boolean deleteMode;

		public PositionListAdapter(Context context) {
			super();
			this.context = context;
			notifyDataSetChanged();
		}

		/**
		 * Keeps the given list object itself, so later changes to it show after the next
		 * notifyDataSetChanged.
		 */
		public void setLocations(List<LocationMark> locations) {
			this.locations = locations;
			notifyDataSetChanged();
		}

		/**
		 * @param deleteMode
		 *            the deleteMode to set
		 */
		public void setDeleteMode(boolean deleteMode) {
			this.deleteMode = deleteMode;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The footer is not counted; ListView adds it on its own.
			return locations.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			PositionViewHolder holder = null;
			// Rows are recycled: a new view is inflated only when none is passed in, and its child
			// views are cached in the tag.
			if (convertView == null) {
				holder = new PositionViewHolder();
				this.inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.position_item, null);
				holder.container = (RelativeLayout) convertView
						.findViewById(R.id.position_item_rl);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.position_item_name);
				holder.nameText2 = (TextView) convertView
						.findViewById(R.id.position_item_name2);
				holder.selectIcon = (ImageView) convertView
						.findViewById(R.id.position_item_select);
				holder.deleteIcon = (ImageView) convertView
						.findViewById(R.id.position_item_delete);
				convertView.setTag(holder);
			} else {
				holder = (PositionViewHolder) convertView.getTag();
			}
			// Every bound field is reset first because a recycled row may still show the delete
			// icon from an earlier binding.
			holder.deleteIcon.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);
			holder.nameText.setText(locations.get(position).name);
			holder.nameText2.setVisibility(View.GONE);
			if (deleteMode) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
				// A new listener carrying this row's position is set each time a row is bound, so
				// a recycled view never acts on its old position.
				holder.deleteIcon.setOnClickListener(new MarkRemoveListener(
						this, position));
			}
			// The switch image follows the mark's enabled flag on every bind.
			if (locations.get(position).enabled) {
				holder.selectIcon.setImageResource(R.drawable.kaiguan_kai);
			} else {
				holder.selectIcon.setImageResource(R.drawable.kaiguan_guan);
			}
			holder.selectIcon.setOnClickListener(new ToggleSwitchListener(this,
					position, holder));

			return convertView;
		}

	}

	static class PositionViewHolder {
		ImageView icon;
		TextView nameText;
		TextView nameText2;
		ImageView selectIcon;
		ImageView deleteIcon;
		RelativeLayout container;
	}

	/**
	 * 
	 * @Title: applyLocationWorkMode
	 * @Description: method to auto set the location mode,
	 * only for trackers with frequently-position and week repeat support,
	 * done when the user enables a location mark
	 * @return void
	 */
	private void applyLocationWorkMode() {
    	// Returns early, sending nothing, when there is no wearer or the tracker fails either of
    	// the two FunUtils checks.
    	if (wearer == null) {
    		return;
    		
    	}
		if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
			return;
		}
		
		if (!FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
			return;
		}
		
		// Defaults used when the wearer has no stored value for a key; start and end stay empty
		// unless the rest period has exactly eight characters.
		String startTime = "";
		String endTime = "";
		String locMode = "0";
		String restPeriod = "00010600";
		String locInterval = String.valueOf(5*60);
		List<WearerPara> wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
		if (wearerParas != null && wearerParas.size() > 0){
			for (WearerPara item : wearerParas) {	
				if (item.key.equals("sleepPeriod")){
					restPeriod = item.value;
				}
				
				if (item.key.equals("locMode")){
					locMode = item.value;
				}
				
				if (item.key.equals("locInterval")){
					// Stored values are multiplied by 60, so "10" becomes "600"; a non-numeric
					// value makes Integer.parseInt throw NumberFormatException.
					locInterval = String.valueOf(Integer.parseInt(item.value)*60);
				}
			}
		}
		
		boolean sleepEnabled = false;
		// Only status 1 turns sleep on; every other value leaves it off.
		int restPeriodStatus = LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "sleepPeriod");
		
		if (restPeriodStatus == 1) {
			sleepEnabled = true;
		}else{
			sleepEnabled = false;
		}
		
		// An eight-character value splits in half, so "22000700" gives start "2200" and end
		// "0700".
		if (restPeriod.length()==8) {
			startTime = restPeriod.substring(0, 4);
			endTime = restPeriod.substring(4, 8);
		}
		
		QuietTime newQuietTime = new QuietTime(0, 1, "0000", "2359", "1111111");
		
		// This command is sent before the work-mode packet.
		String msgContent = "kt*wzgz*kq*"+wearer.imei+"*";
		SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, wearer.imei, msgContent);
		
		if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
			SocketManager.addSetWorkModeHVPkg(wearer.imei, locMode, locInterval, startTime, endTime, sleepEnabled, true,newQuietTime);
		}else{
			SocketManager.addSetWorkModePkg(wearer.imei, locMode, locInterval, startTime, endTime, sleepEnabled);
		}
		// Records locSwh as "1" locally once the packets are queued.
		LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "1", -1);
	}

}
