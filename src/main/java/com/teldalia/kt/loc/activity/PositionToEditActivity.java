/*
 * Creates a new location mark, or renames and moves an existing one, for the current wearer.
 * Before sending a set or update packet it checks the name and keeps the mark more than 200 metres
 * from other marks. The launching intent picks the mode: with fromPosition true it reads the
 * original name and a list index, then starts an address lookup for the stored coordinates.
 * Without it, a location must arrive through onActivityResult under POSITIONTO_ADDRESS before
 * saving. Broadcasts for the three registered actions go to PositionEditReceiver.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.RegExp;

import java.util.ArrayList;
import java.util.List;

public class PositionToEditActivity extends CustomTitleBarActivity implements
		View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

	public static final double DALIAN_LAT = 38.861624;
	public static final double DALIAN_LON = 121.523804;
	private EditText nameEdit;
	private String originalName;
	int markIndex;
	/**
	 * Reloaded from LoveSdk in loadIntentData; markIndex indexes into it.
	 */
	List<LocationMark> markList = new ArrayList<LocationMark>();
	boolean fromPosition = false;

	CustomProgressDialog progressDialog;
	GeocodeSearch geocodeSearch;
	/**
	 * Request code matched in onActivityResult; a result under it must carry address, lat and lon.
	 */
	public static int POSITIONTO_ADDRESS = 0x70;

	TextView positionView;
	private String address;
	private String wearerId;
	/**
	 * Type 0 is used both to load the marks and for each new mark.
	 */
	private int markType = 0;
	/**
	 * These stay 0 until a location is picked, and savePosition treats 0, 0 as no location chosen.
	 */
	double lat;
	double lon;
	private Wearer wearer;
	private String newName;
	Intent mapIntent;
	BroadcastReceiver locMarkReceiver = new PositionEditReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_edit);
		// Views must exist before loadIntentData, because fillNameFields writes into nameEdit.
		initViews();
		loadIntentData();
		registerFilters();
		AppUtils.activityS.add(this);
	}
	
	/**
	 * 
	 * @Title: registerFilters
	 * @Description: method to registe the filter 
	 * @return void
	 */
	private void registerFilters(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.locmarkset");
		filter.addAction("com.teldalia.kt.locmarkupdate");
		filter.addAction("com.teldalia.kt.mobileaddress");
		registerReceiver(locMarkReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locMarkReceiver);
		AppUtils.activityS.remove(this);
	}

	/**
	 * 
	 * @Title: loadIntentData
	 * @Description: method to load the data from the launching intent
	 * @return void
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("name")) {
				originalName = bundle.getString("name");
			}

			if (bundle.containsKey("position")) {
				markIndex = bundle.getInt("position");
			}
			if (bundle.containsKey("fromPosition")) {
				fromPosition = bundle.getBoolean("fromPosition");
			}
		}

		// A current wearer is required here; getWearerId on null throws.
		wearer = LoveSdk.getLoveSdk().currentWearer;
		wearerId = wearer.getWearerId();

		markList = LoveSdk.getLoveSdk().trackerData.getLocationMarks(wearerId,
				markType);
		// The lookup starts only in edit mode, and only when both stored coordinates are non-zero.
		if (fromPosition && markList != null && markList.size() > 0) {
			if (markList.get(markIndex).lat != 0
					&& markList.get(markIndex).lon != 0) {
				LatLng latLonPoint = new LatLng(markList.get(markIndex).lat,
						markList.get(markIndex).lon);
				new LocationMobileGMapUtil(this).startAddressLookup(
						markList.get(markIndex).lat,
						markList.get(markIndex).lon, "PositionToEditActivity");
			}
		}
		fillNameFields();
	}

	/**
	 * 
	 * @Title: fillNameFields
	 * @Description: method to fill inthe name fields 
	 * @return void
	 */
	private void fillNameFields() {
		if (fromPosition) {
			nameEdit.setText(originalName);
			// Puts the cursor after the trimmed name.
			nameEdit.setSelection(nameEdit.getText().toString().trim().length());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored and keep the earlier address and coordinates.
		if (resultCode == RESULT_OK) {
			String mAddress = intent.getStringExtra("address");
			if (requestCode == POSITIONTO_ADDRESS) {
				positionView.setText(this
						.getString(R.string.position_edit_position)
						+ "\n"
						+ mAddress);
				address = mAddress;
				this.lat = intent.getExtras().getDouble("lat");
				this.lon = intent.getExtras().getDouble("lon");
			}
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
		titleRightText.setText(getString(R.string.btn_save));
		titleRightText.setOnClickListener(this);

		nameEdit = (EditText) this.findViewById(R.id.position_edit_name);
		positionView = (TextView) this.findViewById(R.id.position_edit_position);
		positionView.setOnClickListener(new MapOpenClickListener(
				PositionToEditActivity.this));
		nameEdit.addTextChangedListener(new PositionNameTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			savePosition();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			closeActivity();
		}
	}

	/**
	 * 
	 * @Title: savePosition
	 * @Description: method to save loc mark data
	 * @return void
	 */
	private void savePosition() {
		// The network is checked before any validation, so offline saves only show the network
		// error.
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network),
					Toast.LENGTH_SHORT).show();
			return;
		}
		newName = nameEdit.getText().toString().trim();
		if (newName != "" && newName.length() > 0) {
			if (fromPosition) {
				// If no new location was picked in edit mode, the mark's stored coordinates are
				// kept.
				if(this.lat == 0 && this.lon == 0){
					this.lat = markList.get(markIndex).lat;
					this.lon = markList.get(markIndex).lon;
				}
				if (!RegExp.StringEditRegExp(newName)) {
					Toast.makeText(this,
							getString(R.string.position_editname_hint),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// An unchanged name passes even though it is already in markList; any other name
				// must be unique. In edit mode the name extra is required, since a null
				// originalName throws here.
				if (this.originalName.equals(newName) || isNameUnique(newName)) {
					// In edit mode the mark itself is skipped by alertID, so a mark saved at its
					// own position does not clash with itself.
					if (findNearbyMarkName(new LatLng(this.lat, this.lon), true) != null) {
						String markName = findNearbyMarkName(new LatLng(
								this.lat, this.lon), true);
						Toast.makeText(
								this,
								newName
										+ String.format(
												getString(R.string.position_address_hint),
												markName), Toast.LENGTH_SHORT).show();
					} else {
						progressDialog = new CustomProgressDialog(this)
								.setImage(R.drawable.refresh_normal).setMessage(
										getString(R.string.common_loading));
						progressDialog.show();
						// Sends the mark's notice.enabled flag, so its on or off state is not
						// changed by an edit.
						SocketManager.addLocMarkUpdatePkg(
								markList.get(markIndex).alertID,
								markList.get(markIndex).wearerId,
								markList.get(markIndex).markType, newName,
								this.lat, this.lon, address,
								markList.get(markIndex).notice.enabled);
					}
				} else {
					Toast.makeText(this,
							getString(R.string.position_editname_hint2),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Create mode checks the format and uniqueness together, then tells which one
				// failed in the else branch.
				if (RegExp.StringEditRegExp(newName) && isNameUnique(newName)) {
					if (this.lat == 0 && this.lon == 0) {
						Toast.makeText(this,
								getString(R.string.position_list_hint1),
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Every existing mark counts here; for example a mark named School 150 metres
					// away shows the new name plus the hint formatted with School, and no packet
					// is sent.
					if (findNearbyMarkName(new LatLng(this.lat, this.lon), false) != null) {
						String markName = findNearbyMarkName(new LatLng(
								this.lat, this.lon), false);
						Toast.makeText(
								this,
								newName
										+ String.format(
												getString(R.string.position_address_hint),
												markName), Toast.LENGTH_SHORT).show();
					} else {
						progressDialog = new CustomProgressDialog(this)
								.setImage(R.drawable.refresh_normal).setMessage(
										getString(R.string.common_loading));
						progressDialog.show();
						SocketManager
								.addLocMarkSetPkg(wearerId, newName, markType,
										this.lat, this.lon, address, false);
					}
				} else {
					if (!RegExp.StringEditRegExp(newName)) {
						Toast.makeText(this,
								getString(R.string.position_editname_hint),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this,
								getString(R.string.position_editname_hint2),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			Toast.makeText(this, getString(R.string.position_editname_hint3),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * @Title: isNameUnique
	 * @Description: method to judge if the name is unique 
	 * @param name
	 * @return boolean
	 */
	private boolean isNameUnique(String name) {
		// Uses exact, case-sensitive String.equals; a null or empty list makes any name unique.
		if (markList != null && markList.size() > 0) {
			for (int i = 0; i < markList.size(); i++) {
				if (markList.get(i).name.equals(name)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 
	 * @Title: findNearbyMarkName
	 * @Description: method to find near by loc mark  
	 * @param currentLatLng
	 * @param boo
	 * @return String
	 */
	private String findNearbyMarkName(LatLng currentLatLng, boolean boo) {
		// Returns the first mark in list order within 200 metres, which need not be the nearest;
		// calculateLineDistance gives metres.
		if (boo) {
			if (markList != null && markList.size() > 0) {
				for (int i = 0; i < markList.size(); i++) {
					if (markList.get(i).alertID != markList.get(markIndex).alertID) {
						LatLng markLatLng = new LatLng(markList.get(i).lat,
								markList.get(i).lon);

						if (AMapUtils.calculateLineDistance(currentLatLng,
								markLatLng) <= 200) {
							return markList.get(i).name;
						}
					}
				}
			}
		} else {
			if (markList != null && markList.size() > 0) {
				for (int i = 0; i < markList.size(); i++) {
					LatLng markLatLng = new LatLng(markList.get(i).lat,
							markList.get(i).lon);

					if (AMapUtils
							.calculateLineDistance(currentLatLng, markLatLng) <= 200) {
						return markList.get(i).name;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 逆地理编码通过经纬度获取当前地址
	 * 
	 * @param latLng
	 */
	private void reverseGeocodeAsync(LatLng latLng) {
		new Thread(new GeocodeRunnable(this, latLng)).start();

	}

	private void closeActivity() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 1000 is handled; if the result has no formatted address, the earlier
		// address stays and is shown again.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				this.address = result.getRegeocodeAddress().getFormatAddress();
			}
			if (this.address != null) {
				positionView.setText(this
						.getString(R.string.position_edit_position)
						+ "\n"
						+ this.address);
			}
		}
	}

}
