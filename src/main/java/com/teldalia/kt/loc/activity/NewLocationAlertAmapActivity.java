/*
 * Lets the user choose a point on an AMap 2D map for a location alert and hands it back to the
 * calling screen. onCreate builds the views and then the map, and initData centres the camera and
 * a marker on coordinates taken from the intent, the current wearer's last tracked position, or
 * LocationMobileAMapUtil. Each time the camera stops, searchAddress starts an asynchronous reverse
 * geocode, and onRegeocodeSearched writes the address and city code back into the fields and the
 * edit box. Save returns address, coordinates and city code as RESULT_OK. An "isnotice" extra
 * makes the page read-only.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.BaseActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.widget.SearchDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 位置警报地图选点页面
 */
public class NewLocationAlertAmapActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener {

    private AMap aMap;
    private MapView mapView;
    private Wearer wearer;
    private TextView titleView;
    private ImageView posiImage;
    EditText addressEdit;
    private Marker locationMarker;
    /**
     * Target zoom for moveToLatLng; initMap first jumps to 18, then moveToLatLng animates the
     * camera to this level.
     */
    float zoomLevel = 15f;
    /**
     * Filled in initViews and used to pin the marker at a fixed screen point slightly above the
     * centre.
     */
    private int screenWidth, screenHeight;
    /**
     * Starting coordinates from the extras or the last tracked location; while isCameraAuto holds,
     * searchAddress geocodes these instead of the marker position.
     */
    private double lat, lon;
    /**
     * Starts as the "address" extra; outside notice mode each successful reverse geocode replaces
     * it, and returnResult sends it back.
     */
    private String address;
    private String title;
    /**
     * Set by the mere presence of the "isnotice" key; its value is never read.
     */
    private boolean isNotice;
    /**
     * Read and cleared in onMapClick, which recentres on lat/lon only when it is true.
     */
    private boolean recenterPending;
    private GeocodeSearch geocodeSearch;

