/*
 * Lets the user correct where the current wearer's WiFi networks are placed by moving an AMap 2D
 * map under a centre marker and saving that point. onCreate sets up the views and map, centres the
 * map on coordinates from the intent extras (or on LocationMobileAMapUtil's point when both are
 * zero), and registers a receiver for the WiFi location action. Each finished camera move starts a
 * short thread that sends message 0 to a handler. requestAddress reverse-geocodes either the
 * initial point or, once the map has been touched, the marker's position; the result fills the
 * search box and the city code passed to the search dialog. Saving sends the marker's coordinates
 * with the wearer's latest WiFi list through SocketManager.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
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
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.widget.SearchDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 修正WIFI位置的地图界面（高德地图）
 */
public class AmendAMapActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener {

    public final static double DALIAN_LAT = 38.861624; // 大连纬度
    public final static double DALIAN_LON = 121.523804; // 大连经度
    /**
     * 地图view
     */
    private MapView mapView;

    /**
     * Obtained from mapView in initLocation; it must be set before moveToLocation runs, because
     * that method reads the camera position from it.
     */
    private AMap aMap;
    /**
     * 地理坐标
     */
    private LatLng center;

    /**
     * Re-created on every moveToLocation. Its position is the coordinate that submitWifiLocation
     * sends, and after a touch it is also the point that requestAddress geocodes.
     */
    Marker centerMarker;

    /**
     * Read from the "mLat" and "mLng" extras. When both are zero no point was passed, and
     * moveToLocation falls back to LocationMobileAMapUtil.getLatLng().
     */
    private double initLatitude;  // 地图上定位的纬度
    private double initLongitude;   // 地图上定位的经度
    /**
     * 手机屏幕宽度
     */
    private int screenWidth;
    /**
     * Used with screenWidth to pin the marker to the screen centre in pixels.
     */
    private int screenHeight;
    /**
     * 当前佩戴用户
     */
    private Wearer wearer;

    CustomProgressDialog progressDialog;

    /**
     * Marker coordinates of the last reverse-geocode request, kept so requestAddress can skip a
     * repeat search.
     */
    double lastSearchLat;
    double lastSearchLng;

    private GeocodeSearch geocodeSearch; // 编码逆编码
    EditText addressEdit; // 搜索内容编辑框

    /**
     * Default zoom. The "zoom" extra replaces it, and so does the camera's zoom after each
     * finished move, so re-centring keeps the user's zoom level.
     */
    float zoom = 18f;
    private int animDuration = 444; // 动画时长
    private String address = "示例省示例市示例区示例路1号";
    private List<WiFiData> wifiList = new ArrayList<>();

    /**
     * True until the first touch on the map. While it is true, requestAddress geocodes the initial
     * point rather than the marker.
     */
    boolean followMarker = true;

    /**
     * Only the first map click re-centres on the initial location; later clicks change nothing.
     */
    private boolean firstMapClick = true;

    BroadcastReceiver wifiReceiver = new AmendAMapReceiver(this);

