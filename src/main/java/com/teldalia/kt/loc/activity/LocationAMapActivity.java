/*
 * Shows a wearer's tracked position, the phone's own position, or every tracker plus the phone on
 * an AMap 2D map, with a tab for each view. onCreate registers one broadcast receiver, asks
 * SocketManager for the wearer's position and last location data, starts a repeating timer, binds
 * views and sets up the map. refreshWearerInfo copies the wearer's latest entry from LoveSdk into
 * fields, refreshView redraws the markers for the current tabIndex, and updateInfoPanel fills the
 * panel below the map. Each tab keeps its own zoom and saved camera target, which
 * onCameraChangeFinish updates after user gestures and the camera methods reuse. A manual refresh
 * starts a ProgressTicker thread that posts message 5 to the handler until idle is set or progress
 * reaches 1000, and updateProgress advances the bar and restores the panel.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.BaseActivity;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.loc.widget.LocSideBarAdapter;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.res.utils.ViewUtils;
import com.teldalia.kt.res.widget.ComposerLayout;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.AreaLine;
import com.teldalia.kt.utils.LocationAMapUtil;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapMarkerUtil;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every map callback (camera, click, touch, marker) and the edit dialog's confirm and cancel
 * callbacks arrive in this one class, so they all read and write the same tab, camera and marker
 * fields.
 */