    /**
     * Camera animation length in milliseconds, as passed to animateCamera.
     */
    private int animateDuration = 444;
    /**
     * Marker position of the last lookup made after a user touch, so that searchAddress can skip
     * an unchanged spot.
     */
    double latitude, longitude;
    /**
     * True until the first map touch; then searchAddress switches from lat/lon to the marker's
     * position.
     */
    boolean isCameraAuto = true;
    /**
     * Empty until a reverse geocode succeeds; it scopes the search dialog and is returned to the
     * caller.
     */
    private String cityCode = "";// 记录当前城市区号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_localert);
        // initViews must come first because it finds mapView, and mapView.onCreate must run before
        // initData calls getMap.
        initViews();
        mapView.onCreate(savedInstanceState);
        initData();
        // Registered in the shared activity list; onDestroy removes it again.
        AppUtils.activityS.add(this);
    }

    private void initData() {
        // The static getLatLng and getAddress of this utility serve below as fallbacks when no
        // coordinates or address are known.
        new LocationMobileAMapUtil(this);
        wearer = LoveSdk.getLoveSdk().currentWearer;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("lat"))
                lat = bundle.getDouble("lat");
            if (bundle.containsKey("lon"))
                lon = bundle.getDouble("lon");
            if (bundle.containsKey("address"))
                address = bundle.getString("address");
            if (bundle.containsKey("title"))
                title = bundle.getString("title");
            if (bundle.containsKey("isnotice"))
                isNotice = true;
        }
        // initMap runs only after the extras are parsed, so isNotice is already known when it
        // decides whether to disable scrolling.
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
        // Opened without lat/lon extras, both are 0, so the wearer's last tracked position is used
        // if the map has an entry for its IMEI.
        if (lat == 0 && lon == 0 && wearer != null && wearer.imei != null
                && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
            lat = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat();
            lon = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon();
        }
        // If the point is still 0,0, moveToLatLng falls back to LocationMobileAMapUtil.getLatLng.
        moveToLatLng(lat, lon);
        addressEdit.setText(address);
        if (TextUtils.isEmpty(title))
            titleView.setText(getResources().getString(R.string.locationalert_title));
        else
            titleView.setText(title);
        // Notice mode: the address cannot be edited, the search row and search icon do nothing,
        // and the save button is hidden.
        if (isNotice) {
            addressEdit.setEnabled(false);
            addressEdit.setFocusable(false);
            RelativeLayout typeLayout = (RelativeLayout) findViewById(R.id.layout_loc_loctype_ll);
            typeLayout.setEnabled(false);
            posiImage.setVisibility(View.GONE);
            findViewById(R.id.ivTitleBtnRightText).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.ivTitleName);
        titleView.setText(getResources().getString(R.string.locationalert_title));
        ImageView leftImage = (ImageView) findViewById(R.id.ivTitleBtnLeftButton);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(R.id.ivTitleBtnRightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.setting_save));
        rightText.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.amend_mapview);
        WindowManager windowManager = this.getWindowManager();
        // Display size in pixels from the window's default display; moveToLatLng uses it to place
        // the marker.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        RelativeLayout scanLayout = (RelativeLayout) findViewById(R.id.layout_loc_loctype_ll);
        scanLayout.setOnClickListener(this);
        // loc_posi_img is the same view that is later kept as posiImage; here only its icon is
        // changed to the search image.
        ImageView scanImage = (ImageView) findViewById(R.id.loc_posi_img);// 设置为默认搜索按钮图片
        scanImage.setImageResource(R.drawable.default_generalsearch_sugg_searchicon_normal);
        addressEdit = (EditText) findViewById(R.id.loc_posi_address);
        addressEdit.setEnabled(true);
        addressEdit.setOnClickListener(this);
        posiImage = (ImageView) findViewById(R.id.loc_posi_img);
        posiImage.setOnClickListener(this);
    }

    private void initMap() {
        UiSettings setting = aMap.getUiSettings();
        setting.setZoomControlsEnabled(false);// 缩放按钮
        if (isNotice)
            setting.setScrollGesturesEnabled(false);// 拖动
        // Start close in at zoom 18; moveToLatLng then animates to zoomLevel.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Camera-finish events trigger the address lookup, and touch events turn off isCameraAuto.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            returnResult();
        } else if (v.getId() == R.id.loc_posi_address || v.getId() == R.id.loc_posi_img) {
            // Opens place search limited to the current city code; the listener gets this activity
            // to act on the result.
            SearchDialog sd = new SearchDialog(this);
            sd.setup(cityCode, new NewLocationAlertAmapSearchListener(this)).show();
        }
    }

    private void returnResult() {
        Intent resultIntent = new Intent();
        // Falls back to the utility's address when no extra or geocode has set one.
        resultIntent.putExtra("address", (address != null ? address : LocationMobileAMapUtil.getAddress()));
        // Latitude and longitude are chosen separately: a marker at (0, 116.4) returns the
        // fallback latitude with the marker's longitude.
        resultIntent.putExtra("lat", (locationMarker.getPosition().latitude != 0 ? locationMarker.getPosition() : LocationMobileAMapUtil.getLatLng()).latitude);
        resultIntent.putExtra("lon", (locationMarker.getPosition().longitude != 0 ? locationMarker.getPosition() : LocationMobileAMapUtil.getLatLng()).longitude);
        // Empty when no reverse geocode has succeeded yet.
        resultIntent.putExtra("cityCode", cityCode);
        setResult(Activity.RESULT_OK, resultIntent);
        closeActivity();
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity lifecycle calls so that it can resume, pause, save
        // and release its map.
        mapView.onResume();
        MobclickAgent.onPageStart("LU");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("LU");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        AppUtils.activityS.remove(this);
    }

    /**
     * Animates the camera to the point, replaces the marker at the camera target, then pins it to
     * screen pixels so it stays fixed while the map moves underneath. Example: a 1080x1920 screen
     * puts it at (540, 945).
     */
    final void moveToLatLng(double lat2, double lon2) {
        // 0,0 means "no location known" and switches to the utility's current position.
        if (lat2 == 0 && lon2 == 0) {
            center = LocationMobileAMapUtil.getLatLng();
        } else {
            center = new LatLng(lat2, lon2);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel), animateDuration, null);
        LatLng mapCenter = aMap.getCameraPosition().target;

        // Removing the old marker keeps a single location marker on the map.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = addLocationMarker(mapCenter);
        locationMarker.setPositionByPixels(screenWidth / 2, (int) (screenHeight / 2 - 15));
    }

    private LatLng center;

    /**
     * Adds a draggable marker only when the point is not 0,0; otherwise no marker is added and the
     * field's current value is returned unchanged.
     */
    private Marker addLocationMarker(LatLng latlng) {
        if (latlng.latitude != 0 || latlng.longitude != 0)
            locationMarker = aMap.addMarker(new MarkerOptions().position(latlng).draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.dingwei)));
        return locationMarker;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful result with a formatted address changes any state; failures leave the
        // text and city code as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && null != result) {
            if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                    // Notice mode keeps the original address and appends the looked-up position as
                    // a second line, leaving the address field untouched.
                    if (isNotice) {
                        addressEdit.setText(address + "\n" + getString(R.string.position_edit_position) + ":" + result.getRegeocodeAddress().getFormatAddress());
                    } else {
                        address = result.getRegeocodeAddress().getFormatAddress();
                        addressEdit.setText(address);
                    }
                    // The cursor goes to the end of the trimmed text.
                    addressEdit.setSelection(addressEdit.getText().toString().trim().length());
                    // Refreshed on every successful lookup, so it follows the area shown on the
                    // map.
                    cityCode = result.getRegeocodeAddress().getCityCode();
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    public void searchAddress() {
        LatLonPoint mLatLonPoint = new LatLonPoint(lat, lon);
        // After a user touch, the marker's position is looked up; it returns early without a query
        // when either coordinate equals the last looked-up value.
        if (!isCameraAuto) {
            if (locationMarker.getPosition().latitude == latitude || locationMarker.getPosition().longitude == longitude) {
                return;
            }
            mLatLonPoint = new LatLonPoint(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude);
            latitude = locationMarker.getPosition().latitude;
            longitude = locationMarker.getPosition().longitude;
        }
        // A fresh GeocodeSearch is created for each query, and its result arrives in
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);// 设置逆地理编码监听
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 地图停止移动后
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after every camera stop, including the animation started by moveToLatLng, so
        // opening the page triggers a lookup.
        searchAddress();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (recenterPending) {
            moveToLatLng(lat, lon);
        }
        recenterPending = false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch switches lookups to the marker's position for the rest of this activity's
        // life.
        isCameraAuto = false;
    }

}
