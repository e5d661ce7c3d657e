/*
 * An Android screen for picking a point on an AMap 2D map, either as the wearer's home address or
 * as a general location handed back to the caller. On creation it wires the views, starts the map,
 * reads coordinates and mode flags from the intent extras, falls back to the wearer's latest
 * tracked point, and centers a marker there. Each finished camera move starts an asynchronous
 * reverse geocode whose result fills the address field and the city code used by the search
 * dialog. Saving either sends a socket set or update package in home mode, or returns address, lat
 * and lon through setResult. A broadcast receiver for three location-mark actions is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.BaseActivity;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.widget.SearchDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置是: 新增提醒位置
 */
public class LocationAlertAmapActivity extends BaseActivity implements
		View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener,
		GeocodeSearch.OnGeocodeSearchListener {
	private TextView titleText;
	private ImageView locImage;
	EditText  addressEdit;
	private AMap aMap;
	private MapView mapView;
	private boolean pendingRecenter;
	/**
	 * Target coordinates from the extras or the wearer's last tracked point; 0,0 means unset and
	 * makes moveToLocation use LocationMobileAMapUtil's position instead.
	 */
	double lat;
	double lon;
	/**
	 * Marker position of the last manual-mode reverse geocode, used by searchAddress to skip
	 * repeat queries.
	 */
	double lastLatitude;
	double lastLongitude;
	
	/**
	 * Applied by moveToLocation; setupMap first zooms to 18, then the initial move animates to
	 * this level.
	 */
	float zoomLevel = 15f;
	/**
	 * 移动速度
	 */
	private int mMoveSpeed = 444;
	/**
	 * Stays true until the first map touch; while true, searchAddress geocodes lat/lon rather than
	 * the marker position.
	 */
	boolean autoLocate = true;
	Wearer wearer;
	boolean isGoHome = false;
	/**
	 * Mark type sent in the home query and set packages; an update sends the stored mark's own
	 * markType instead.
	 */
	int markType = 3;
	private boolean isPosition = false;
	/**
	 * Read by saveLocation: a non-empty list makes a home save update the first mark instead of
	 * setting a new one.
	 */
	List<LocationMark> locMarks = new ArrayList<LocationMark>();
	/**
	 * Receives this activity; registered in onCreate for the query, update and set actions.
	 */
	BroadcastReceiver locMarkReceiver = new LocationAlertAmapReceiver(this);
	public static final double DALIAN_LAT = 38.861624;
	public static final double DALIAN_LON = 121.523804;
	private String title;
	CustomProgressDialog progressDialog;
	private int screenWidth;
	private int screenHeight;
	private Marker marker;
	private GeocodeSearch geocodeSearch;
	private String address;
	private LatLng centerLatLng;
	/**
	 * Empty until a reverse geocode succeeds; passed to SearchDialog to scope its search.
	 */
	private String cityCode = "";

	/**
	 * Order matters: initViews assigns mapView before mapView.onCreate, and initData needs both
	 * the map and titleText.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_localert);
		this.initViews();
		mapView.onCreate(savedInstanceState);
		initData();
		this.registerLocMarkReceiver();
		AppUtils.activityS.add(this);
	}

	private void registerLocMarkReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.teldalia.kt.locmarkquery");
		localIntentFilter.addAction("com.teldalia.kt.locmarkupdate");
		localIntentFilter.addAction("com.teldalia.kt.locmarkset");
		this.registerReceiver(this.locMarkReceiver, localIntentFilter);
	}

	/**
	 * Coordinates are only read when their keys are present; otherwise they stay 0 and trigger the
	 * fallbacks below.
	 */
	private void initData() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
		// The instance is not kept; the class's static getLatLng and getAddress are read later as
		// fallbacks.
		new LocationMobileAMapUtil(this);
		wearer = LoveSdk.getLoveSdk().getCurrentWearer();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("mLat")) {
				lat = bundle.getDouble("mLat");
			} 
			if (bundle.containsKey("mLng")) {
				lon = bundle.getDouble("mLng");
			}
			
			if (bundle.containsKey("ISGOHOME")) {
				isGoHome = bundle.getBoolean("ISGOHOME");
			}
			
			if (bundle.containsKey("ISPOSITION")) {
				isPosition = bundle.getBoolean("ISPOSITION");
			}
			if(bundle.containsKey("title")){
				title = bundle.getString("title");
			}
		}
		
		// The tracker fallback applies only when both coordinates are exactly 0 and a latest
		// record exists for the wearer's imei.
		if (lat == 0 && lon == 0 && wearer != null && wearer.imei != null
				&& LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
			lat = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat();
			lon = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon();
		}
		
		moveToLocation(lat, lon);

		// Home mode takes priority over position mode, which takes priority over a title extra.
		if (isGoHome) {
			titleText.setText(getResources().getString(R.string.setting_gohome));
			((TextView) findViewById(R.id.loc_posi_address)).setText(getString(R.string.localert_home_address));
			SocketManager.addLocMarkQueryPkg(wearer.imei, markType, true);
		} else if (isPosition) {
			titleText.setText(getResources().getString(R.string.position_list_title));
		} else {
			if(!TextUtils.isEmpty(title)){
				titleText.setText(title);
			}else{
				titleText.setText(getResources().getString(R.string.locationalert_title));
			}
			
		}
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.ivTitleName);
		titleText.setText(getResources().getString(R.string.locationalert_title));
		ImageView leftButton = (ImageView) this.findViewById(R.id.ivTitleBtnLeftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		TextView rightButton = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.setting_save));
		rightButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.amend_mapview);

		// Screen size is used to pin the marker near the screen center in moveToLocation.
		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();

		screenHeight = wm.getDefaultDisplay().getHeight();

		((RelativeLayout) this.findViewById(R.id.layout_loc_loctype_ll)).setOnClickListener(this);
		
		((ImageView)this.findViewById(R.id.loc_posi_img)).setImageResource(R.drawable.default_generalsearch_sugg_searchicon_normal);
		addressEdit = (EditText)findViewById(R.id.loc_posi_address);
		addressEdit.setEnabled(true);
		addressEdit.setOnClickListener(this);
		
		locImage = (ImageView)this.findViewById(R.id.loc_posi_img);
		locImage.setOnClickListener(this);
	
		
	}
	/**
	 * 设置Map
	 */
	private void setupMap() {
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		// Registers this activity for camera, click and touch callbacks, which drive geocoding and
		// manual mode.
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMapTouchListener(this);
	}

	

	/**
	 * Both the address field and the search icon open the search dialog, seeded with the current
	 * cityCode.
	 */
	public void onClick(View view) {

		if (view.getId() == R.id.ivTitleBtnLeftButton) {
			this.closeActivity();
		} else if (view.getId() == R.id.ivTitleBtnRightText) {
			saveLocation();
		} else if (view.getId() == R.id.loc_posi_address
				|| view.getId() == R.id.loc_posi_img) {
			new SearchDialog(this)
					.setup(cityCode,
							new LocationAlertAmapSearchListener(this))
					.show();
		}
		
	}
	/**
	 * 保存位置
	 */
	private void saveLocation() {
		// Home mode with an existing mark updates it, using the mark's stored coordinates if the
		// marker sits at 0,0; without one it sets a new mark with the current address, which is
		// still null if no geocode has succeeded. The progress dialog is shown here and not
		// dismissed in this method.
		if (isGoHome) {		
			if (locMarks != null && locMarks.size() > 0) {
				if (marker.getPosition().latitude == 0 && marker.getPosition().longitude == 0) {
					lat = locMarks.get(0).lat;
					lon = locMarks.get(0).lon;
				} else {
					lat = marker.getPosition().latitude;
					lon = marker.getPosition().longitude;
				}
				progressDialog = new CustomProgressDialog(
						LocationAlertAmapActivity.this)
						.setImage(R.drawable.refresh_normal)
						.setMessage(getString(R.string.localert_updateing));
				progressDialog.show();
				SocketManager.addLocMarkUpdatePkg(
						locMarks.get(0).alertID, wearer.id,
						wearer.imei, locMarks.get(0).markType,
						getString(R.string.setting_gohome), lat, lon, true);

			} else {
				lat = marker.getPosition().latitude;
				lon = marker.getPosition().longitude;
				progressDialog = new CustomProgressDialog(
						LocationAlertAmapActivity.this)
						.setImage(R.drawable.refresh_normal).setMessage(
								getString(R.string.setting));
				progressDialog.show();
				SocketManager.addLocMarkSetPkg(wearer.id,
						getString(R.string.setting_gohome), markType, lat,
						lon, address, true);
			}
		}else {
			// Each field falls back separately: a marker at (0, 121.5) returns
			// LocationMobileAMapUtil's latitude with longitude 121.5; a null address uses the
			// utility's address.
			Intent intent = new Intent();
			intent.putExtra("address", address != null ? address :
				LocationMobileAMapUtil.getAddress());
			
			intent.putExtra("lat", marker.getPosition().latitude != 0 ? marker
					.getPosition().latitude :LocationMobileAMapUtil.getLatLng().latitude);
			intent
					.putExtra("lon", marker.getPosition().longitude != 0 ? marker
							.getPosition().longitude : LocationMobileAMapUtil.getLatLng().longitude);
			setResult(RESULT_OK, intent);
			closeActivity();
		}
	}

	final void closeActivity() {
		this.finish();
	}

	/**
	 * Back is handled by finishing here, and returning false skips super.onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.closeActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onPageStart("LU");
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("LU");
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Pairs with the registration in onCreate; skipping it would leak the receiver.
		this.unregisterReceiver(locMarkReceiver);
		AppUtils.activityS.remove(this);
	}

	

	/**
	 * 设置到当前位置
	 * @param lat
	 * @param lon
	 */
	final void moveToLocation(double lat, double lon) {
		// 0,0 is treated as unset, so the utility's current position is used.
		if(lat == 0 && lon == 0){
			centerLatLng = LocationMobileAMapUtil.getLatLng();	
		}else{
			centerLatLng = new LatLng(lat,  lon);
		}
		
		
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				centerLatLng, zoomLevel), mMoveSpeed, null);
		// The marker is placed at the camera's current target as read right after starting the
		// animation, not directly at centerLatLng.
		LatLng center = aMap.getCameraPosition().target;

		// The old marker is removed first so only one center marker is on the map.
		if(marker != null){
			marker.remove();
		}
		
		marker = addCenterMarker(center);
		// Pins the marker to the screen center, 15 px up, e.g. (540, 945) on a 1080x1920 screen.
		marker.setPositionByPixels(screenWidth / 2, screenHeight / 2 - 15);
	}

	/**
	 * When center is 0,0 no marker is added and the current field is returned unchanged.
	 */
	private Marker addCenterMarker(LatLng center) {
		if(center.latitude != 0 || center.longitude != 0){
			marker =  aMap.addMarker(new MarkerOptions()
			.position(center)
			.draggable(true)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.dingwei)));
		}
		
		return marker;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 1000, AMap's search success code, updates the address.
		if (rCode == 1000 ) {
			if (result != null && result.getRegeocodeAddress() != null  &&
					result.getRegeocodeAddress().getFormatAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
				address = result.getRegeocodeAddress().getFormatAddress();
				addressEdit.setText(address);
				// Puts the cursor at the end, measured on the trimmed text.
				addressEdit.setSelection(addressEdit.getText().toString().trim().length());
				// The city code scopes the next SearchDialog.
				cityCode = result.getRegeocodeAddress().getCityCode();
			} 
		} 
	}	

	/**
	 * 查询地址
	 */
	public void searchAddress() {
		// Auto mode queries lat/lon; manual mode queries the marker and skips when either
		// coordinate equals the last query. Example: last (38.86, 121.52), marker (38.86, 121.60)
		// returns early because the latitudes match.
		LatLonPoint latLongPoint = new LatLonPoint(lat, lon);
		if (!autoLocate) {
			if ((marker.getPosition().latitude == lastLatitude)
					|| (marker.getPosition().longitude == lastLongitude)) {
				return;
			}
			latLongPoint = new LatLonPoint(marker.getPosition().latitude,
					marker.getPosition().longitude);
			lastLatitude = marker.getPosition().latitude;
			lastLongitude = marker.getPosition().longitude;
			
		}
		// A new GeocodeSearch per call; its answer arrives in onRegeocodeSearched.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// 200 is the search radius in meters, in AMap's own coordinate system.
		RegeocodeQuery query = new RegeocodeQuery(latLongPoint, 200,
				"autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Every finished camera move, including the initial animation, starts a reverse geocode.
		searchAddress();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Re-centers on lat/lon only when pendingRecenter is set; every click clears it.
		if (pendingRecenter) {
			moveToLocation(lat, lon);
		}
		pendingRecenter = false;
	}

	@Override
	public void onTouch(MotionEvent event) {
		// The first touch switches to manual mode for good; nothing shown sets autoLocate back to
		// true.
		autoLocate = false;
	}
	
	
}