public class LocationAMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
        MyDialog.OnMyDialogListener {
    /**
     * The three location type codes that are compared with locType and with each tracker's
     * loc.locType to pick the type icon and the composer mode.
     */
    public static final int LOCATION_TYPE_GPS = 0;
    public static final int LOCATION_TYPE_AGPS = 1;
    public static final int LOCATION_TYPE_WIFI = 2;
    /**
     * Code for pending handler messages; onDestroy removes any that are still queued.
     */
    public static final int SET_LOCATE_ACTION = 1000;
    /**
     * Sent to the handler by setChildLocation when neither the wearer nor the phone has a
     * position.
     */
    protected static final int AMEND_AMAP_LOCATION = 0;
    /**
     * The three tab indexes stored in tabIndex; switchTab and requestLocation also send them to
     * the handler as message codes.
     */
    private static final int CHILD_LOC_OBJECT = 0;
    private static final int MOBILE_LOC_OBJECT = 1;
    private static final int ALL_LOC_OBJECT = 2;
    /**
     * These lists are static, so they are shared by every instance of this activity.
     * showAllMarkers clears them before filling them again. Each marker's position in listMark is
     * used as its index into listPoints, so these lists must stay in step.
     */
    private static final List<LatLng> listPoints = new ArrayList<LatLng>();
    /**
     * Holds only the markers showAllMarkers drew for trackers, never the phone marker, so
     * indexOfMarker returns -1 for the phone.
     */
    private static final List<Marker> listMark = new ArrayList<Marker>();
    /**
     * Accuracy circles drawn by showAllMarkers; clearMarkers takes them off the map, while
     * showAllMarkers empties the list itself.
     */
    private static final List<Circle> listCircle = new ArrayList<Circle>();
    private RelativeLayout titleBackLayout;// タイトル戻るボタン
    private RelativeLayout titleMenuLayout;// タイトルメニュー
    private TextView titleText;// タイトル名前
    private MapView mapView;// 地図
    AMap map;// マップクラス
    /**
     * Mapped from the wearer data by refreshWearerInfo; a raw value of 3 becomes
     * LOCATION_TYPE_WIFI.
     */
    private int locType = 0;// 測位タイプ
    /**
     * Read from the wearer's loc.wt; 0 selects the plain wifi icon and 1 the corrected wifi icon
     * in updateInfoPanel.
     */
    private int wifiState = 0;// wifi測位状態
    private RelativeLayout updateLayout;
    private RelativeLayout childLayout;// 子供ボタン
    private RelativeLayout personLayout;// ひと
    private RelativeLayout familyLayout;// 家族
    private BitmapDescriptor wearerIcon;// 着用者のアイコン
    private BitmapDescriptor myIcon;
    /**
     * Taken from LocationMobileAMapUtil.getLatLng; a value equal to the Utils default coordinate
     * is treated everywhere here as "no phone fix".
     */
    private LatLng myLatLng;
    /**
     * One icon per tracker that has a position, kept in the same order as the markers
     * showAllMarkers draws.
     */
    private List<BitmapDescriptor> trackerIcons = new ArrayList<BitmapDescriptor>();
    List<TrackerLeastData> trackerList;
    List<Wearer> wearers;

    /**
     * Camera target read in setChildLocation just before the move, so the distance to the new
     * child position can set the animation time.
     */
    private LatLng lastCameraTarget;

    /**
     * Set by checkBleScan when BLE is on and its state is 1; the child tab then shows the phone's
     * position and address unless the fix type is GPS.
     */
    boolean hasMobileFix;// モバイル位置決め
    /**
     * Kept as a string and parsed with Integer.parseInt when an accuracy circle is drawn;
     * refreshWearerInfo falls back to "100" when the data has no radius.
     */
    private String defaultAnimLocRadius = "100";
    private String locTime, address;

    private List<WiFiData> wifis = new ArrayList<WiFiData>();

    /**
     * Latest wearer position; left unchanged when new data has a zero coordinate, and set to the
     * Utils default coordinate when nothing else is known.
     */
    LatLng childLatLng;
    /**
     * Selected tab, one of CHILD_LOC_OBJECT, MOBILE_LOC_OBJECT or ALL_LOC_OBJECT; most methods
     * here branch on it.
     */
    int tabIndex = 0;
    private float childZoom = 15;// 子供のズームレベル
    /**
     * Chosen before each animated move: farAnimDuration when the camera travels a distance between
     * 100 and 2000, defaultAnimDuration otherwise or right after a tab switch.
     */
    private long animDuration = 200;// 地図カメラのアニメーション時間
    private long defaultAnimDuration = 200;// 地図カメラのアニメーション時間
    private long farAnimDuration = 2000;// 地図カメラのアニメーション時間
    /**
     * When true, setChildLocation centres the camera on childLatLng; when false it uses
     * savedChildTarget, the user's last view. setChildLocation clears it after every call.
     */
    private boolean childFocusPending = true;// 子供の位置にカメラを合わせるか
    /**
     * Once set, the wearer marker and accuracy circle are no longer drawn and the info panel shows
     * the placeholder; only resetState sets it back to false.
     */
    boolean noChildFix = false;// 子供位置なし
    private float personZoom = 15;
    /**
     * True until setMyLocation has run once; the first run centres on the phone, later runs on
     * savedPersonTarget.
     */
    private boolean personFirst = true;
    private Marker wearerMarker;
    private Circle accuracyCircle;
    /**
     * Camera targets for each tab, saved by onCameraChangeFinish after a user gesture and restored
     * by the camera-moving methods.
     */
    private LatLng savedChildTarget;
    private LatLng savedPersonTarget;
    private Marker myMarker;
    /**
     * Position of the current wearer in trackerList as reported by locationUtil.indexOfImei, or -1
     * when unknown; that entry uses the activity's own locType, locTime and childLatLng.
     */
    private int wearerIndex = -1;
    int selectedIndex = -1;
    private Marker trackerMarker;
    private Circle trackerCircle;
    private LatLng savedFamilyTarget;
    /**
     * True until showAllMarkers has placed the camera once; while true it fits all points,
     * afterwards it keeps savedFamilyTarget and familyZoom.
     */
    private boolean firstFamilyFix = true;
    private float familyZoom = 15;
    private boolean firstChildFix = true;
    private RelativeLayout locTypeLayout;// 位置決めのタイプ領域
    private ImageView locTypeImage;
    private TextView locNameText;
    EditText addressEdit;
    private ImageView deleteImage;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private int progress;
    /**
     * True when no progress run is active; the child and phone tabs only redraw markers while
     * idle, and ProgressTicker stops once it is true.
     */
    boolean idle = true;
    LocationAMapUtil locationUtil;
    ComposerLayout composer;
    int resetCount = 0;
    RelativeLayout composerContainer;
    /**
     * Lets onMapClick redraw the child position only on the first click that misses it.
     */
    private boolean firstMapClick = true;
    /**
     * Set by any map touch or click; from then on onCameraChangeFinish saves the camera into the
     * current tab's zoom and target.
     */
    private boolean userGestured = false;
    /**
     * Set by switchTab and onActivityResult so that the next camera move uses defaultAnimDuration;
     * the setters clear it.
     */
    private boolean cameraReset = true;
    /**
     * Receives every action registered in registerReceivers for as long as the activity lives;
     * onDestroy unregisters it.
     */
    BroadcastReceiver receiver = new LocationAMapReceiver(this);
    @SuppressLint("HandlerLeak")
    private Handler handler = new LocationAMapHandler(this);
    /**
     * Set by the refresh button; it decides whether updateProgress counts up or finishes at once,
     * and what happens when it finishes.
     */
    boolean manualRefresh;
    /**
     * LocObjectThread and AllObjectThread send their request only while the matching flag is
     * false.
     */
    boolean locRequested;
    boolean allRequested;
    Wearer wearer;
    private TimerTask refreshTask;
    private Timer refreshTimer;
    /**
     * Milliseconds that ProgressTicker sleeps between ticks: 60 for the child tab, 5 for the phone
     * tab.
     */
    int refreshInterval;
    /**
     * Address shown for a tracker in the all tab when its own entry has none.
     */
    String defaultAddress;
    String errorMessage;
    Intent intent;
    MyDialog dialog;
    /**
     * IMEI of the wearer that onConfirm rebuilds and sends when the edit dialog is confirmed.
     */
    String editImei = "";
    private LocSideBarAdapter sideBarAdapter;
    private ListView sideListView;
    /**
     * When set during a child-tab progress run, updateProgress jumps straight to finished.
     */
    boolean progressStopped;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_location);
        // Registered first: the replies to the requests sent below can come before onCreate ends.
        registerReceivers();
        // initLocation sends requests whose replies come back through the receiver, and it builds
        // locationUtil, which refreshWearerInfo needs later on.
        initLocation();
        bindViews();
        // bindViews must come first so that mapView exists, and MapView.onCreate must run before
        // initMap calls getMap.
        mapView.onCreate(bundle);// 必ず

        bindClickListeners();
        // initMap needs the bound mapView and the wearer set by initLocation; refreshWearerInfo
        // then needs the map, the icons and the composer.
        initMap();
        checkBleScan();
        refreshWearerInfo();
        AppUtils.activityS.add(this);
    }

    private void registerReceivers() {
        // One filter for every action; a single receiver handles them all and onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerparaset");
        filter.addAction("com.teldalia.kt.trackerldpush");
        filter.addAction("com.teldalia.kt.alltrackerldget");
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wifilocationquery");
        filter.addAction("com.teldalia.kt.wearerupdate");
        filter.addAction("com.teldalia.kt.trackerldget");
        filter.addAction("com.teldalia.kt.ble_can_be_scaned");
        filter.addAction("com.teldalia.kt.locmobile");
        filter.addAction("com.teldalia.kt.regeocode");
        filter.addAction("com.teldalia.kt.mobileaddress");
        filter.addAction("com.teldalia.kt.wearerquery");
        filter.addAction("com.teldalia.kt.weareradd");
        registerReceiver(receiver, filter);
    }

    @SuppressWarnings("unused")
    private void initLocation() {
        // The instance is not kept; later code reads the phone position and address only through
        // LocationMobileAMapUtil's static getters.
        new LocationMobileAMapUtil(this);
        // wearers stays null when LoveSdk has no tracker data; findWearer and indexOfWearer return
        // their empty results in that case.
        if (LoveSdk.getLoveSdk().trackerData != null) {
            wearers = LoveSdk.getLoveSdk().trackerData.mWearers;// 着用者リスト
        }
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        if (wearer != null && wearer.imei != null) {
            // 位置を取り寄せ
            SocketManager.addCMDSendPkg("cxwz", wearer.imei, "kt*cxwz*" + wearer.imei + "*");
        }
        // 最後の位置定位データを取得
        if (wearer != null && wearer.imei != null) {
            // Asks for the wearer's last location data; both requests are skipped when there is no
            // wearer or it has no IMEI.
            SocketManager.addTrackerLDGetPkg(wearer.imei);
        }
        // Gets the same wearers list, which it uses for lookups by IMEI such as
        // getWearerNameByImei.
        locationUtil = new LocationAMapUtil(LocationAMapActivity.this);
        locationUtil.setWearers(wearers);
        startRefreshTimer();
    }

    /**
     * 480秒毎にタスクを実行
     */
    private void startRefreshTimer() {
        // Both null checks make repeated calls create only one task and one timer.
        if (refreshTask == null) {
            refreshTask = new RealTimePosTask(this);
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // First run after 1 ms, then every 480000 ms (480 s); onDestroy cancels both the timer
            // and the task.
            refreshTimer.schedule(refreshTask, 1, 480 * 1000);
        }
    }

    private void initMap() {
        // Listeners and UI settings are set only on the first call, so a second call only rebuilds
        // the icons and tracker data.
        if (map == null) {
            map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setLogoPosition(0);
            // Starting zoom of 15 matches the initial childZoom, personZoom and familyZoom.
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
            map.setOnMarkerClickListener(this);
            map.setOnCameraChangeListener(this);
            map.setOnMapClickListener(this);
            map.setOnMapTouchListener(this);
        }
        myLatLng = LocationMobileAMapUtil.getLatLng();
        if (wearer != null) {
            // Wearer marker icon built from the head image stored under the wearer id; with no
            // wearer a view with a null image is used.
            wearerIcon = BitmapDescriptorFactory.fromView(
                    MapMarkerUtil.converLayoutGDView(LocationAMapActivity.this, LoveSdk.mHeadImgMap.get(wearer.getWearerId())));
        } else {
            wearerIcon = BitmapDescriptorFactory.fromView(MapMarkerUtil.converLayoutGDView(LocationAMapActivity.this, null));
        }
        myIcon = BitmapDescriptorFactory.fromView(
                MapMarkerUtil.converLayoutGDView(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.default_loc_my)));
        // trackerList and trackerIcons must be refreshed together, because showAllMarkers looks up
        // icons by the order of drawn trackers.
        trackerList = LoveSdk.getLoveSdk().getAllTrackerLocData();
        loadTrackerIcons();
    }

    /**
     * Builds one head icon per tracker that has a non-zero position, in trackerList order.
     * showAllMarkers reads trackerIcons with the index of the drawn tracker, which skips the same
     * entries.
     */
    final void loadTrackerIcons() {
        // With a null or empty list trackerIcons keeps its earlier contents.
        if (trackerList != null && trackerList.size() > 0) {
            trackerIcons.clear();
            for (int i = 0; i < trackerList.size(); i++) {
                // A tracker with a zero latitude or longitude gets no icon, the same rule
                // showAllMarkers and trackerIndexOfMark use to skip it.
                if (trackerList.get(i).loc.getLon() != 0 && trackerList.get(i).loc.getLat() != 0) {
                    LatLng latLng = new LatLng(trackerList.get(i).loc.getLat(), trackerList.get(i).loc.getLon());
                    if (!(latLng.latitude == 0 && latLng.longitude == 0)) {
                        String wearerId = LoveSdk.getLoveSdk().getWearerIdByImei(trackerList.get(i).imei);
                        BitmapDescriptor wearerIcon = BitmapDescriptorFactory.fromView(
                                MapMarkerUtil.converLayoutGDView(LocationAMapActivity.this, LoveSdk.mHeadImgMap.get(wearerId)));
                        trackerIcons.add(wearerIcon);
                    }
                }
            }
        }
    }

    private void checkBleScan() {
        if (wearer != null && wearer.imei != null) {
            // When BLE is off or its state is not 1, the scan service is stopped and started again
            // for this wearer; otherwise the phone's fix stands in for the wearer's.
            if (!LoveSdk.getLoveSdk().isBleEnabled(wearer.imei) || LoveSdk.getLoveSdk().getBleState(wearer.imei) != 1) {
                ServiceUtils.stopBleScanService(LocationAMapActivity.this.getApplicationContext());
                ServiceUtils.startScanBleService(LocationAMapActivity.this.getApplicationContext(), wearer.imei, false);
            } else {
                hasMobileFix = true;
            }
        }
    }

    final void refreshWearerInfo() {
        // Nothing is refreshed without a wearer IMEI, so the title and panel keep their earlier
        // content.
        if (wearer == null || wearer.imei == null) {
            return;
        }
        if (wearer != null && wearer.imei != null) {
            titleText.setText(wearer != null ? wearer.getWearerName() : "");
        }
        // When LoveSdk holds no entry for this IMEI, no field changes and refreshView is not
        // called.
        if (LoveSdk.getLoveSdk().trackerLeastDataMap != null && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
            // Stored as a raw string and formatted in updateInfoPanel as yyMMddHHmmss.
            locTime = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.i;
            locType = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLocType();
            address = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.address;
            if (locType == 3) { // wifiの
                locType = LOCATION_TYPE_WIFI;
            }
            wifiState = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.wt;
            wifis = new ArrayList<WiFiData>();
            wifis.clear();
            // The list is replaced by the entry's own list, which may be null; the composer checks
            // for that below.
            wifis = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).wifis;

            // childLatLng is only replaced when both coordinates are non-zero, so a missing fix
            // keeps the previous position.
            if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat() != 0
                    && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon() != 0) {
                childLatLng = new LatLng(LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLat(),
                        LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.getLon());
            }
            // Resetting the saved target makes the child camera go back to the newest position
            // rather than the user's last view.
            savedChildTarget = childLatLng;
            defaultAnimLocRadius = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.radius;
            if (defaultAnimLocRadius == null) {
                defaultAnimLocRadius = "100";
            }
            // wifiロケーションなら
            if (locType == LOCATION_TYPE_WIFI) {
                if (wifis != null && wifis.size() > 0) {
                    composer.setLocType(locType);
                } else {
                    composer.setLocType(LOCATION_TYPE_GPS);
                }
            } else {
                composer.setLocType(locType);
            }
            refreshView();
        }
    }

    final void refreshView() {
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                double objectLat = 0d;
                double objectLon = 0d;
                if (childLatLng != null) {
                    objectLat = childLatLng.latitude;
                    objectLon = childLatLng.longitude;
                }
                // Example: with hasMobileFix set, locType 1 (AGPS) and a phone fix, the child tab
                // draws the phone's coordinates; with locType 0 (GPS) it keeps the wearer's.
                if (hasMobileFix && myLatLng != null && myLatLng.latitude != 0 && myLatLng.longitude != 0
                        && locType != LocationAMapActivity.LOCATION_TYPE_GPS) {
                    objectLat = myLatLng.latitude;
                    objectLon = myLatLng.longitude;
                }
                // During a progress run the markers stay as they are, but the address is still
                // requested below.
                if (idle) {
                    this.clearMarkers();
                    setChildLocation(locType, objectLat, objectLon);
                    updateInfoPanel(true, null, 0);
                }
                // Requested even for 0,0, the case where neither source gave a position.
                locationUtil.requestAddress(new LatLonPoint(objectLat, objectLon));
                break;
            case MOBILE_LOC_OBJECT:
                if (idle) {
                    this.clearMarkers();
                    // Re-reads the phone fix, so the marker follows LocationMobileAMapUtil's
                    // latest value.
                    myLatLng = LocationMobileAMapUtil.getLatLng();
                    setMyLocation(myLatLng.latitude, myLatLng.longitude);
                    updateInfoPanel(true, null, 0);
                }
                break;
            case ALL_LOC_OBJECT:
                // The all tab redraws even while not idle.
                this.clearMarkers();
                showAllMarkers();
                break;
            default:
                break;
        }

    }

    /**
     * my decides whether the child tab rewrites the name line; marker and index are only read by
     * the all tab, where index is a trackerList position.
     */
    void updateInfoPanel(boolean my, Marker marker, int index) {
        locTypeLayout.setVisibility(View.VISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
        String timeStr = "";
        Date date = new Date();
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                // Without a wearer fix the panel shows the wearer's name, the address hint and the
                // default icon, and returns before any time is formatted.
                if (noChildFix) {
                    locNameText.setText(wearer != null ? wearer.getWearerName() : "");
                    addressEdit.setText(getString(R.string.location_addresshint));
                    locTypeImage.setImageResource(R.drawable.v5_loc_default);
                    return;
                }
                if (locType == LOCATION_TYPE_GPS) {
                    locTypeImage.setImageResource(R.drawable.loctype_gps);
                } else if (locType == LOCATION_TYPE_AGPS) {
                    locTypeImage.setImageResource(R.drawable.loctype_agqs);
                } else if (locType == LOCATION_TYPE_WIFI && wifiState == 0) {
                    locTypeImage.setImageResource(R.drawable.loctype_wifi);
                } else if (locType == LOCATION_TYPE_WIFI && wifiState == 1) {
                    locTypeImage.setImageResource(R.drawable.loctype_wifi_correction);
                } else {
                    locTypeImage.setImageResource(R.drawable.loctype_agqs);
                }
                // 時刻文字列 yyMMddHHmmss を整形
                if (locTime != null && locTime.length() > 0) {
                    if (locTime.length() >= 12) {
                        timeStr = "20" + locTime.substring(0, 2) + "-" + locTime.substring(2, 4) + "-" + locTime.substring(4, 6) + " "
                                + locTime.substring(6, 8) + ":" + locTime.substring(8, 10) + ":" + locTime.substring(10, 12);
                    }
                } else {
                    // With no location time, the current device time is shown instead.
                    timeStr = dateFormat.format(date) + "  " + timeFormat.format(date) + ":" + secondFormat.format(date);
                }
                if (my && wearer != null) {
                    locNameText.setText(wearer.getWearerName() + "   " + timeStr);
                }
                // With hasMobileFix the panel shows the phone's address, matching the phone
                // position refreshView drew.
                if (hasMobileFix) {
                    addressEdit.setText(LocationMobileAMapUtil.getAddress());
                } else {
                    addressEdit.setText(address != null ? address : locationUtil.getAddress());
                }
                // 住所が空なら住所を要求
                if (addressEdit.getText().toString().trim() == null || addressEdit.getText().toString().trim().length() == 0) {
                    locationUtil.requestAddress(new LatLonPoint(childLatLng.latitude, childLatLng.longitude));
                }
                break;
            case MOBILE_LOC_OBJECT: {
                // The default coordinate means the phone has no fix, so the placeholder is shown.
                if (myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                    locNameText.setText(getString(R.string.message_my_my));
                    addressEdit.setText(getString(R.string.location_addresshint));
                    locTypeImage.setImageResource(R.drawable.v5_loc_default);
                    return;
                }
                locTypeImage.setImageResource(R.drawable.loctype_agqs);
                String nowStr = dateFormat.format(date) + "  " + timeFormat.format(date) + ":" + secondFormat.format(date);
                locNameText.setText(getString(R.string.message_my_my) + "  " + nowStr);
                addressEdit.setText(LocationMobileAMapUtil.getAddress());
                break;
            }
            case ALL_LOC_OBJECT: {
                // Any marker other than myMarker is handled as a tracker; the phone marker falls
                // through to the block after this branch.
                if (!marker.equals(myMarker)) {
                    // The current wearer's entry uses the activity's own locType, which can be
                    // newer than the tracker list entry.
                    if (index == wearerIndex) {
                        if (locType == LOCATION_TYPE_GPS) {
                            locTypeImage.setImageResource(R.drawable.loctype_gps);
                        } else if (locType == LOCATION_TYPE_AGPS) {
                            locTypeImage.setImageResource(R.drawable.loctype_agqs);
                        } else if (locType == LOCATION_TYPE_WIFI) {
                            locTypeImage.setImageResource(R.drawable.loctype_wifi);
                        } else {
                            locTypeImage.setImageResource(R.drawable.loctype_agqs);
                        }
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_GPS) {
                        locTypeImage.setImageResource(R.drawable.loctype_gps);
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_AGPS) {
                        locTypeImage.setImageResource(R.drawable.loctype_agqs);
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_WIFI && wifiState == 0) {
                        locTypeImage.setImageResource(R.drawable.loctype_wifi);
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_WIFI && wifiState == 1) {
                        locTypeImage.setImageResource(R.drawable.loctype_wifi_correction);
                    } else {
                        locTypeImage.setImageResource(R.drawable.loctype_agqs);
                    }
                    if (trackerList.get(index).time != null && trackerList.get(index).time.length() > 0) {
                        // The current wearer's time comes from locTime, while other trackers use
                        // their own time field, each formatted the same way.
                        if (index == wearerIndex) {
                            if (locTime.length() >= 12) {
                                timeStr = "20" + locTime.substring(0, 2) + "-" + locTime.substring(2, 4) + "-" + locTime.substring(4, 6)
                                        + " " + locTime.substring(6, 8) + ":" + locTime.substring(8, 10) + ":"
                                        + locTime.substring(10, 12);
                            }
                        } else if (trackerList.get(index).time.length() >= 12) {
                            String time = trackerList.get(index).time;
                            timeStr = "20" + time.substring(0, 2) + "-" + time.substring(2, 4) + "-"
                                    + time.substring(4, 6) + " " + time.substring(6, 8) + ":"
                                    + time.substring(8, 10) + ":" + time.substring(10, 12);
                        }
                    } else {
                        timeStr = dateFormat.format(date) + "  " + timeFormat.format(date) + ":" + secondFormat.format(date);
                    }
                    // Falls back to defaultAddress when the tracker entry has no address.
                    addressEdit.setText(trackerList.get(index).loc.address != null ? trackerList.get(index).loc.address : defaultAddress);
                    locNameText.setText(locationUtil.getWearerNameByImei(trackerList.get(index).imei) + "   " + timeStr);
                    break;
                }
                String nowStr = dateFormat.format(date) + "  " + timeFormat.format(date) + ":" + secondFormat.format(date);
                locTypeImage.setImageResource(R.drawable.loctype_agqs);
                locNameText.setText(getString(R.string.message_my_my) + "  " + nowStr);
                addressEdit.setText(LocationMobileAMapUtil.getAddress());
                break;
            }
            default:
                break;
        }
    }

    private void showAllMarkers() {
        try {
            if (wearer != null && wearer.imei != null) {
                // Recomputed on every redraw, so a change in trackerList order is picked up.
                wearerIndex = locationUtil.indexOfImei(wearer.imei);
            }
            // The current wearer starts out selected; onMarkerClick changes the selection.
            selectedIndex = wearerIndex;
            // The shared static lists are emptied here after clearMarkers has taken their old
            // markers and circles off the map.
            listPoints.clear();
            listMark.clear();
            listCircle.clear();
            if (trackerList != null && trackerList.size() > 0) {
                for (int i = 0; i < trackerList.size(); i++) {
                    TrackerLeastData tld = trackerList.get(i);
                    // Trackers with a zero coordinate are skipped entirely: no point, marker, icon
                    // or circle.
                    if (tld.loc.getLon() != 0 && tld.loc.getLat() != 0) {
                        LatLng target = new LatLng(tld.loc.getLat(), tld.loc.getLon());
                        // For the current wearer, a non-zero, non-default childLatLng wins over
                        // the list entry, so a position set through onActivityResult shows here
                        // too.
                        if (wearerIndex >= 0 && wearerIndex == i && childLatLng != null && childLatLng.latitude != 0 && childLatLng.longitude != 0) {
                            if (!childLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                                target = new LatLng(childLatLng.latitude, childLatLng.longitude);
                            }
                        } else if (wearerIndex >= 0 && wearerIndex == i
                                && (childLatLng == null || (childLatLng.latitude == 0 && childLatLng.longitude == 0))) {
                            // 子供位置データを初めて取得されるを確認
                            target = new LatLng(tld.loc.getLat(), tld.loc.getLon());
                        }
                        // Each point is added before its marker, so listPoints.size() - 1 is the
                        // position of this tracker among the drawn ones.
                        listPoints.add(target);
                        if (!(target.latitude == 0 && target.longitude == 0)) {
                            // That position also indexes trackerIcons, which loadTrackerIcons
                            // built by skipping the same trackers.
                            trackerMarker = map.addMarker(new MarkerOptions().position(target).icon(trackerIcons.get(listPoints.size() - 1)));
                            listMark.add(trackerMarker);
                        }
                        // A circle needs a radius and a locType other than -1; a radius that is
                        // not a number throws, which the catch below swallows.
                        if (tld.loc.radius != null) {
                            if (tld.loc.locType != -1) {
                                trackerCircle = map.addCircle(locationUtil.buildCircleOptions(target, tld.loc.locType, Integer.parseInt(tld.loc.radius)));
                                listCircle.add(trackerCircle);
                            }
                        }
                    }
                }
            }
            // The phone marker is drawn only for a non-zero, non-default fix and is kept in
            // myMarker, not in listMark.
            if (myLatLng != null && myLatLng.latitude != 0 && myLatLng.longitude != 0) {
                LatLng target = new LatLng(myLatLng.latitude, myLatLng.longitude);
                if (!target.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                    myMarker = map.addMarker(new MarkerOptions().position(target).icon(myIcon));
                }
            }
            // With no tracker positions, the camera goes to the saved family view, or on the first
            // pass to the phone at zoom 3 when it sits at the default coordinate.
            if (listPoints.size() == 0) {
                if (!firstFamilyFix) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedFamilyTarget, familyZoom));
                } else {
                    if (firstFamilyFix && myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                        familyZoom = 3;
                    }
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, familyZoom));
                }
                firstFamilyFix = false;
                return;
            }

            // After the first placement, redraws keep the user's saved family view instead of
            // refitting.
            if (!firstFamilyFix) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedFamilyTarget, familyZoom));
                firstFamilyFix = false;
                return;
            } else {
                // First pass: move to the first point, then fit the bounds of all points below.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(listPoints.get(0).latitude, listPoints.get(0).longitude), familyZoom));
            }

            // Bounds cover all tracker points plus the phone when it has a fix, with 10 px
            // padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng listPoint : listPoints) {
                builder.include(listPoint);
            }
            if (!myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                builder.include(myLatLng);
            }
            LatLngBounds bounds = builder.build();
            CameraUpdate u2 = CameraUpdateFactory.newLatLngBounds(bounds, 10);
            map.moveCamera(u2);
            firstFamilyFix = false;
        } catch (Exception e) {
        }
        // Runs even when an exception skipped the steps above; it moves the camera again to its
        // current target and zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, map.getCameraPosition().zoom));
    }

    private void setMyLocation(double lat, double lon) {
        // 0,0 means no phone fix was passed in, so the util is constructed again and its static
        // position read.
        if (lat == 0 && lon == 0) {
            new LocationMobileAMapUtil(this);
            myLatLng = LocationMobileAMapUtil.getLatLng();
        } else {
            myLatLng = new LatLng(lat, lon);
        }
        // On the first display at the default coordinate the camera zooms out to 3.
        if (personFirst) {
            if (myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                personZoom = 3;
            }
        }
        // 現在のカメラ位置との距離でアニメーション時間を決める
        LatLng endPos = null;
        float convert = 0;
        if (map != null && map.getCameraPosition() != null) {
            endPos = map.getCameraPosition().target;
        }
        if (endPos != null) {
            convert = locationUtil.calculateDistance(endPos, myLatLng);
        }

        // Example: a distance of 500 gives farAnimDuration (2000 ms); 50 or 5000 gives 200 ms, as
        // does any move right after a tab switch.
        if (cameraReset) {
            animDuration = defaultAnimDuration;
        } else if (convert < 2000 && convert > 100) {
            animDuration = farAnimDuration;
        } else {
            animDuration = defaultAnimDuration;
        }

        // After the first call the camera returns to the user's saved phone view; when none is
        // saved it is set to the current fix.
        if (!personFirst) {
            if (savedPersonTarget == null) {
                savedPersonTarget = myLatLng;
            }
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(savedPersonTarget, personZoom), animDuration, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, personZoom), animDuration, null);
        }
        // The old marker is removed before a new one is added, so only one phone marker stays on
        // the map.
        if (myMarker != null) {
            myMarker.remove();
        }
        if (!myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
            myMarker = map.addMarker(new MarkerOptions().position(myLatLng).icon(myIcon));
        }
        // Both flags are cleared so that later calls keep the saved view and choose durations by
        // distance.
        personFirst = false;
        cameraReset = false;
    }

    private void setChildLocation(int type, double lat, double lon) {
        // 位置を提供しないのはユーザー自身の実位置に焦点をあわせる
        if (lat == 0 && lon == 0) {
            // When the phone has no fix either, the handler is asked to try again. childLatLng
            // then keeps its earlier value, or the Utils default coordinate if it has none.
            if (myLatLng != null && myLatLng.latitude == 0 && myLatLng.longitude == 0) {
                new LocationMobileAMapUtil(this);
                handler.sendEmptyMessage(AMEND_AMAP_LOCATION);
                if (childLatLng == null) {
                    childLatLng = new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON);
                }
            } else {
                childLatLng = new LatLng(myLatLng.latitude, myLatLng.longitude);
                locationUtil.requestAddress(new LatLonPoint(myLatLng.latitude, myLatLng.longitude));
            }
            // Any real fallback position, whether from the phone or an earlier fix, is focused on
            // next.
            if (!childLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                childFocusPending = true;// この場合は位置データが分からない、が 場所未取得にしかこの状態でない、加入位置データ焦点を合わせて
            }
            noChildFix = true;
        } else {
            // A real wearer position replaces childLatLng without touching noChildFix.
            childLatLng = new LatLng(lat, lon);
        }
        Log.e("childLatLng", (childFocusPending) + "");
        // The default coordinate is shown zoomed out at level 3.
        if (childFocusPending) {
            if (childLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                childZoom = 3;
            }
        }
        if (map != null) {
            lastCameraTarget = map.getCameraPosition() != null ? map.getCameraPosition().target : null;
        }
        float convert = 0;
        if (lastCameraTarget != null) {
            convert = locationUtil.calculateDistance(lastCameraTarget, childLatLng);
        }

        // Same duration rule as setMyLocation: reset gives default, a distance between 100 and
        // 2000 gives far, anything else gives default.
        if (cameraReset) {
            animDuration = defaultAnimDuration;
        } else if (convert < 2000 && convert > 100) {
            animDuration = farAnimDuration;
        } else {
            animDuration = defaultAnimDuration;
        }

        // Without pending focus the camera keeps the user's saved child view, which starts out as
        // the first position.
        if (!childFocusPending) {
            if (savedChildTarget == null) {
                savedChildTarget = childLatLng;
            }
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(savedChildTarget, childZoom), animDuration, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(childLatLng, childZoom), animDuration, null);
        }
        if (wearerMarker != null) {
            wearerMarker.remove();
        }
        // ものが画面に表示範囲にない追従する、地図中心点位置
        if (!noChildFix && !childLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
            wearerMarker = map.addMarker(new MarkerOptions().position(childLatLng).icon(wearerIcon));
        }
        // If the marker has ended up off screen, the camera is moved again to centre on it.
        if (wearerMarker != null && getPointOffScreen(wearerMarker.getPosition()) != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(childLatLng, childZoom), animDuration, null);
        }

        // 位置精度のタイプ
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }

        // The circle centre is the marker position moved 5 dp up on screen and converted back to
        // map coordinates; the local childLatLng shadows the field only inside this block.
        if (wearerMarker != null && wearerMarker.getPosition() != null) {
            Projection projection = map.getProjection();
            Point center = projection.toScreenLocation(wearerMarker.getPosition());
            center.offset(0, -ViewUtils.dpToPx2(this, 5));
            LatLng childLatLng = projection.fromScreenLocation(center);
            // A type of -1 means no circle, and no circle is drawn without a real fix.
            if (type != -1) {
                if (!noChildFix) {
                    accuracyCircle = map.addCircle(locationUtil.buildCircleOptions(childLatLng, type, Integer.parseInt(defaultAnimLocRadius)));
                }
            }
        }
        // Clearing childFocusPending means the next call uses savedChildTarget unless a caller
        // sets it again.
        firstChildFix = false;
        childFocusPending = false;
        cameraReset = false;
    }

    /**
     * 地図座標はヘッドマークオフスクリーンかを判断する
     *
     * @return 画面外なら pos、画面内なら null
     */
    public LatLng getPointOffScreen(LatLng pos) {
        if (pos == null) {
            return null;
        }
        // Display size in pixels, which gives the screen corners to convert into map coordinates.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        List<DPoint> dPList = new ArrayList<DPoint>();
        dPList.clear();
        // 画面左上
        Point point1 = new Point();
        point1.offset(0, 0);
        LatLng leftTop = map.getProjection().fromScreenLocation(point1);
        dPList.add(new DPoint((int) (leftTop.latitude * 1e6), (int) (leftTop.longitude * 1e6)));
        // 画面左下
        Point point2 = new Point();
        point2.offset(0, height);
        LatLng leftBottom = map.getProjection().fromScreenLocation(point2);
        dPList.add(new DPoint((int) (leftBottom.latitude * 1e6), (int) (leftBottom.longitude * 1e6)));
        // 画面の右上
        Point point3 = new Point();
        point3.offset(width, 0);
        LatLng rightTop = map.getProjection().fromScreenLocation(point3);
        dPList.add(new DPoint((int) (rightTop.latitude * 1e6), (int) (rightTop.longitude * 1e6)));
        // 画面の右下の
        Point point4 = new Point();
        point4.offset(width, height);
        LatLng rightDown = map.getProjection().fromScreenLocation(point4);
        dPList.add(new DPoint((int) (rightDown.latitude * 1e6), (int) (rightDown.longitude * 1e6)));
        if (dPList.size() == 0) {
            return null;
        }
        // A result code of -1 from AreaLine.isPointInPolygon counts as outside, and only then is
        // pos returned.
        int code = AreaLine.isPointInPolygon(new DPoint((int) (pos.latitude * 1e6), (int) (pos.longitude * 1e6)),
                dPList.toArray(new DPoint[dPList.size()]));
        return (code == -1) ? pos : null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.position_title_back) {
            finishActivity();
        } else if (view.getId() == R.id.position_title_menu) {
            // The menu opens GetMoreActivity2 with FLAG_ACTIVITY_CLEAR_TOP, so an existing
            // instance of it comes back to the top.
            Intent intent = new Intent(this, GetMoreActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (view.getId() == R.id.location_update_rl) {
            // With no network the refresh stops here, leaving manualRefresh and the progress state
            // untouched.
            if (!SocketUtils.hasNetwork(this)) {
                Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                return;
            }
            manualRefresh = true;
            requestLocation();
        } else if (view.getId() == R.id.child_ll) {
            tabIndex = CHILD_LOC_OBJECT;
            switchTab(tabIndex);
        } else if (view.getId() == R.id.person_ll) {
            tabIndex = MOBILE_LOC_OBJECT;
            switchTab(tabIndex);
        } else if (view.getId() == R.id.child_and_person_rl) {
            tabIndex = ALL_LOC_OBJECT;
            switchTab(tabIndex);
        } else if (view.getId() == R.id.loc_loctype_dele) {
            // Hides the panel below the map until the next updateInfoPanel call shows it again.
            locTypeLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.loc_loctype_img) {
            Intent i = new Intent(this, WebActivity.class);
            i.putExtra("title", getString(R.string.location_type_info));
            // The locale string decides which of two help pages WebActivity loads.
            if (Utils.getLocale(getApplicationContext()).indexOf("es") != -1) {
                i.putExtra("url", "http://news.vendor.example/position_es.html");
            } else {
                i.putExtra("url", "http://news.vendor.example/position_en.html");
            }
            startActivity(i);
        }
    }

    private void switchTab(int index) {
        // A tab switch ends any progress run and makes the next camera move use the default
        // duration.
        cameraReset = true;
        resetLoading();
        switch (index) {
            case CHILD_LOC_OBJECT:
                updateLayout.setVisibility(View.VISIBLE);
                childLayout.setBackgroundResource(R.drawable.v5_loc_child);
                personLayout.setBackgroundDrawable(null);
                familyLayout.setBackgroundDrawable(null);
                break;
            case MOBILE_LOC_OBJECT:
                updateLayout.setVisibility(View.VISIBLE);
                childLayout.setBackgroundDrawable(null);
                personLayout.setBackgroundResource(R.drawable.v5_loc_mobile);
                familyLayout.setBackgroundDrawable(null);
                break;
            case ALL_LOC_OBJECT:
                // The all tab has no progress bar or refresh button; it hides both panels and
                // sends its index to the handler.
                progressLayout.setVisibility(View.GONE);
                locTypeLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(index);
                childLayout.setBackgroundDrawable(null);
                personLayout.setBackgroundDrawable(null);
                familyLayout.setBackgroundResource(R.drawable.v5_loc_family);
                break;
            default:
                break;
        }
        // Redraws for the new tab; for the child and phone tabs this happens now because
        // resetLoading set idle.
        refreshView();
    }

    private void requestLocation() {
        if (tabIndex == CHILD_LOC_OBJECT) {
            // Clearing locRequested lets LocObjectThread send the position request again.
            locRequested = false;
            handler.sendEmptyMessage(CHILD_LOC_OBJECT);
            checkBleScan();
        } else if (tabIndex == MOBILE_LOC_OBJECT) {
            handler.sendEmptyMessage(MOBILE_LOC_OBJECT);
        } else if (tabIndex == ALL_LOC_OBJECT) {
            handler.sendEmptyMessage(ALL_LOC_OBJECT);
            // Makes the next showAllMarkers fit all points again instead of keeping the saved
            // view.
            firstFamilyFix = true;
        }
        // Starts the progress run only when idle, so repeated taps during a run do not start more
        // ticker threads.
        startLoading(tabIndex);
    }

    final void redrawChildMarker() {
        try {
            // A 0,0 position sets noChildFix, and from then on the marker and circle are no longer
            // drawn.
            if (childLatLng != null && childLatLng.latitude == 0 && childLatLng.longitude == 0) {
                noChildFix = true;
            }
            if (wearerMarker != null) {
                wearerMarker.remove();
            }
            if (!noChildFix) {
                wearerMarker = map.addMarker(new MarkerOptions().position(childLatLng).icon(wearerIcon));
            }
            if (accuracyCircle != null) {
                accuracyCircle.remove();
            }
            // Redraws the accuracy circle with the same 5 dp upward offset as setChildLocation,
            // using locType and defaultAnimLocRadius.
            if (wearerMarker != null && wearerMarker.getPosition() != null) {
                Projection projection = map.getProjection();
                Point center = projection.toScreenLocation(wearerMarker.getPosition());
                center.offset(0, -ViewUtils.dpToPx2(this, 5));
                LatLng childLatLng = projection.fromScreenLocation(center);
                if (locType != -1) {
                    if (!noChildFix) {
                        accuracyCircle = map.addCircle(locationUtil.buildCircleOptions(childLatLng, locType, Integer.parseInt(defaultAnimLocRadius)));
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void clearMarkers() {
        // Removes markers from the map but keeps the fields and lists; showAllMarkers empties the
        // lists when it refills them.
        if (wearerMarker != null) {
            wearerMarker.remove();
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
        if (myMarker != null) {
            myMarker.remove();
        }
        if (listMark != null && listMark.size() > 0) {
            for (Marker mk : listMark) {
                mk.remove();
            }
        }
        if (listCircle != null && listCircle.size() > 0) {
            for (Circle c : listCircle) {
                c.remove();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void bindViews() {
        /*
         * 表題リンク
         */
        titleBackLayout = (RelativeLayout) findViewById(R.id.position_title_back);
        titleMenuLayout = (RelativeLayout) findViewById(R.id.position_title_menu);
        titleText = (TextView) findViewById(R.id.position_title_text);
        mapView = (MapView) findViewById(R.id.location_mapview);
        updateLayout = (RelativeLayout) findViewById(R.id.location_update_rl);

        childLayout = (RelativeLayout) findViewById(R.id.child_ll);
        // The child tab is highlighted at start, matching tabIndex's initial value.
        childLayout.setBackgroundResource(R.drawable.v5_loc_child);
        personLayout = (RelativeLayout) findViewById(R.id.person_ll);
        familyLayout = (RelativeLayout) findViewById(R.id.child_and_person_rl);

        composerContainer = (RelativeLayout) findViewById(R.id.rsv_test_rl);
        composer = (ComposerLayout) findViewById(R.id.rsv_test);

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The composer gets four button icons, layout sizes taken from the screen width and
        // height, and the current locType, which is still 0 at this point.
        composer.initData(new int[]{R.drawable.btn_loc_monitor, R.drawable.btn_loc_tellphone, R.drawable.btn_loc_voicechat, R.drawable.btn_loc_reviseposition},
                8, width / 4, 200, width, height, locType);

        /*
         * 地図下より上の位置決めタイプボックス
         */
        locTypeLayout = (RelativeLayout) findViewById(R.id.location_loctype);
        // Hidden until a fix is shown or a progress run ends.
        locTypeLayout.setVisibility(View.GONE);
        locTypeImage = (ImageView) findViewById(R.id.loc_loctype_img);
        locNameText = (TextView) findViewById(R.id.loc_loctype_name);
        addressEdit = (EditText) findViewById(R.id.loc_loctype_address);
        deleteImage = (ImageView) findViewById(R.id.loc_loctype_dele);
        progressLayout = (RelativeLayout) findViewById(R.id.location_loctype_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
    }

    private void startRefreshThread() {
        // Each call starts a new thread running WearerPosRequestRunnable.
        new Thread(new WearerPosRequestRunnable(this)).start();
    }

    @SuppressWarnings("unused")
    private void resetState() {
        // Puts every tab, camera and progress field back to its start value, as if the screen had
        // just opened.
        personZoom = 15;
        animDuration = 200;// 地図カメラのアニメーション時間
        defaultAnimDuration = 200;
        farAnimDuration = 2000;
        // 以前の状態を回復
        resetCount = 0;
        firstMapClick = true;
        userGestured = false;
        familyZoom = 15;
        firstFamilyFix = true;
        idle = true;
        manualRefresh = false;
        locRequested = false;
        progressStopped = false;
        allRequested = false;
        hasMobileFix = false;
        defaultAnimLocRadius = "100";
        tabIndex = CHILD_LOC_OBJECT;
        childFocusPending = true;
        noChildFix = false;// 子供位置なし
        childZoom = 15;
        personFirst = true;
        wearerIndex = -1;
        selectedIndex = -1;
        cameraReset = true;
        accuracyCircle = null;
        childLatLng = null;
        wearerMarker = null;
        // Clears every marker and circle off the map, so the references set to null above do not
        // leave anything behind.
        map.clear();
        // 着用者のアイコン
        if (wearer != null) {
            wearerIcon = BitmapDescriptorFactory.fromView(
                    MapMarkerUtil.converLayoutGDView(LocationAMapActivity.this, LoveSdk.mHeadImgMap.get(wearer.getWearerId())));
        } else {
            wearerIcon = BitmapDescriptorFactory.fromView(MapMarkerUtil.converLayoutGDView(LocationAMapActivity.this, null));
        }
        myIcon = BitmapDescriptorFactory.fromView(
                MapMarkerUtil.converLayoutGDView(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.default_loc_my)));
        // Reloads trackers and icons together, keeping their order in step for showAllMarkers.
        trackerList = LoveSdk.getLoveSdk().getAllTrackerLocData();
        loadTrackerIcons();
        myLatLng = LocationMobileAMapUtil.getLatLng();
    }

    private void bindClickListeners() {
        // All these views route to onClick, which branches on the view id.
        titleBackLayout.setOnClickListener(this);
        titleMenuLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        locTypeImage.setOnClickListener(this);
        locTypeLayout.setOnClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                // Only the wearer marker reacts, and only when no progress run is active.
                if (idle && wearerMarker != null && marker.equals(wearerMarker)) {
                    if (map == null) {
                        return false;
                    }
                    childFocusPending = true;
                    moveCameraToTab(CHILD_LOC_OBJECT);
                    // For a wifi fix the composer shows wifi only when wifi records exist; a phone
                    // fix turns it into GPS either way.
                    if (locType == LOCATION_TYPE_WIFI) {
                        // Reads the map entry directly, so it needs LoveSdk to hold data for this
                        // wearer.
                        wifis = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).wifis;
                        if (wifis != null && wifis.size() > 0) {
                            composer.setLocType(locType);
                        } else {
                            composer.setLocType(LOCATION_TYPE_GPS);
                        }
                        if (hasMobileFix) {
                            composer.setLocType(LOCATION_TYPE_GPS);
                        }
                    } else {
                        composer.setLocType(locType);
                    }
                    toggleComposer();
                }
                break;
            case MOBILE_LOC_OBJECT:
                break;
            case ALL_LOC_OBJECT:
                // -1 means the marker is not a tracker marker, which is the case for the phone
                // marker; the panel then shows the phone and its address is requested.
                int index = indexOfMarker(marker);
                if (index == -1) {
                    updateInfoPanel(false, marker, index);
                    locationUtil.requestAddress(new LatLonPoint(myLatLng.latitude, myLatLng.longitude));
                    return false;
                }
                // Example: with trackers A at 0,0, then B and C, listMark is [B, C], so mark index
                // 1 gives trackerIndex 2.
                int trackerIndex = trackerIndexOfMark(index);
                moveCameraToTab(trackerIndex);
                // index comes from listMark, and is used here as an index into listPoints.
                // trackerIndex is the matching trackerList index.
                locationUtil.requestAddress(new LatLonPoint(listPoints.get(index).latitude, listPoints.get(index).longitude));
                // Every tracker picked in the all tab puts the composer into AGPS mode.
                composer.setLocType(LOCATION_TYPE_AGPS);
                updateInfoPanel(false, marker, trackerIndex);
                toggleComposer();
                // Remembers the picked tracker for later actions.
                selectedIndex = trackerIndex;// 位置を選択しインデックスを設定
                break;
            default:
                break;
        }
        return false;
    }

    private int indexOfMarker(Marker m) {
        // A linear search; -1 when the marker is not in listMark.
        for (int i = 0; i < listMark.size(); i++) {
            if (m.equals(listMark.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a listMark index to the trackerList index of the drawn tracker, skipping trackers
     * without a position as showAllMarkers does.
     */
    private int trackerIndexOfMark(int markIndex) {
        // Counts only trackers with non-zero coordinates, the same ones showAllMarkers draws,
        // until the count reaches markIndex.
        int count = 0;
        for (int i = 0; i < trackerList.size(); i++) {
            TrackerLeastData tld = trackerList.get(i);
            if (tld.loc.getLon() != 0 && tld.loc.getLat() != 0) {
                if (count == markIndex) {
                    return i;
                }
                count++;
            }
        }
        // When no drawn tracker matches, markIndex itself is returned.
        return markIndex;
    }

    private void moveCameraToTab(int selectedTabIndex) {
        // Branches on tabIndex rather than the argument; the argument is only used in the all tab,
        // as a trackerList index for the composer type.
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedChildTarget, childZoom));
                break;
            case MOBILE_LOC_OBJECT:
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedPersonTarget, personZoom));
                break;
            case ALL_LOC_OBJECT:
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedFamilyTarget, familyZoom));
                composer.setLocType(trackerList.get(selectedTabIndex).loc.locType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the first click that misses the child's position redraws it; every click marks a
        // user gesture.
        if (firstMapClick) {
            if (childLatLng != null && !latLng.equals(childLatLng)) {
                setChildLocation(locType, childLatLng.latitude, childLatLng.longitude);
                firstMapClick = false;
            }
        }
        userGestured = true;
    }

    final void toggleComposer() {
        // Expands the composer or collapses it, hiding its container after 250 ms through
        // HideViewRunnable.
        if (!composer.isShow()) {
            composerContainer.setVisibility(View.VISIBLE);
            composer.expand();
        } else {
            composer.collapse();
            handler.postDelayed(new HideViewRunnable(this), 250);
        }
        // The button listeners are bound again on every toggle.
        bindComposerButtons();
    }

    private void collapseComposer() {
        // Does nothing when the composer is already hidden.
        if (composer.isShow()) {
            composer.collapse();
            handler.postDelayed(new HideViewRunnableAlt(this), 250);
        }
    }

    public void bindComposerButtons() {
        LocationAMapClickListener clickListener = new LocationAMapClickListener(this);
        composer.setButtonsOnClickListener(clickListener);
        composerContainer.setOnClickListener(new LocationAMapActionListener(this));
    }

    @Override
    public void onConfirm() {
        // An empty input shows the hint toast below; non-empty input must pass
        // RegExp.StringEditRegExp or the dialog stays open.
        if (dialog.getInputText() != null && dialog.getInputText().length() > 0) {
            if (!RegExp.StringEditRegExp(dialog.getInputText())) {
                Toast.makeText(this, getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Rebuilds the wearer from findWearer(editImei) with the dialog text as the seventh
            // constructor argument and sends it as a wearer update; the result also replaces the
            // wearer field.
            if (editImei != null) {
                wearer = new Wearer(findWearer(editImei).getWearerId(), findWearer(editImei).getWearerName(), findWearer(editImei).gender,
                        findWearer(editImei).height, findWearer(editImei).weight, findWearer(editImei).dob, dialog.getInputText(),
                        findWearer(editImei).userMobile, findWearer(editImei).imei, findWearer(editImei).markPicID, findWearer(editImei).relationship,
                        findWearer(editImei).relationshipPic, findWearer(editImei).relationshipName);
                SocketManager.addWearerUpdatePkg(wearer);
            }
        } else {
            Toast.makeText(this, getString(R.string.amend_phonenum_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Wearer findWearer(String imei) {
        if (wearers == null) {
            return null;
        }
        Wearer wearer = null;
        // Scans the whole list and keeps the last match, so with duplicate IMEIs the later wearer
        // wins; imei must not be null.
        for (int i = 0; i < wearers.size(); i++) {
            if (imei.equals(wearers.get(i).imei)) {
                wearer = wearers.get(i);
            }
        }
        return wearer;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only user-driven camera moves are saved; the zoom is cut to an integer, so 15.7 is
        // stored as 15.
        if (userGestured) {
            float zoom = map.getCameraPosition().zoom;
            LatLng camera = map.getCameraPosition().target;
            switch (tabIndex) {
                case CHILD_LOC_OBJECT:
                    childZoom = (int) zoom;
                    savedChildTarget = camera;
                    // The child tab also sends message 4 to the handler after saving its view.
                    handler.sendEmptyMessage(4);
                    break;
                case MOBILE_LOC_OBJECT:
                    personZoom = (int) zoom;
                    savedPersonTarget = camera;
                    break;
                case ALL_LOC_OBJECT:
                    familyZoom = (int) zoom;
                    savedFamilyTarget = camera;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; the extras give address, lat, lon and
        // zoom.
        if (resultCode == RESULT_OK && requestCode == 0) {
            String temp = data.getExtras().getString("address");
            double lat = data.getExtras().getDouble("lat");
            double lon = data.getExtras().getDouble("lon");
            // The zoom is taken without a check, and a missing key gives 0.
            childZoom = data.getExtras().getFloat("zoom");
            if (temp != null && !temp.equals("")) {
                address = temp;
            }
            // A non-zero position is focused at once with the default duration and drawn through
            // refreshView.
            if (lon != 0 && lat != 0) {
                childFocusPending = true;
                cameraReset = true;
                childLatLng = new LatLng(lat, lon);
                refreshView();
            }
        }
    }

    final void updateProgress() {
        // Automatic runs end at once: progress jumps to 1000 and the finishing branch below runs.
        if (!manualRefresh) {
            progress = 1000;// 手動更新でなければ進捗を終了させる
        }
        // Each tick adds 1; the child tab ticks every 60 ms, so reaching 999 takes about 60 s, and
        // the phone tab at 5 ms takes about 5 s.
        if (progress < 999) {
            if (tabIndex == CHILD_LOC_OBJECT) {
                if (progressStopped) {
                    progress = 1000;
                } else {
                     progressBar.setProgress(progress++);
                }
            } else if (tabIndex == MOBILE_LOC_OBJECT) {
                progressBar.setProgress(progress++);
            }
        } else {
            // Finished: the info panel comes back and the progress bar is hidden.
            locTypeLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            if (!manualRefresh) {
                idle = true;
                if (errorMessage != null && !errorMessage.equals("")) {
                    // The error toast is shown only when this activity is on top, and the method
                    // then returns.
                    if (ActivityTaskUtil.isTopActivity(this, getClass().getName())) {
                        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            } else {
                // At the end of a manual run the view is refreshed with focus on the new position
                // for the child or phone tab.
                if (tabIndex == CHILD_LOC_OBJECT) {
                    if (!idle) {
                        childFocusPending = true;
                        idle = true;
                        refreshWearerInfo();
                    }
                } else if (tabIndex == MOBILE_LOC_OBJECT) {
                    if (!idle) {
                        personFirst = true;
                        idle = true;
                        refreshWearerInfo();
                    }
                }
            }
        }
    }

    private void startLoading(int type) {
        // Starts only when idle; the all tab keeps the previous interval and progress values.
        if (idle) {
            if (type == CHILD_LOC_OBJECT) {
                refreshInterval = 60;
                progress = 0;
            } else if (type == MOBILE_LOC_OBJECT) {
                refreshInterval = 5;
                progress = 0;
            }
            idle = false;
            progressStopped = false;
            locTypeLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            // The ticker runs on its own thread and talks to the UI only through handler messages.
            new Thread(new ProgressTicker()).start();
        }
    }

    private void resetLoading() {
        // Setting idle ends the ProgressTicker loop at its next check.
        idle = true;
        progress = 0;
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to it: resume, pause, saved state and
        // destroy.
        mapView.onResume();
        if (wearer != null) {
            String wearerId = wearer.imei;
        }
        // Starts analytics page tracking under "L", ended in onPause.
        MobclickAgent.onPageStart("L"); // 统计页面
        MobclickAgent.onResume(this);
    }

    private int indexOfWearer(String imei) {
        // Returns -1 for a missing list, an empty list or no match; imei must not be null.
        if (wearers == null || wearers.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < wearers.size(); i++) {
            if (imei.equals(wearers.get(i).imei)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("L");
        MobclickAgent.onPause(this);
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
        if (wearer != null && wearer.imei != null) {
            // Sends a real-time position packet with 0 for the wearer and drops queued
            // SET_LOCATE_ACTION messages.
            SocketManager.addRealTimePosPkg(wearer.imei, 0);
            handler.removeMessages(SET_LOCATE_ACTION);
        }
        // Pairs with registerReceivers in onCreate.
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
        // Cancels the 480 s timer and its task so that no more runs fire after destroy.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTask.cancel();
        }
    }

    /**
     * Sends the same position command as initLocation unless locRequested is set; any exception is
     * ignored.
     */
    public class LocObjectThread implements Runnable {

        @Override
        public void run() {
            try {
                if (!locRequested) {
                    if (wearer != null) {
                        SocketManager.addCMDSendPkg("cxwz", wearer.imei, "kt*cxwz*" + wearer.imei + "*");
                    }
                }

            } catch (Exception e) {
            }

        }

    }

    /**
     * Asks for the data of all trackers unless allRequested is set; any exception is ignored.
     */
    public class AllObjectThread implements Runnable {

        @Override
        public void run() {
            try {
                if (!allRequested) {
                    SocketManager.addTrackerGetAllPkg();
                }

            } catch (Exception e) {
            }

        }

    }

    private void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and returns false instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouch(MotionEvent arg0) {
        // Any touch marks a user gesture, so later camera changes are saved per tab.
        userGestured = true;
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    /**
     * Runs on a worker thread and reads idle and progress, which the UI thread writes; each pass
     * sleeps refreshInterval ms and then posts message 5.
     */
    class ProgressTicker implements Runnable {
        @Override
        public void run() {
            while (!idle && progress != 1000) {
                try {
                    Thread.sleep(refreshInterval);
                    handler.sendEmptyMessage(5);
                } catch (Exception e) {
                }
            }
        }
    }

}