    /**
     * Empty until a reverse geocode succeeds; it is then passed to SearchDialog.
     */
    private String cityCode = ""; // 地区码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_location);
        // initViews must run before mapView.onCreate because initViews is what assigns mapView;
        // initLocation then needs the created map.
        initViews();
        mapView.onCreate(savedInstanceState);
        initLocation();
        // The receiver is unregistered in onDestroy, and this activity is removed from
        // AppUtils.activityS there as well.
        registerWifiReceiver();
        AppUtils.activityS.add(this);

    }

    /**
     * 注册广播并接收关于WiFi定位的信息
     */
    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.wifilocationset");
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 接收GetLocThread发送的消息
     */
    private Handler handler = new AmendAMapHandler(this);

    /**
     * 初始化地图对象及监听器
     */
    private void initLocation() {
        // Map setup runs only once, so a later call keeps the existing listeners and UI settings.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        // Built before moveToLocation, which reads LocationMobileAMapUtil.getLatLng() when the
        // passed coordinates are both zero.
        new LocationMobileAMapUtil(AmendAMapActivity.this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mLat"))
                initLatitude = bundle.getDouble("mLat");
            if (bundle.containsKey("mLng"))
                initLongitude = bundle.getDouble("mLng");
            if (bundle.containsKey("zoom")) {
                zoom = bundle.getFloat("zoom");
            }
        }
        // Needed later by submitWifiLocation, which looks up the WiFi list by this wearer's IMEI.
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        moveToLocation(initLatitude, initLongitude);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 初始化UI
     */
    private void initViews() {
        TextView tvTitle = (TextView) this.findViewById(R.id.ivTitleName);
        tvTitle.setText(getResources().getString(R.string.amendwifi_title));
        ImageView ivBack = (ImageView) this.findViewById(R.id.ivTitleBtnLeftButton);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        TextView tvBack = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setText(getString(R.string.setting_save));
        tvBack.setOnClickListener(this);
        mapView = (MapView) this.findViewById(R.id.amend_mapview);
        WindowManager manager = getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        // 搜索输入框
        RelativeLayout locPosi = (RelativeLayout)findViewById(R.id.amend_loc_position);
        locPosi.setOnClickListener(this);
        ImageView locImg = (ImageView)findViewById(R.id.loc_posi_img);
        locImg.setImageResource(R.drawable.default_generalsearch_sugg_searchicon_normal);
        addressEdit = (EditText)findViewById(R.id.loc_posi_address);
        addressEdit.setEnabled(true);
        addressEdit.setOnClickListener(this);
        ImageView locPosImg = (ImageView)findViewById(R.id.loc_posi_img);
        locPosImg.setOnClickListener(this);
    }

    /**
     * 设置地图控件及监听器
     */
    private void setupMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Sets a starting zoom before any target is known; moveToLocation then animates to the
        // stored zoom value.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            goBack();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            submitWifiLocation();
        } else if(v.getId() == R.id.loc_posi_address ||
                v.getId() == R.id.loc_posi_img){
            // 搜索地点
            SearchDialog dialog = new SearchDialog(AmendAMapActivity.this);
            // cityCode comes from the last successful reverse geocode and is empty before then.
            dialog.setup(cityCode, new AmendAMapSearchListener(AmendAMapActivity.this));
            dialog.show();
        }
    }

    /**
     * 提交WiFi修正定位结果
     */
    private void submitWifiLocation() {
        if (!SocketUtils.hasNetwork(AmendAMapActivity.this)) {
            Toast.makeText(AmendAMapActivity.this,
                    getString(R.string.err_network), Toast.LENGTH_SHORT).show();
        } else {
            wifiList = new ArrayList<>();
            wifiList.clear();

            // The list is the one stored for this wearer's IMEI in the SDK's latest tracker data.
            // With no wearer or no entry, the list stays empty and the hint toast is shown.
            if (wearer != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
                wifiList = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).wifis;
            }
            if (wifiList == null || wifiList.size() <= 0) {
                Toast.makeText(AmendAMapActivity.this,
                        getString(R.string.amendwifi_hint), Toast.LENGTH_SHORT).show();
            } else {
                // 标记位置有效时提交标记的经纬度及WiFi列表
                if (centerMarker.getPosition().latitude != 0 && centerMarker.getPosition().longitude != 0) {
                    // The dialog is kept in a field and is not dismissed here.
                    progressDialog = new CustomProgressDialog(AmendAMapActivity.this)
                            .setImage(R.drawable.refresh_normal).setMessage(getString(R.string.insure_hint_joining));
                    progressDialog.show();
                    SocketManager.addTrackerWifiLocPkg(wearer.imei,
                            centerMarker.getPosition().latitude,
                            centerMarker.getPosition().longitude, wifiList);
                }
            }

        }
    }

    /**
     * 返回上一页面
     */
    final void goBack() {
        AmendAMapActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Back finishes the activity and returns false instead of passing the key to the base
            // class.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart("LU");
        MobclickAgent.onResume(AmendAMapActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("LU");
        MobclickAgent.onPause(AmendAMapActivity.this);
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
        unregisterReceiver(wifiReceiver);
        AppUtils.activityS.remove(this);
    }

    final void moveToLocation(double lat, double lng) {
        // Both coordinates zero means none were given, for example the field defaults when the
        // intent carries no extras.
        if (lat == 0 && lng == 0) {
            this.center = LocationMobileAMapUtil.getLatLng();
        } else {
            this.center = new LatLng(lat, lng);
        }
        // Read before the animation starts, so the new marker is first placed at the old camera
        // target.
        LatLng lastLatLng = aMap.getCameraPosition().target;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, zoom);
        aMap.animateCamera(cameraUpdate, animDuration, null);
        if (centerMarker != null) {
            // Removing the old marker first keeps a single marker on the map.
            centerMarker.remove();
        }
        centerMarker = addCenterMarker(lastLatLng);
        // The marker is then pinned 15 px above the screen centre; on a 1080 by 1920 screen that
        // is pixel (540, 945).
        centerMarker.setPositionByPixels(screenWidth / 2, screenHeight / 2 - 15);
    }

    /**
     * 添加地图覆盖图层
     */
    private Marker addCenterMarker(LatLng latLng) {
        // A point at exactly 0,0 adds no marker, and the current centerMarker field is returned
        // unchanged.
        if(latLng.latitude != 0 || latLng.longitude != 0){
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.dingwei)));
        }
        return centerMarker;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 表示查询成功
        if(rCode == 1000){
            if(result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null){
                address = result.getRegeocodeAddress().getFormatAddress();
                addressEdit.setText(address);
                addressEdit.setSelection(addressEdit.getText().toString().trim().length());
                // Stored for the next search dialog.
                cityCode = result.getRegeocodeAddress().getCityCode();
            }
        }

    }

    final void requestAddress() {
        // While followMarker is true, this initial point is what gets geocoded.
        LatLonPoint latLonPoint = new LatLonPoint(initLatitude, initLongitude);

        if(!followMarker){
            // A search is sent only when both latitude and longitude differ from the last searched
            // values; otherwise the method returns without a request.
            if (centerMarker.getPosition().latitude != lastSearchLat &&// 若有坐标同上次搜索相同则不再搜索
                    centerMarker.getPosition().longitude != lastSearchLng) {
                latLonPoint = new LatLonPoint(centerMarker.getPosition().latitude,
                        centerMarker.getPosition().longitude);
                lastSearchLat = centerMarker.getPosition().latitude;
                lastSearchLng = centerMarker.getPosition().longitude;
            } else {
                return;
            }
        }
        // A new GeocodeSearch is made for each request, and its answer arrives in
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // 200 is the search radius in metres, and "autonavi" marks the point as AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
                "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 通过handler处理相机移动结束
        new Thread(new GetLocThread()).start();
        // Remembering the zoom lets the next moveToLocation keep it.
        zoom  = aMap.getCameraPosition().zoom;
    }


    /**
     * 向handler发送消息
     */
    public class GetLocThread implements Runnable {
        @Override
        public void run() {
            try {
                // The thread does nothing except send message 0; any exception from sending is
                // swallowed.
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(firstMapClick) {
            moveToLocation(initLatitude, initLongitude);
        }
        firstMapClick = false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch switches requestAddress from the initial point to the marker's position.
        followMarker = false;
    }
}
