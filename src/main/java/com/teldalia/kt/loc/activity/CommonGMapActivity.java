/*
 * Shows a Google map whose centre the user moves to pick a spot. Depending on the extras, the
 * result is returned to the caller, saved as the wearer's home mark, or sent as the wearer's Wi-Fi
 * location. onCreate reads the extras and the SDK's cached wearer data first, because the map
 * setup, the title and the first camera move all depend on the flags and coordinates read there.
 * Each camera move starts an address lookup for the centre. locMarkReceiver is registered in
 * onCreate for five broadcast actions, one of them the lookup result, and is unregistered in
 * onDestroy. The isnotice extra turns the screen into a read-only view of a passed address.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.widget.SearchGMapDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.MapManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommonGMapActivity extends CustomTitleBarActivity implements GoogleMap.OnCameraChangeListener {
    private MapView mapView;
    GoogleMap googleMap;
    EditText addressEdit;
    private LocationMobileGMapUtil locationUtil;
    private String title;
    private boolean isAmendWiFi;
    private boolean isGoHomeMode;
    private boolean isNotice;
    /**
     * Coordinates from the intent extras; both left at 0 means none were passed, and
     * moveToInitialPosition then falls back to the wearer's last fix.
     */
    private double latitude;
    private double longitude;
    private LatLng wearerLatLng;
    private LatLng defaultLatLng;
    /**
     * Zoom used by every moveMapTo call; 15 unless the caller passes a "zoom" float extra.
     */
    private float zoom = 15;
    private SearchGMapDialog searchDialog;
    Wearer wearer;
    String address;
    /**
     * Replaced in readIntentExtras by the wearer's cached Wi-Fi list when isAmendWiFi is set;
     * submitWifiLocation refuses to send while it is null or empty.
     */
    private List<WiFiData> wifis = new ArrayList<>();
    CustomProgressDialog progressDialog;
    /**
     * Mark type used both to query existing home marks and to create a new one in
     * saveHomeLocation.
     */
    int defaultMarkType = 3;
    /**
     * Starts empty; saveHomeLocation updates its first element when it has one, and otherwise
     * creates a new mark.
     */
    List<LocationMark> locMarks = new ArrayList<>();
    LatLng initialLatLng;
    BroadcastReceiver locMarkReceiver = new LocMarkReceiver(this);
    String extraText;
    Handler handler = new MapHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_gmap);
        // Order matters: the flags read here are used by setupMap (isNotice), setupViews (title
        // and read-only mode) and moveToInitialPosition (coordinates and zoom), and
        // moveToInitialPosition needs the googleMap built by setupMap.
        readIntentExtras();
        setupMap(savedInstanceState);
        setupViews();
        moveToInitialPosition();
        registerReceivers();
        AppUtils.activityS.add(this);
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.locmarkquery");
        intentFilter.addAction("com.teldalia.kt.locmarkupdate");
        intentFilter.addAction("com.teldalia.kt.locmarkset");
        intentFilter.addAction("com.teldalia.kt.wifilocationset");
        intentFilter.addAction("com.teldalia.kt.mobileaddress");
        registerReceiver(locMarkReceiver, intentFilter);
    }

    /**
     * 读取Intent中传来的参数
     */
    private void readIntentExtras() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        locationUtil = new LocationMobileGMapUtil(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("latitude")) {
                latitude = extras.getDouble("latitude");
            }
            if (extras.containsKey("longitude")) {
                longitude = extras.getDouble("longitude");
            }
            if (extras.containsKey("isAmendWiFi")) {
                isAmendWiFi = extras.getBoolean("isAmendWiFi");
            }

            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("isHomeKey")) {
                isGoHomeMode = extras.getBoolean("isHomeKey");
            }
            if (extras.containsKey("zoom")) {
                zoom = extras.getFloat("zoom");
            }
            if (extras.containsKey("isnotice")) {
                // Only the presence of the key counts; its value is never read, so even a false
                // "isnotice" extra switches to read-only mode.
                isNotice = true;
            }
            if (extras.containsKey("address")) {
                address = extras.getString("address");
            }
        }

        // With no current wearer or no trackerLeastDataMap entry for it, wearerLatLng stays null.
        // A 0 latitude or longitude is treated as "no fix", so wearerLatLng stays null.
        if (wearer != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat() != 0 && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon() != 0) {
            wearerLatLng = new LatLng(LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat(), LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon());
        }

        defaultLatLng = LocationMobileGMapUtil.getLatLng();

        // In Wi-Fi mode the list becomes the same object held in trackerLeastDataMap for this
        // wearer, not a copy; with no cached entry it stays as the new empty list.
        if (isAmendWiFi) {
            wifis = new ArrayList<WiFiData>();
            wifis.clear();
            if (wearer != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
                wifis = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).wifis;
            }
        }
        // Home mode shows a progress dialog at once and asks the server for marks of type
        // defaultMarkType (3), so an existing home mark can be updated instead of duplicated.
        if (isGoHomeMode) {
            progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.localert_updateing));
            progressDialog.show();
            //获取位置列表并筛选得到回家位置
            SocketManager.addLocMarkQueryPkg(wearer.imei, defaultMarkType, true);
        }
    }

    private void moveToInitialPosition() {
        // Chooses the start position in order: intent coordinates, then the wearer's last fix,
        // then the default from LocationMobileGMapUtil. For example, extras (0, 0) with a cached
        // fix of (31.2, 121.5) move to (31.2, 121.5). When wearerLatLng is null, no move is made
        // at all.
        if (latitude == 0 && longitude == 0) {
            if (wearerLatLng != null) {
                if (wearerLatLng.latitude == 0 && wearerLatLng.longitude == 0) {
                    if (defaultLatLng.latitude == 0 && defaultLatLng.longitude == 0) {
                        locationUtil = new LocationMobileGMapUtil(this);
                    } else {
                        moveMapTo(defaultLatLng.latitude, defaultLatLng.longitude);
                    }
                } else {
                    moveMapTo(wearerLatLng.latitude, wearerLatLng.longitude);
                }
            }
        } else {
            moveMapTo(latitude, longitude);
        }
    }

    private void setupViews() {
        // The title comes from the mode: the Wi-Fi title first, then the home title, and only in
        // neither mode the "title" extra, which may be null.
        if (isAmendWiFi) {
            titleView.setText(getResources().getString(R.string.amendwifi_title));
        } else if (isGoHomeMode) {
            titleView.setText(getResources().getString(R.string.setting_gohome));
        } else {
            titleView.setText(title);
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getString(R.string.btn_complete));
        rightTextButton.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.amend_loc_position)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.loc_posi_img)).setImageResource(R.drawable.default_generalsearch_sugg_searchicon_normal);
        addressEdit = (EditText) findViewById(R.id.loc_posi_address);
        addressEdit.setEnabled(true);
        addressEdit.setOnClickListener(this);
        ImageView locPosiImageIv = (ImageView) findViewById(R.id.loc_posi_img);
        locPosiImageIv.setOnClickListener(this);
        // Read-only mode hides the complete button and the search icon, disables the address field
        // and shows the address passed in the extras instead of lookup results.
        if (isNotice) {
            ((RelativeLayout) findViewById(R.id.amend_loc_position)).setEnabled(false);
            rightTextButton.setVisibility(View.GONE);
            locPosiImageIv.setVisibility(View.GONE);
            addressEdit.setEnabled(false);
            addressEdit.setFocusable(false);
            addressEdit.setText(address);
        }
    }

    private void setupMap(Bundle savedInstanceState) {
        FrameLayout mapFrameLy = (FrameLayout) findViewById(R.id.common_gmapframe);
        mapView = new MapView(this);
        mapView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        // The MapView is created in code, so the activity must forward onCreate here and onResume,
        // onPause and onDestroy later for the map to render and release its resources.
        mapView.onCreate(savedInstanceState);
        mapFrameLy.addView(mapView);
        MapManager mapManager = new MapManager(this, true);
        if (googleMap == null) {
            googleMap = mapManager.initGoogleMap(mapView, 1, false);
        }
        // With scrolling off, the centre cannot be dragged away from the shown position.
        if (isNotice) {
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        // Registering this activity means onCameraChange, and with it an address lookup, runs
        // after every camera move, including the first moveMapTo.
        googleMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            // The complete button does one of three things, chosen by the same flags as the title,
            // with Wi-Fi mode taking precedence over home mode.
            if (isAmendWiFi) {
                submitWifiLocation();
            } else if (isGoHomeMode) {
                saveHomeLocation();
            } else {
                returnAddressResult();
            }
        } else if (v.getId() == R.id.loc_posi_address || v.getId() == R.id.loc_posi_img) {
            // The search dialog starts from the current map centre, and its results reach the
            // activity through SearchResultListener.
            searchDialog = new SearchGMapDialog(this).withPosition(googleMap.getCameraPosition().target, new SearchResultListener(this));
            searchDialog.show();
        }
    }

    private void saveHomeLocation() {
        progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.localert_updateing));
        progressDialog.show();
        // An existing home mark is updated, keeping its alertID, wearerId and markType. If the
        // camera is still at (0, 0), the mark's stored coordinates are resent instead of the empty
        // centre.
        if (locMarks != null && locMarks.size() > 0) {
            if (googleMap.getCameraPosition().target.latitude == 0 && googleMap.getCameraPosition().target.longitude == 0) {
                SocketManager.addLocMarkUpdatePkg(locMarks.get(0).alertID, locMarks.get(0).wearerId, wearer.imei, locMarks.get(0).markType, getString(R.string.setting_gohome), locMarks.get(0).lat, locMarks.get(0).lon, true);
            } else {
                SocketManager.addLocMarkUpdatePkg(locMarks.get(0).alertID, locMarks.get(0).wearerId, wearer.imei, locMarks.get(0).markType, getString(R.string.setting_gohome), googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, true);
            }
        } else {
            // With no known mark, a new one of type defaultMarkType is created at the map centre,
            // with the last looked-up address.
            SocketManager.addLocMarkSetPkg(wearer.id, getString(R.string.setting_gohome), defaultMarkType, googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, address, true);
        }
    }

    private void returnAddressResult() {
        Intent returnIntent = new Intent();
        // Without a looked-up address, the address from LocationMobileAMapUtil is returned
        // instead.
        returnIntent.putExtra("address", address != null ? address : LocationMobileAMapUtil.getAddress());

        // Latitude and longitude fall back to LocationMobileGMapUtil.getLatLng() separately. A
        // centre of (0, 121.5) returns the fallback latitude with longitude 121.5.
        returnIntent.putExtra("lat", (googleMap.getCameraPosition().target.latitude != 0 ? googleMap.getCameraPosition().target : LocationMobileGMapUtil.getLatLng()).latitude);
        returnIntent.putExtra("lon", (googleMap.getCameraPosition().target.longitude != 0 ? googleMap.getCameraPosition().target : LocationMobileGMapUtil.getLatLng()).longitude);
        returnIntent.putExtra("moveZoom", googleMap.getCameraPosition().zoom);
        setResult(Activity.RESULT_OK, returnIntent);
        closeActivity();
    }

    void moveMapTo(final double lat, final double lng) {
        // The dialog is closed first so the map is visible after a search result moves the camera.
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        if (lat != 0 && lat != 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    private void submitWifiLocation() {
        // With no network, the user gets a toast and nothing is sent.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (wifis != null && wifis.size() > 0) {
            // If either centre coordinate is 0, nothing is sent and no message is shown.
            if (googleMap.getCameraPosition().target.latitude != 0 && googleMap.getCameraPosition().target.longitude != 0) {
                progressDialog = new CustomProgressDialog(this)
                        .withImage(R.drawable.refresh_normal)
                        .withMessage(getString(R.string.insure_hint_joining));
                progressDialog.show();
                SocketManager.addTrackerWifiLocPkg(wearer.imei, googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, wifis);
            }
        } else {
            Toast.makeText(this, getString(R.string.amendwifi_hint), Toast.LENGTH_SHORT).show();
        }
    }

    final void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // The activity is already finishing, so returning false only leaves the key event
            // unconsumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map and analytics calls are paired between onResume and onPause under the same page name
        // "GH".
        mapView.onResume();
        MobclickAgent.onPageStart("GH");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("GH");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Matches the registerReceiver call made in onCreate; each registration must be undone
        // exactly once.
        unregisterReceiver(locMarkReceiver);
    }

    // 镜头移动后获取地图中心点的详细地址
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Every camera move, including the initial moveMapTo, starts an address lookup for the
        // centre. The result comes back as a "com.teldalia.kt.mobileaddress" broadcast handled by
        // locMarkReceiver.
        if (googleMap.getCameraPosition().target != null) {
            locationUtil.startAddressLookup(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, "CommonGMapActivity");
        }
    }
}
