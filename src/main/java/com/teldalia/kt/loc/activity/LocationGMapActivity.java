/*
 * Shows a map screen with three tabs: the current wearer's watch position, the phone's own
 * position, and every tracker at once, each drawn with Google Maps markers and accuracy circles.
 * onCreate registers the broadcast receiver, queues position queries for the current wearer
 * through SocketManager, starts an 8-minute timer, builds the MapView and icons, then draws the
 * cached last position from LoveSdk. The methods share tabIndex, childLatLng, myLatLng, locType,
 * radius and the per-tab zoom, last-target and focus-pending fields, which decide whether the
 * camera re-centres or keeps the user's view. A manual refresh runs ProgressRunnable on its own
 * thread, which posts ticks to messageHandler until updateProgress finishes the run and reloads
 * the location. parseTrackerLoc, updateProgress and refreshChildMarker are never called inside the
 * class and stay reachable for actionReceiver and messageHandler, which are both built with this
 * activity.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.BaseActivity;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.TrackerLocData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.data.response.TrackerLocDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.res.utils.ViewUtils;
import com.teldalia.kt.res.widget.ComposerLayout;
import com.teldalia.kt.utils.AreaLine;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.LocationAMapUtil;
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapManager;
import com.teldalia.kt.utils.MapMarkerUtil;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationGMapActivity extends BaseActivity implements
        View.OnClickListener, MyDialog.OnMyDialogListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {
    /**
     * Created in startRefreshTimer during onCreate, so both are set for the rest of the activity's
     * life; onDestroy cancels the timer and the task together.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;

    // 设置定位时长间隔
    public final static int SET_LOCATE_ACTION = 1000;
    protected static final int AMEND_AMAP_LOCATION = 0;
    /**
     * Location type codes: they index the colour arrays in buildCircleOptions and pick the icon in
     * updateInfo. A raw type of 3 read from tracker data is folded into LOCATION_TYPE_WIFI before
     * use.
     */
    public static final int LOCATION_TYPE_GPS = 0;
    public static final int LOCATION_TYPE_AGPS = 1;
    public static final int LOCATION_TYPE_WIFI = 2;

    // 公共View
    private MapView mapView;
    /**
     * Title bar views; the back and menu layouts route to onClick, and titleText shows the current
     * wearer's name.
     */
    private RelativeLayout titleBackLayout, titleMenuLayout;
    private TextView titleText;
    /**
     * updateLayout is the manual refresh button, hidden on the all-trackers tab; the other three
     * are the tab buttons, and in selectTab only the selected one gets a background drawable.
     */
    private RelativeLayout updateLayout, childLayout, personLayout,
            childAndPersonLayout;
    // 地图上的浮动菜单层
    RelativeLayout menuLayout;
    /**
     * Expandable button menu opened by toggleButtons after a marker tap; its setLocType value is
     * kept in step with the selected position's location type.
     */
    ComposerLayout buttonLayout;
    // 高德地图util类，logic逻辑类
    LocationAMapUtil amapUtil;
    /**
     * Info panel with type icon, name and time, and address; locProgressLayout is shown in its
     * place while a refresh runs, and startProgressThread and updateProgress swap the two.
     */
    private RelativeLayout locTypeLayout;
    private ImageView locTypeImage;
    private TextView locTypeName;
    EditText locTypeAddress;
    private ImageView locTypeDelete;
    private RelativeLayout locProgressLayout;
    private ProgressBar progressBar;
    /**
     * All wearers from LoveSdk's tracker data, or null when that data is absent; findWearerByImei
     * searches it and amapUtil gets the same list.
     */
    private List<Wearer> wearers;
    /**
     * Location type of the watch's current fix, using the LOCATION_TYPE_ codes; -1 suppresses the
     * accuracy circle. Starts as GPS and is overwritten by loadWearerLocation and parseTrackerLoc.
     */
    private int locType = 0;
    /**
     * Read only together with LOCATION_TYPE_WIFI in updateInfo, where it picks the plain or the
     * corrected WiFi icon.
     */
    private int locWt = 0;// 1 纠偏 0 非纠偏 WIFI
    /**
     * Latest data for every tracker, read once in initMap. Entries whose latitude or longitude is
     * 0 are skipped when icons and markers are built, so a marker index and a tracker index can
     * differ; trackerIndexOfMarker converts between them.
     */
    List<TrackerLeastData> trackerList;
    /**
     * Head icons built by buildHeadMarkers, one per tracker with non-zero coordinates and in
     * trackerList order, so showAllTrackers can give the nth drawn marker the nth icon.
     */
    private List<BitmapDescriptor> markerIconList = new ArrayList<BitmapDescriptor>();

    // 谷歌地图Map
    GoogleMap googleMap;
    /**
     * Tab indices held in tabIndex; selectTab and onLocateRequest also send them to messageHandler
     * as message codes.
     */
    private final static int CHILD_LOC_OBJECT = 0;
    private final static int MOBILE_LOC_OBJECT = 1;
    private final static int ALL_LOC_OBJECT = 2;


    // 公共变量
    Wearer currentWearer;
    /**
     * Sleep between progress ticks in ProgressRunnable: 60 ms on the child tab and 5 ms on the
     * phone tab. A manual child refresh ticks through 999 values, so it lasts about 999 × 60 ms,
     * roughly 60 s; the phone tab takes about 5 s.
     */
    int refreshInterval; // 进度刷新间隔（毫秒）
    /**
     * Progress counter: 0 to 998 are shown on the bar, 999 ends a manual run, and 1000 marks an
     * immediate end; ProgressRunnable stops once it reaches 1000 or isIdle turns true.
     */
    private int progressValue;
    /**
     * Set only by the refresh button and never cleared here; while false, updateProgress jumps
     * straight to 1000 and finishes on the first tick.
     */
    boolean isManualRefresh; // 手工刷新
    /**
     * When true, LocObjectThread skips sending the position query; onLocateRequest clears it on
     * the child tab.
     */
    boolean isLocRequesting;
    /**
     * When set during a child-tab run, the next tick jumps to 1000 instead of advancing;
     * startProgressThread clears it.
     */
    boolean isProgressStopped;
    /**
     * Shown as a toast when an automatic run finishes, if it is non-null.
     */
    String errorMessage; // 刷新失败显示的错误信息内容
    /**
     * When true, AllObjectThread does not request the data of all trackers.
     */
    boolean isAllRequesting;
    /**
     * Fallback text for the address line on the all-trackers tab when a tracker has no address.
     */
    String defaultAddress;
    /**
     * Per-draw lists for the all-trackers tab, cleared and refilled by showAllTrackers. A point is
     * added only for trackers with non-zero coordinates and a marker for each such point, so
     * listPoints and listMark share indices. Being static, they are shared by every instance of
     * the activity.
     */
    private static final List<LatLng> listPoints = new ArrayList<LatLng>();
    private static final List<Marker> listMark = new ArrayList<Marker>();
    private static final List<Circle> listCircle = new ArrayList<Circle>();

    /**
     * Accuracy radius in metres as text; it goes through Integer.parseInt whenever a circle is
     * drawn, so it must hold an integer string, and a missing value falls back to "100".
     */
    private String radius = "100";
    /**
     * Set by checkBleScan when the watch's Bluetooth is enabled and its state is 1; the child tab
     * then takes the phone's position and address in place of the watch's.
     */
    boolean isBleLocated;
    /**
     * WiFi points of the last fix; an empty or null list makes a WiFi fix show as GPS on the
     * button menu.
     */
    private List<WiFiData> wifiList = new ArrayList<WiFiData>();

    // 以下为当前地图布局上的公共变量
    int tabIndex = 0;
    Intent pendingIntent;
    /**
     * Read first in onConfirm without a null check, so it must be assigned before its confirm
     * callback can fire.
     */
    MyDialog myDialog;
    /**
     * Watch position drawn on the child tab; when the watch has no fix it is replaced by the
     * phone's position and childLocMissing is set.
     */
    LatLng childLatLng;

    /*------------CHILD_LOC_OBJECT------STRAT================*/
    private String childLocTime, childAddress;// 孩子（手表）的定位时间和地址
    /**
     * Watch marker icon made from the wearer's head image in initMap.
     */
    private BitmapDescriptor childIcon;
    private Marker childMarker;// 孩子的Marker
    /**
     * Accuracy circle under the watch marker; removed and redrawn each time the marker is placed.
     */
    private Circle childCircle;
    /**
     * Child-tab zoom: 15 by default, 3 when the position is the default coordinates, and replaced
     * by the zoom returned in onActivityResult and by camera changes once listening starts.
     */
    private float childZoom = 15.0f;
    private long moveDuration = 200;
    private long defaultDuration = 200, longDuration = 2000;
    /**
     * True forces moveToChildLocation to centre on childLatLng; after each draw it goes false and
     * later draws return to lastChildTarget.
     */
    private boolean childFocusPending = true;// 指示是否需要进行Camera移动
    boolean childLocMissing = false;// 孩子（手表）的当前位置是否有定位点
    /**
     * lastChildTarget is the camera centre recorded by onCameraChange on the child tab, or
     * childLatLng if none was recorded; moveToChildLocation returns there when no refocus is
     * pending.
     */
    private LatLng cameraTarget, lastChildTarget;
    /**
     * Phone-location helper; its startAddressLookup is called for each drawn position, while the
     * class's static getLatLng and getAddress supply the phone's position and address.
     */
    private LocationMobileGMapUtil locationUtil;
    /**
     * Display size in pixels, read in initViews; used for the button menu layout and as the size
     * passed to newLatLngBounds.
     */
    private int  screenWidth, screenHeight;
    /*------------CHILD_LOC_OBJECT-----END================*/

    /*------------MOBILE_LOC_OBJECT-----START===============*/
    private LatLng myLatLng;// 手机地址

    /**
     * Phone marker icon built from default_loc_my; myMarker is the phone marker currently on the
     * map.
     */
    private BitmapDescriptor myIcon;
    private Marker myMarker;
    /**
     * Last circle and marker added by showAllTrackers; each is also kept in listCircle or
     * listMark.
     */
    private Circle tempCircle;
    private Marker tempMarker;
    /**
     * Phone-tab zoom, following the same rules as childZoom.
     */
    private float myZoom = 15.0f;
    /**
     * Camera centre recorded by onCameraChange on the phone tab; moveToMyLocation returns there
     * once the first focus is done.
     */
    private LatLng lastMyTarget;
    private boolean myFocusPending = true;// 指示是否需要进行Camera移动
    /*------------MOBILE_LOC_OBJECT-----END===============*/

    /*------------ALL_LOC_OBJECT-----START===============*/
    private int targetIndex = -1;
    /**
     * Tracker index of the marker last tapped on the all-trackers tab; showAllTrackers resets it
     * to targetIndex.
     */
    int selectedIndex = -1;
    /**
     * Camera centre saved by onCameraChange on the all-trackers tab; showAllTrackers returns there
     * after its first fit.
     */
    private LatLng lastListTarget;
    /**
     * Set by selectTab and onActivityResult and cleared after each child or phone draw.
     */
    private boolean cameraPending = true;
    private float listZoom = 15.0f;
    /**
     * True makes showAllTrackers fit the camera to all points; it goes false after every draw and
     * onLocateRequest sets it again.
     */
    private boolean listFocusPending = true;
    /*------------ALL_LOC_OBJECT-----END===============*/

    boolean isIdle = true; // 防止重复定位
    /**
     * IMEI of the wearer being renamed; onConfirm looks it up in wearers, so it must match one of
     * them.
     */
    String editImei = "";
    int pollCount = 0;

    /**
     * Allows one tap on the map to re-centre on the watch; onMapClick clears it after the first
     * tap away from childLatLng.
     */
    private boolean isMapClickEnabled = true;
    /**
     * Off until the first map tap on the child tab; before that onCameraChange ignores camera
     * moves, so the saved zooms and targets keep their defaults.
     */
    private boolean isCameraListening = false;

    /**
     * Setup runs in a fixed order: location utilities and the current wearer first, because
     * initMap reads currentWearer to pick the watch icon; views after the map; and
     * loadWearerLocation last, because it sets the button menu type and draws on the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_google_location);
        // Registered first: the replies to the requests sent below can come before onCreate ends.
        registerActions();
        initLocationUtils();
        initMap(savedInstanceState);
        initViews();
        bindClicks();
        loadWearerLocation();
        // Added to the shared activity list and removed again in onDestroy.
        AppUtils.activityS.add(this);
    }

    /**
     * The same receiver is registered once here and unregistered once in onDestroy, which keeps
     * the pair balanced.
     */
    private void registerActions() {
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
        filter.addAction("com.teldalia.kt.wearhistoryget");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * Tears down what onCreate set up: forwards destruction to MapView, sends a final packet for
     * the wearer, drops pending SET_LOCATE_ACTION messages, unregisters the receiver and stops the
     * timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (currentWearer != null && currentWearer.imei != null) {
            SocketManager.addRealTimePosPkg(currentWearer.imei, 0);
            // Removing queued SET_LOCATE_ACTION messages keeps them from running against a
            // finished activity; it only happens when a wearer with an IMEI is present.
            messageHandler.removeMessages(SET_LOCATE_ACTION);
        }
        unregisterReceiver(actionReceiver);
        AppUtils.activityS.remove(this);
        // startRefreshTimer always runs in onCreate, so both fields are set here; cancelling the
        // timer stops further runs of RealTimePosTask2.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTask.cancel();
        }
    }

    /**
     * Looks up every view and sets the initial state: the child tab highlighted and the info panel
     * hidden until updateInfo shows it.
     */
    private void initViews() {
        titleBackLayout = (RelativeLayout) findViewById(R.id.position_title_back);
        titleMenuLayout = (RelativeLayout) findViewById(R.id.position_title_menu);
        titleText = (TextView) findViewById(R.id.position_title_text);

        updateLayout = (RelativeLayout) findViewById(R.id.google_location_update_rl);
        childLayout = (RelativeLayout) findViewById(R.id.google_child_ll);
        childLayout.setBackgroundResource(R.drawable.v5_loc_child);
        personLayout = (RelativeLayout) findViewById(R.id.google_person_ll);
        childAndPersonLayout = (RelativeLayout) findViewById(R.id.google_child_and_person_rl);
        menuLayout = (RelativeLayout) findViewById(R.id.google_menue_ll);

        buttonLayout = (ComposerLayout) findViewById(R.id.rsv_test);
        WindowManager mm = getWindowManager();
        screenWidth = mm.getDefaultDisplay().getWidth();
        screenHeight = mm.getDefaultDisplay().getHeight();
        // The button menu starts with locType as initialised, which is GPS; loadWearerLocation
        // updates it once the cached fix is known.
        buttonLayout.initData(new int[] { R.drawable.btn_loc_monitor,
                        R.drawable.btn_loc_tellphone, R.drawable.btn_loc_voicechat,
                        R.drawable.btn_loc_reviseposition }, 8, screenWidth / 4, 200,
                screenWidth, screenHeight, locType);

        locTypeLayout = (RelativeLayout) findViewById(R.id.location_loctype);
        locTypeLayout.setVisibility(View.GONE);
        locTypeImage = (ImageView) findViewById(R.id.loc_loctype_img);
        locTypeName = (TextView) findViewById(R.id.loc_loctype_name);
        locTypeAddress = (EditText) findViewById(R.id.loc_loctype_address);
        locTypeDelete = (ImageView) findViewById(R.id.loc_loctype_dele);

        locProgressLayout = (RelativeLayout) findViewById(R.id.location_loctype_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        // The title only gets a name when a wearer with an IMEI is selected; otherwise it keeps
        // the layout's text.
        if (currentWearer != null && currentWearer.imei != null) {
            titleText
                    .setText(currentWearer != null ? currentWearer.getWearerName()
                            : "");
        }
    }

    /**
     * All nine views share onClick, which branches on the view id.
     */
    private void bindClicks() {
        titleBackLayout.setOnClickListener(this);
        titleMenuLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        childAndPersonLayout.setOnClickListener(this);
        locTypeDelete.setOnClickListener(this);
        locTypeImage.setOnClickListener(this);
        locTypeLayout.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.position_title_back) {
            goBack();
        } else if (v.getId() == R.id.position_title_menu) {
            Intent intent = new Intent(LocationGMapActivity.this,
                    GetMoreActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.google_location_update_rl) {
            // Without a network the refresh is not started and a toast explains why.
            if (!SocketUtils.hasNetwork(this)) {
                Toast.makeText(LocationGMapActivity.this,
                        getString(R.string.err_network), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Marks the run as manual so updateProgress animates the bar instead of finishing
                // at once.
                isManualRefresh = true;
                onLocateRequest();
            }
        } else if (v.getId() == R.id.google_child_ll) {
            tabIndex = CHILD_LOC_OBJECT;
            selectTab(tabIndex);
        } else if (v.getId() == R.id.google_person_ll) {
            tabIndex = MOBILE_LOC_OBJECT;
            selectTab(tabIndex);
        } else if (v.getId() == R.id.google_child_and_person_rl) {
            tabIndex = ALL_LOC_OBJECT;
            selectTab(tabIndex);
        } else if (v.getId() == R.id.loc_loctype_dele) {
            locTypeLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.loc_loctype_img) {
            // Opens a help page in WebActivity: the Spanish page when Utils.isBIPY is set or the
            // locale string contains "es", otherwise the English page.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", getString(R.string.location_type_info));
            if (Utils.isBIPY) {
                intent.putExtra("url", "http://news.example/position_es.html");
            } else {
                if (Utils.getLocale(getApplicationContext()).indexOf("es") != -1) {
                    String url = "http://news.example/position_es.html";
                    intent.putExtra("url", url);
                } else {
                    intent.putExtra("url", "http://news.example/position_en.html");
                }
            }
            startActivity(intent);
        }

    }

    /**
     * Switches the highlighted tab and redraws it. resetProgress sets isIdle, which ends any
     * running ProgressRunnable loop, and cameraPending is raised so the new tab's first draw
     * counts as a fresh focus. On the all-trackers tab the refresh button and both panels are
     * hidden and message 2 goes to messageHandler before the redraw.
     */
    private void selectTab(int index) {
        cameraPending = true;
        resetProgress();
        switch (index) {
            case CHILD_LOC_OBJECT:
                updateLayout.setVisibility(View.VISIBLE);
                childLayout.setBackgroundResource(R.drawable.v5_loc_child);
                personLayout.setBackgroundDrawable(null);
                childAndPersonLayout.setBackgroundDrawable(null);
                break;
            case MOBILE_LOC_OBJECT:
                updateLayout.setVisibility(View.VISIBLE);
                childLayout.setBackgroundDrawable(null);
                personLayout.setBackgroundResource(R.drawable.v5_loc_mobile);
                childAndPersonLayout.setBackgroundDrawable(null);
                break;
            case ALL_LOC_OBJECT:
                locProgressLayout.setVisibility(View.GONE);
                locTypeLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                messageHandler.sendEmptyMessage(index);
                childLayout.setBackgroundDrawable(null);
                personLayout.setBackgroundDrawable(null);
                childAndPersonLayout.setBackgroundResource(R.drawable.v5_loc_family);
                break;
            default:
                break;
        }
        refreshMapView();
    }

    /*
    *  初始化定位工具类
    * */
    private void initLocationUtils() {
        new LocationMobileGMapUtil(this);
        // wearers stays null when LoveSdk has no tracker data; findWearerByImei then returns null.
        if (LoveSdk.getLoveSdk().trackerData != null) {
            wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
        }
        currentWearer = LoveSdk.getLoveSdk().getCurrentWearer();
        // Two requests go out for the selected wearer: a command built from its IMEI and a tracker
        // data fetch. Nothing is sent without a wearer and an IMEI.
        if (currentWearer != null && currentWearer.imei != null) {
            SocketManager.addCMDSendPkg("cxwz", currentWearer.imei, "kt*cxwz*" + currentWearer.imei + "*");
        }
        if (currentWearer != null && currentWearer.imei != null) {
            SocketManager.addTrackerLDGetPkg(currentWearer.imei);
        }
        // amapUtil gets the wearer list so showAllTrackers and updateInfo can find a wearer's
        // index and name by IMEI.
        amapUtil = new LocationAMapUtil(this);
        amapUtil.setWearers(wearers);
        locationUtil = new LocationMobileGMapUtil(this);
        startRefreshTimer();
    }

    /**
     * Runs RealTimePosTask2 on the Timer's own thread, first after 1 ms and then every 480000 ms,
     * which is 8 minutes.
     */
    private void startRefreshTimer(){
        refreshTask = new RealTimePosTask2(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 1, 480000L);
    }

    // ===================================GoogleMap基本作用===========================================
    private void initMap(Bundle savedInstanceState) {
        // The MapView is created in code and placed inside gatl_MapRoot; its onCreate must get the
        // saved bundle before the map is used, and the activity forwards onResume, onPause,
        // onSaveInstanceState and onDestroy to it.
        FrameLayout mapRoot = (FrameLayout) findViewById(R.id.gatl_MapRoot);
        mapView = new MapView(this);
        mapView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        mapView.onCreate(savedInstanceState);
        mapRoot.addView(mapView);

        try {
            // MapsInitializer prepares BitmapDescriptorFactory and CameraUpdateFactory, which the
            // icon code below depends on; if Play services are not available the exception is
            // ignored.
            MapsInitializer.initialize(this);
        } catch (GooglePlayServicesNotAvailableException e) {

        }
        // 初始化地图配置
        MapManager mapManager = new MapManager(this, false);
        // googleMap is still null on this pass through onCreate, so the map is configured here and
        // then given this activity as its marker, camera and click listener.
        if (googleMap == null) {
            googleMap = mapManager.configureAMap(mapView, 1, false);
        }
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnMapClickListener(this);

        myLatLng = LocationMobileGMapUtil.getLatLng();
        // The watch icon uses the wearer's head image from LoveSdk.mHeadImgMap keyed by wearer id;
        // with no wearer the layout is rendered with a null bitmap.
        if (currentWearer != null) {
            childIcon = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converLayoutGoogleView(
                            LocationGMapActivity.this, LoveSdk.mHeadImgMap.get(currentWearer.getWearerId()))
            );
        } else {
            childIcon = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converLayoutGoogleView(
                            LocationGMapActivity.this, null)
            );
        }
        myIcon = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converLayoutGoogleView(
            LocationGMapActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.default_loc_my)
        ));
        // Snapshot of all trackers for the all-trackers tab; buildHeadMarkers needs it to be set
        // first.
        trackerList = LoveSdk.getLoveSdk().getAllTrackerLocData();
        buildHeadMarkers();
    }

    /**
     * Rebuilds markerIconList from trackerList, skipping the same zero-coordinate entries that
     * showAllTrackers skips. Example: for trackers A with latitude 0, then B and C, the list holds
     * icons for B and C, which markers 0 and 1 later get. The list is left as it was when
     * trackerList is null or empty.
     */
    final void buildHeadMarkers() {
        if (trackerList != null && trackerList.size() > 0) {
            markerIconList.clear();
            for (int i = 0; i < trackerList.size(); i++) {
                if (trackerList.get(i).loc.getLon() == 0 || trackerList.get(i).loc.getLat() == 0) {
                    continue;
                }
                LatLng position = new LatLng(trackerList.get(i).loc.getLat(), trackerList.get(i).loc.getLon());

                if (position.latitude != 0 || position.longitude != 0) {
                    // Icon from the head image of the wearer whose IMEI matches this tracker.
                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converLayoutGoogleView(
                        LocationGMapActivity.this, LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().getWearerIdByImei(trackerList.get(i).imei)))
                    );
                    markerIconList.add(markerIcon);
                }
            }
        }
    }


    /*
    *加载手表最后一个位置点
     */
    final void loadWearerLocation() {
        // Returns without change unless a wearer with an IMEI is selected and LoveSdk caches a
        // latest entry for that IMEI.
        if (currentWearer == null || currentWearer.imei == null) {
            return;
        }
        if (LoveSdk.getLoveSdk().trackerLeastDataMap == null
                || LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei) == null) {
            return;
        }
        // When Utils.isBIPY is set the cached fix is not drawn; instead history is requested for
        // the five days before the fix up to the end of its day. The fix time is 12 digits
        // starting with a two-digit year, so "20" is prefixed to let it parse as yyyyMMddHHmmss.
        if (Utils.isBIPY) {
            String hisLocTime = "20" + LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc.i;
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                long hisTime = format.parse(hisLocTime).getTime();
                // 5 * 24 * 60 * 60 * 1000 is 432,000,000 ms, below the int maximum of
                // 2,147,483,647, so the product does not overflow before it is subtracted from the
                // long.
                Date beginDate = new Date(hisTime - 5 * 24 * 60 * 60 * 1000);
                Date endDate = new Date(hisTime);
                String beginTime = DisplayUtil.formatString(beginDate) + "000000";
                // The range is widened to whole days, with 000000 on the begin date and 235959 on
                // the end date. An unparseable time skips the request.
                String endTime = DisplayUtil.formatString(endDate) + "235959";
                SocketManager.addTrackerHistoryGetPkg(currentWearer.imei, beginTime, endTime);
            } catch (ParseException e) {

            }
        } else {
            // Copies the cached fix into the child-tab fields before drawing: time, type with 3
            // folded into WiFi, correction flag, WiFi list, position and radius.
            childLocTime = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc.i;
            locType = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc
                    .getLocType();
            childAddress = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc.address;
            if (locType == 3) {
                locType = LOCATION_TYPE_WIFI;
            }
            locWt = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc.wt;
            wifiList = new ArrayList<WiFiData>();
            wifiList.clear();
            wifiList = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).wifis;
            // childLatLng is only replaced when both coordinates are non-zero; otherwise it keeps
            // its previous value, which may be null.
            if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc
                    .getLat() != 0
                    && LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc
                    .getLon() != 0) {
                childLatLng = new LatLng(
                        LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc
                                .getLat(),
                        LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc
                                .getLon());
            }
            radius = LoveSdk.getLoveSdk().trackerLeastDataMap.get(currentWearer.imei).loc.radius;
            if (radius == null) {
                radius = "100";
            }
            // A WiFi fix with no WiFi points is shown as GPS on the button menu; every other type
            // is passed on as it is.
            if (locType == LOCATION_TYPE_WIFI) {
                if (wifiList != null && wifiList.size() > 0) {
                    buttonLayout.setLocType(locType);
                } else {
                    buttonLayout.setLocType(LOCATION_TYPE_GPS);
                }

            } else {
                buttonLayout.setLocType(locType);
            }
            // A fresh helper is created before refreshMapView starts its address lookup.
            locationUtil = new LocationMobileGMapUtil(this);
            refreshMapView();
        }
    }

    /*
    *解析信息
     */
    protected void parseTrackerLoc(String json) {
        // Takes the newest usable fix from a JSON reply. The list is walked from its end to its
        // start and the first entry with non-zero latitude and longitude and locateType 0 wins; if
        // the last entry has latitude 0 and the one before it is valid, the one before it is used.
        // When nothing matches or the JSON cannot be read, the earlier values stay and the map is
        // still redrawn.
        Gson gson = new Gson();
        try {
            TrackerLocDataResponseData res = gson.fromJson(json,
                    TrackerLocDataResponseData.class);
            for (int i = res.list.size() - 1; i >= 0; i--) {
                TrackerLocData loc = res.list.get(i);
                if (loc.lat != 0 && loc.lon != 0 && loc.locateType == 0) {
                    childLocTime = loc.time;
                    locType = loc.getLocType();
                    if (locType == 3) {
                        locType = LOCATION_TYPE_WIFI;
                    }
                    // wifiList is emptied here, so a WiFi fix from this reply shows as GPS on the
                    // button menu. Example: type 3 becomes LOCATION_TYPE_WIFI, and the empty list
                    // then sends LOCATION_TYPE_GPS to setLocType.
                    wifiList = new ArrayList<WiFiData>();
                    wifiList.clear();
                    childLatLng = new LatLng(loc.lat, loc.lon);
                    if (radius == null) {
                        radius = "100";
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.getCause();
        }
        if (locType == LOCATION_TYPE_WIFI) {
            if (wifiList != null && wifiList.size() > 0) {
                buttonLayout.setLocType(locType);
            } else {
                buttonLayout.setLocType(LOCATION_TYPE_GPS);
            }

        } else {
            buttonLayout.setLocType(locType);
        }
        refreshMapView();
    }

    /**
     * Draws the current tab. On the child and phone tabs the map is only cleared and redrawn while
     * isIdle is true, but an address lookup starts either way; the all-trackers tab is always
     * redrawn.
     */
    final void refreshMapView() {
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                // 0,0 stands for no known watch position; moveToChildLocation then falls back to
                // the phone.
                double latitude = 0;
                double longitude = 0;

                if (childLatLng != null) {
                    latitude = childLatLng.latitude;
                    longitude = childLatLng.longitude;
                }
                // 当用蓝牙定位后以手机定为为准
                if (isBleLocated && myLatLng != null && myLatLng.latitude != 0 &&
                        myLatLng.longitude != 0 && locType != 0) {
                    // The Bluetooth override needs a non-zero phone position and a watch type
                    // other than GPS (0); a GPS fix keeps the watch's own position.
                    latitude = myLatLng.latitude;
                    longitude = myLatLng.longitude;
                }
                if (isIdle) {
                    clearMap();
                    moveToChildLocation(locType, latitude, longitude);
                    updateInfo(true, null, CHILD_LOC_OBJECT);
                }
                locationUtil.startAddressLookup(latitude, longitude, "LocationGMapActivity");
                break;
            case MOBILE_LOC_OBJECT:
                if (isIdle) {
                    clearMap();
                    // The phone position is read fresh each time the phone tab is drawn.
                    myLatLng = LocationMobileGMapUtil.getLatLng();
                    moveToMyLocation(myLatLng.latitude, myLatLng.longitude);
                    updateInfo(true, null, MOBILE_LOC_OBJECT);
                }
                locationUtil.startAddressLookup(myLatLng.latitude, myLatLng.longitude, "LocationMobileGMapUtil");
                break;
            case ALL_LOC_OBJECT:
                // The all-trackers tab ignores isIdle and always clears and redraws.
                clearMap();
                showAllTrackers();
                break;
            default:
                break;
        }
    }

    // 清除所有覆盖物
    public void clearMap() {
        // Removes every marker and circle, including those held in childMarker, myMarker and the
        // static lists.
        googleMap.clear();
    }

    /*
    *移动覆盖物，重新绘制回自己位置
    @locType 定位方式
    lat 当前位置点的lat
    lng 当前位置点的lng
     */
    private void moveToChildLocation(int locType, double lat, double lng) {
        // A 0,0 position means no watch fix. When the phone position is also unknown, a location
        // helper is created, message 0 goes to messageHandler and nothing is drawn; otherwise the
        // phone position stands in, an address lookup starts for it and childLocMissing keeps the
        // marker and circle hidden.
        if (lat == 0 && lng == 0) {
            if (myLatLng == null || myLatLng != null && myLatLng.latitude == 0
                    && myLatLng.longitude == 0) {
                new LocationMobileGMapUtil(this);
                messageHandler.sendEmptyMessage(CHILD_LOC_OBJECT);
                return;
            }
            childLatLng = new LatLng(myLatLng.latitude, myLatLng.longitude);
            locationUtil.startAddressLookup(myLatLng.latitude, myLatLng.longitude, "LocationGMapActivity");
            // The default coordinates are not worth centring on, so they do not raise
            // childFocusPending.
            if (!childLatLng.equals(new LatLng(Utils.DEFAULT_LAT,
                    Utils.DEFAULT_LON))) {
                childFocusPending = true;
            }
            childLocMissing = true;
        } else {
            childLatLng = new LatLng(lat, lng);
        }
        Log.e("childLatLng", "" + childFocusPending);
        // Default coordinates get zoom 3 so the camera shows a wide area instead of a street.
        if (childFocusPending) {
            if (childLatLng.equals(new LatLng(Utils.DEFAULT_LAT,
                    Utils.DEFAULT_LON))) {
                childZoom = 3;
            }
        }

        if (googleMap != null) {
            cameraTarget = googleMap.getCameraPosition() != null ? googleMap
                    .getCameraPosition().target : null;
        }
        LatLng target = cameraTarget;
        if (cameraPending) {
            moveDuration = defaultDuration;
        } else {
            moveDuration = defaultDuration;
        }
        // After the first focus the camera goes back to where the user left it, at the saved zoom;
        // lastChildTarget starts as childLatLng if no camera change was recorded.
        if (!childFocusPending) {
            if (lastChildTarget == null) {
                lastChildTarget = childLatLng;
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastChildTarget, childZoom));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(childLatLng, childZoom));
        }

        // The old marker is removed first so that only one watch marker exists.
        if (childMarker != null) {
            childMarker.remove();
        }
        if (!childLocMissing) {
            // 孩子(手表)marker
            if (!childLatLng.equals(new LatLng(Utils.DEFAULT_LAT,
                    Utils.DEFAULT_LON))) {
                childMarker = googleMap.addMarker(new MarkerOptions().position(childLatLng).icon(childIcon));
            }
        }
        // 清除小蓝点
        if (childCircle != null) {
            childCircle.remove();
        }

        // checkOutsideView returns the position only when it lies off screen, and then the camera
        // is centred on the watch again.
        if (childMarker != null && checkOutsideView(childMarker.getPosition()) != null) {
            // 标记不在可视范围内时，将视野移回孩子位置
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(childLatLng, childZoom));
        }
        if (childMarker != null && childMarker.getPosition() != null) {
            // The circle centre is the marker position moved 5 dp up on screen: it is turned into
            // pixels, shifted and turned back. Example: a marker at pixel (540, 960), with 5 dp
            // equal to 15 px, gives a centre at (540, 945).
            Point locPoint = googleMap.getProjection().toScreenLocation(
                    childMarker.getPosition());
            locPoint.offset(0, -ViewUtils.dpToPx2(this, 5));
            LatLng markerCenter = googleMap.getProjection().fromScreenLocation(
                    locPoint);
            // No circle for type -1 or a missing fix; radius must parse as an integer and locType
            // must be 0 to 3 for buildCircleOptions.
            if (locType != -1 && !childLocMissing) {
                childCircle = googleMap.addCircle(buildCircleOptions(markerCenter,
                        locType, Integer.parseInt(radius)));
            }
        }
        // Clearing both flags makes the next draw keep the user's camera instead of re-centring.
        childFocusPending = false;
        cameraPending = false;
    }

    /**
     * Tests whether a position is on screen. The four screen corners, taken from the full display
     * size, are turned into map coordinates and scaled by 1e6 into integer DPoints, as is the
     * position; AreaLine.isPointInPolygon returning -1 means outside, and only then is the
     * position returned. Example: latitude 39.9 becomes 39,900,000, well inside int range since
     * 180 × 1e6 is 180,000,000. A null position returns null.
     */
    public LatLng checkOutsideView(LatLng point) {
        if (point != null) {
            // 获取当前显示的矩形条件
            int deviceWidth = this.getWindowManager().getDefaultDisplay()
                    .getWidth();
            int deviceHeight = this.getWindowManager().getDefaultDisplay()
                    .getHeight();
            List<DPoint> list = new ArrayList<DPoint>();
            list.clear();
            Point p1 = new Point();
            p1.offset(0, 0);
            LatLng LatLng1 = googleMap.getProjection().fromScreenLocation(p1);
            list.add(new DPoint((int) (LatLng1.latitude * 1E6),
                    (int) (LatLng1.longitude * 1E6)));

            Point p2 = new Point();
            p2.offset(0, deviceHeight);
            LatLng LatLng2 = googleMap.getProjection().fromScreenLocation(p2);
            list.add(new DPoint((int) (LatLng2.latitude * 1E6),
                    (int) (LatLng2.longitude * 1E6)));

            Point p3 = new Point();
            p3.offset(deviceWidth, 0);
            LatLng LatLng3 = googleMap.getProjection().fromScreenLocation(p3);
            list.add(new DPoint((int) (LatLng3.latitude * 1E6),
                    (int) (LatLng3.longitude * 1E6)));

            Point p4 = new Point();
            p4.offset(deviceWidth, deviceHeight);
            LatLng LatLng4 = googleMap.getProjection().fromScreenLocation(p4);
            list.add(new DPoint((int) (LatLng4.latitude * 1E6),
                    (int) (LatLng4.longitude * 1E6)));

            if (list.size() != 0) {
                DPoint pointDPoint = new DPoint((int) (point.latitude * 1E6),
                        (int) (point.longitude * 1E6));
                DPoint[] ps = new DPoint[list.size()];
                DPoint[] points = list.toArray(ps);
                if (AreaLine.isPointInPolygon(pointDPoint, points) == -1) {
                    return point;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * North-up camera at the given target and zoom, tilted 25 degrees.
     */
    public CameraPosition buildCameraPosition(LatLng latLng, float zoom) {
        CameraPosition cp = new CameraPosition.Builder().target(latLng)
                .zoom(zoom).bearing(0).tilt(25).build();
        return cp;
    }

    /**
     * Builds an accuracy circle. locType indexes both colour arrays, so it must be 0 to 3, where 3
     * reuses the WiFi colours; any other value, such as -1, throws ArrayIndexOutOfBoundsException.
     * radius is in metres and the stroke is 1 px wide.
     */
    public CircleOptions buildCircleOptions(LatLng location, int locType,
                                            int radius) {
        int[] fillColors = { R.color.loc_circle_gps,
                R.color.loc_circle_agps, R.color.loc_circle_wifi, R.color.loc_circle_wifi };
        int[] lineColors = { R.color.loc_line_gps,
                R.color.loc_line_agps, R.color.loc_line_wifi, R.color.loc_circle_wifi };
        CircleOptions options = new CircleOptions();
        options.center(location);
        options.strokeWidth(1);
        options.radius(radius);
        options.strokeColor(getResources().getColor(lineColors[locType]));
        options.fillColor(getResources().getColor(fillColors[locType]));
        return options;
    }

    /**
     * Same steps as moveToChildLocation for the phone: a 0,0 position is re-read from
     * LocationMobileGMapUtil, default coordinates get zoom 3, the first call centres on the phone
     * and later ones return to lastMyTarget. No marker is drawn at the default coordinates.
     */
    private void moveToMyLocation(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            new LocationMobileGMapUtil(this);
            myLatLng = LocationMobileGMapUtil.getLatLng();
        } else {
            myLatLng = new LatLng(lat, lng);
        }
        if (myFocusPending) {
            if (myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                 myZoom = 3;
            }
        }
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            LatLng target = googleMap.getCameraPosition().target;
        }
        if (cameraPending) {
            moveDuration = defaultDuration;
        } else {
            moveDuration = defaultDuration;
        }
        if (!myFocusPending) {
            if (lastMyTarget == null) {
                lastMyTarget = myLatLng;
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastMyTarget, myZoom));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, myZoom));
        }
        // The old phone marker is removed before a new one is added.
        if (myMarker != null) {
            myMarker.remove();
        }
        if (!myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
            // 手机的marker
            myMarker = googleMap.addMarker(new MarkerOptions().position(myLatLng).icon(myIcon));
        }
        myFocusPending = false;
        cameraPending = false;
    }

    /*
    *在地图显示所有的信息
     */
    void showAllTrackers() {
        // Draws all trackers plus the phone and fits the camera. Any exception, such as a marker
        // index past the end of markerIconList or a non-numeric radius, goes to the catch block
        // and is logged.
        try {
            if (currentWearer != null && currentWearer.imei != null) {
                // targetIndex is the current wearer's index in amapUtil's list and keeps its
                // earlier value when no wearer with an IMEI is selected; it is compared against
                // trackerList positions below.
                targetIndex = amapUtil.indexOfImei(currentWearer.imei);
            }
            selectedIndex = targetIndex;
            listPoints.clear();
            listMark.clear();
            listCircle.clear();
            if (trackerList != null && trackerList.size() > 0) {
                for (int i = 0; i < trackerList.size(); i++) {
                    TrackerLeastData loc = trackerList.get(i);
                    if (loc.loc.getLon() == 0 || loc.loc.getLat() == 0) {
                        continue;
                    }

                    LatLng position = new LatLng(loc.loc.getLat(), loc.loc.getLon());
                    // For the current wearer's entry the fresher childLatLng replaces the cached
                    // position, unless it is zero or the default coordinates.
                    if (targetIndex >= 0 && targetIndex == i && childLatLng != null
                            && childLatLng.latitude != 0 && childLatLng.longitude != 0) {
                        if (!childLatLng.equals(new LatLng(Utils.DEFAULT_LAT,
                                Utils.DEFAULT_LON))) {
                            position = new LatLng(childLatLng.latitude, childLatLng.longitude);
                        }
                    } else if (targetIndex >= 0 && targetIndex == i && (childLatLng == null
                            || (childLatLng.latitude == 0 && childLatLng.longitude == 0))) {
                        position = new LatLng(loc.loc.getLat(), loc.loc.getLon());
                    }
                    listPoints.add(position);
                    // The nth marker drawn gets the nth icon, matching the way buildHeadMarkers
                    // skipped zero entries.
                    if (position.latitude != 0 || position.longitude != 0) {
                        tempMarker = googleMap.addMarker(new MarkerOptions().position(position).
                                icon(markerIconList.get(listMark.size())));
                        listMark.add(tempMarker);
                    }
                    // Each tracker's circle uses its own location type and radius; entries with no
                    // radius or with type -1 get none.
                    if (loc.loc.radius != null && loc.loc.locType != -1) {
                        tempCircle = googleMap.addCircle(buildCircleOptions(position,
                                loc.loc.locType, Integer.parseInt(loc.loc.radius)));
                        listCircle.add(tempCircle);
                    }
                }
            }
            // A phone marker is added only when its position is known and not the default
            // coordinates.
            if (myLatLng != null && myLatLng.latitude != 0 && myLatLng.longitude != 0) {
                myLatLng = new LatLng(myLatLng.latitude, myLatLng.longitude);
                if (!myLatLng.equals(new LatLng(Utils.DEFAULT_LAT,
                        Utils.DEFAULT_LON))) {
                    // 手机的marker
                    myMarker = googleMap.addMarker(new MarkerOptions().position(myLatLng).
                            icon(myIcon));
                }
            }

            // 无定位对象，显示上次位置或手机位置
            if (listPoints.size() == 0) {
                // With no trackers to show, later draws return to the saved list view; the first
                // draw centres on the phone, at zoom 3 when it is at the default coordinates.
                if (!listFocusPending) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastListTarget, listZoom));
                } else {
                    if (listFocusPending) {
                        if (myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                            listZoom = 3;
                        }
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, listZoom));
                    }
                }
                listFocusPending = false;
                return;
            }

            // After the first fit, later redraws keep the user's saved view instead of fitting
            // again.
            if (!listFocusPending) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastListTarget, listZoom));
                listFocusPending = false;
                return;
            }
            // 移动到第一个定位对象
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(listPoints.get(0).latitude, listPoints.get(0).longitude), listZoom));
            // 显示所有定位对象点
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Bounds cover every tracker point, plus the phone unless it is at the default
            // coordinates; the explicit screen width and height let newLatLngBounds work before
            // the map has been laid out, with 150 px padding.
            for (LatLng point : listPoints) {
                builder.include(point);
            }
            if (!myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
               builder.include(myLatLng);
            }
            LatLngBounds bounds = builder.build();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    bounds, screenWidth, screenHeight, 150));
            listFocusPending = false;
        } catch (Exception ex) {
            Log.e("google", "删除marker标记错误~！" + ex.getMessage());
            // After an error the redraw ends at zoom 13 around the current camera target.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, 13.0f));
        }
    }
    
    /**
     * With the watch's Bluetooth enabled and state 1 the phone's position is used for the watch;
     * otherwise the scan service is stopped and started again for this IMEI.
     */
    private void checkBleScan() {
        if (currentWearer != null && currentWearer.imei != null) {
            if (LoveSdk.getLoveSdk().isBleEnabled(currentWearer.imei)
                    && LoveSdk.getLoveSdk().getBleState(currentWearer.imei) == 1) {
                isBleLocated = true;
            } else {
                ServiceUtils.stopBleScanService(getApplicationContext());
                ServiceUtils.startScanBleService(getApplicationContext(),
                        currentWearer.imei, false);
            }
        }
    }

    /**
     * Starts a refresh for the current tab: the tab's code goes to messageHandler and the progress
     * run starts. Only the refresh button calls this, and it is hidden on the all-trackers tab, so
     * startProgressThread normally sees the child or phone tab.
     */
    private void onLocateRequest() {
        if (tabIndex == CHILD_LOC_OBJECT) {
            // Clearing isLocRequesting lets LocObjectThread send its query.
            isLocRequesting = false;
            messageHandler.sendEmptyMessage(CHILD_LOC_OBJECT);
            checkBleScan();
        } else if (tabIndex == MOBILE_LOC_OBJECT) {
            messageHandler.sendEmptyMessage(MOBILE_LOC_OBJECT);
        } else if (tabIndex == ALL_LOC_OBJECT) {
            messageHandler.sendEmptyMessage(ALL_LOC_OBJECT);
            // Makes the next all-trackers draw fit the camera to every point again.
            listFocusPending = true;
        }
        startProgressThread(tabIndex);
    }

    /**
     * Redraws the watch marker and circle without moving the camera. A position of exactly 0,0
     * marks the fix as missing.
     */
    final void refreshChildMarker() {
        if (childLatLng != null && childLatLng.latitude == 0
                && childLatLng.longitude == 0) {
            childLocMissing = true;
        }
        // An existing watch marker triggers a full map clear, which also removes the phone marker
        // and any tracker markers.
        if (childMarker != null) {
            googleMap.clear();
        }
        if (!childLocMissing) {
            // 孩子(手表)marker
            childMarker = googleMap.addMarker(new MarkerOptions().position(childLatLng).icon(childIcon));
        }
        // 清除小蓝点
        if (childCircle != null) {
            childCircle.remove();
        }

        // The circle centre is shifted 5 dp up on screen, as in moveToChildLocation.
        if (childMarker != null) {
            // circle
            Point locPoint = googleMap.getProjection().toScreenLocation(childMarker.getPosition());
            locPoint.offset(0, -ViewUtils.dpToPx2(this, 5));
            LatLng markerCenter = googleMap.getProjection().fromScreenLocation(
                    locPoint);
            if (locType != -1 && !childLocMissing) {
                childCircle = googleMap.addCircle(buildCircleOptions(markerCenter,
                        locType, Integer.parseInt(radius)));
            }
        }
    }

    /**
     * Fills the info panel for the current tab. Times come as 12 digits, two each for year, month,
     * day, hour, minute and second, and are shown as 20yy-MM-dd HH:mm:ss; a shorter non-empty
     * string leaves the time blank, and an empty or null time shows the current time. On the
     * all-trackers tab mark must be non-null and index is a trackerList index, with targetIndex
     * meaning the current wearer.
     */
    void updateInfo(boolean isTime, Marker mark, int index) {
        locTypeLayout.setVisibility(View.VISIBLE);
        SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat Fmin = new SimpleDateFormat("HH:mm");
        SimpleDateFormat Fmin2 = new SimpleDateFormat("ss");
        String timeText = "";
        Date date = new Date();

        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                // No watch fix: only the name, a hint address and the default icon are shown.
                if (childLocMissing) {
                    locTypeName
                            .setText(currentWearer != null ? currentWearer
                                    .getWearerName() : "");
                    locTypeAddress.setText(getString(R.string.location_addresshint));
                    locTypeImage.setImageResource(R.drawable.v5_loc_default);
                    break;
                }
                if (locType == LOCATION_TYPE_GPS) {
                    locTypeImage.setImageResource(R.drawable.loctype_gps);
                } else if (locType == LOCATION_TYPE_AGPS) {
                    locTypeImage.setImageResource(R.drawable.loctype_agqs);
                } else if (locType == LOCATION_TYPE_WIFI && locWt == 0) {
                    locTypeImage.setImageResource(R.drawable.loctype_wifi);
                } else if (locType == LOCATION_TYPE_WIFI && locWt == 1) {
                    locTypeImage
                            .setImageResource(R.drawable.loctype_wifi_correction);
                } else {
                    locTypeImage.setImageResource(R.drawable.loctype_agqs);
                }
                // 设置时间
                if (childLocTime != null && childLocTime.length() > 0) {
                    if (childLocTime.length() >= 12) {
                        timeText =
                                "20" + childLocTime.substring(0, 2)
                                        + "-" + childLocTime.substring(2, 4)
                                        + "-" + childLocTime.substring(4, 6)
                                        + " " + childLocTime.substring(6, 8)
                                        + ":" + childLocTime.substring(8, 10)
                                        + ":" + childLocTime.substring(10, 12);
                    }
                } else {
                    timeText = dateF.format(date) + "  " + Fmin.format(date) + ":"
                                    + Fmin2.format(date);
                }

                // isTime is true from refreshMapView; only then is the name line rewritten.
                if (isTime) {
                    if (currentWearer != null) {
                        locTypeName.setText(currentWearer.getWearerName()
                                        + "   " + timeText);
                    }
                }
                // With a Bluetooth location the phone's address stands for the watch's; otherwise
                // the watch address is used, or the phone's when the watch has none.
                if (isBleLocated) {
                    locTypeAddress.setText(LocationMobileGMapUtil.getAddress());
                } else {
                    locTypeAddress.setText(childAddress != null
                            ? childAddress : LocationMobileGMapUtil.getAddress());
                }
                // An empty address line starts a lookup for the watch position.
                if (childLatLng != null && (locTypeAddress.getText().toString().trim() == null
                        || locTypeAddress.getText().toString().trim().length() == 0)) {
                    locationUtil.startAddressLookup(childLatLng.latitude,
                            childLatLng.longitude, "LocationGMapActivity");
                }
                break;
            case MOBILE_LOC_OBJECT:
                // At the default coordinates the phone's position is treated as unknown.
                if (myLatLng.equals(new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON))) {
                    locTypeName.setText(getString(R.string.message_my_my));
                    locTypeAddress.setText(getString(R.string.location_addresshint));
                    locTypeImage.setImageResource(R.drawable.v5_loc_default);
                    break;
                }
                locTypeImage.setImageResource(R.drawable.loctype_agqs);
                timeText = dateF.format(date) + "  " + Fmin.format(date) + ":"
                                + Fmin2.format(date);
                locTypeName.setText(getString(R.string.message_my_my) + "  " + timeText);
                locTypeAddress.setText(LocationMobileGMapUtil.getAddress());
                break;
            case ALL_LOC_OBJECT:
                // Any marker other than the phone's is a tracker; the current wearer's entry uses
                // locType and childLocTime, the others use their own fields.
                if (!mark.equals(myMarker)) {
                    if (index == targetIndex) {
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
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_WIFI
                            && locWt == 0) {
                        locTypeImage.setImageResource(R.drawable.loctype_wifi);
                    } else if (trackerList.get(index).loc.locType == LOCATION_TYPE_WIFI
                            && locWt == 1) {
                        locTypeImage
                                .setImageResource(R.drawable.loctype_wifi_correction);
                    } else {
                        locTypeImage.setImageResource(R.drawable.loctype_agqs);
                    }

                    if (trackerList.get(index).time != null
                            && trackerList.get(index).time.length() > 0) {
                        if (index == targetIndex) {
                            if (childLocTime.length() >= 12) {
                                timeText =
                                        "20"
                                                + childLocTime.substring(0, 2)
                                                + "-"
                                                + childLocTime.substring(2, 4)
                                                + "-"
                                                + childLocTime.substring(4, 6)
                                                + " "
                                                + childLocTime.substring(6, 8)
                                                + ":"
                                                + childLocTime.substring(8, 10)
                                                + ":"
                                                + childLocTime.substring(10, 12);
                            }
                        } else {
                            if (trackerList.get(index).time.length() >= 12) {
                                timeText =
                                        "20"
                                                + trackerList.get(index).time.substring(0, 2)
                                                + "-"
                                                + trackerList.get(index).time.substring(2, 4)
                                                + "-"
                                                + trackerList.get(index).time.substring(4, 6)
                                                + " "
                                                + trackerList.get(index).time.substring(6, 8)
                                                + ":"
                                                + trackerList.get(index).time.substring(8, 10)
                                                + ":"
                                                + trackerList.get(index).time.substring(10, 12);
                            }
                        }
                    } else {
                        timeText = dateF.format(date) + "  " + Fmin.format(date) + ":"
                                        + Fmin2.format(date);
                    }
                    locTypeAddress
                            .setText(trackerList.get(index).loc.address != null ? trackerList
                                    .get(index).loc.address : defaultAddress);
                    locTypeName.setText(amapUtil.getWearerNameByImei(
                                    trackerList.get(index).imei)
                                    + "   " + timeText);
                } else {
                    // The phone marker shows the phone's address and the current time.
                    timeText = dateF.format(date) + "  " + Fmin.format(date) + ":"
                                    + Fmin2.format(date);
                    locTypeImage.setImageResource(R.drawable.loctype_agqs);
                    locTypeName.setText(getString(R.string.message_my_my) + "  " + timeText);
                    locTypeAddress.setText(LocationMobileGMapUtil.getAddress());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setting isIdle ends the progress loop, and progressValue starts again at 0.
     */
    private void resetProgress() {
        isIdle = true;
        progressValue = 0;
        locProgressLayout.setVisibility(View.GONE);
    }

    
    /**
     * Handles one progress tick. A non-manual run jumps to 1000 and finishes at once, going idle
     * and showing errorMessage if set. A manual run advances the bar by one per tick on the child
     * or phone tab, or jumps to 1000 if stopped; at 999 it finishes by raising the tab's focus
     * flag, going idle and calling loadWearerLocation. Example: a manual child run shows 0 to 998
     * over about 60 s, then reloads.
     */
    final void updateProgress() {
        if (!isManualRefresh) {
            progressValue = 1000;
        } 
        
        if (progressValue < 999) {
            if (tabIndex == CHILD_LOC_OBJECT) {
                if (isProgressStopped) {
                    progressValue = 1000;
                } else {
                    progressBar.setProgress(progressValue++);
                }
            } else if (tabIndex == MOBILE_LOC_OBJECT) {// Fake进度
                progressBar.setProgress(progressValue++);
            }
        } else {// 定位请求完成
            locTypeLayout.setVisibility(View.VISIBLE);
            locProgressLayout.setVisibility(View.GONE);
            if (!isManualRefresh) {
                isIdle = true;
                if (errorMessage != null && errorMessage != "") {
                    Toast.makeText(LocationGMapActivity.this, errorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (tabIndex == CHILD_LOC_OBJECT) {
                    // The !isIdle check means a run already ended by a tab switch does not reload.
                    if (!isIdle) {
                        childFocusPending = true;
                        isIdle = true;
                        loadWearerLocation();
                    }
                } else if (tabIndex == MOBILE_LOC_OBJECT) {
                    if (!isIdle) {
                        myFocusPending = true;
                        isIdle = true;
                        loadWearerLocation();
                    }
                }
            }
        }
    }

    /**
     * Runs on a plain thread and only sleeps and posts message 5 to messageHandler, leaving view
     * work to the handler's thread. It stops once isIdle is true or progressValue is 1000; an
     * interrupted sleep is swallowed and the loop goes on.
     */
    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            while (!isIdle && progressValue != 1000) {
                try {
                    Thread.sleep(refreshInterval);
                    messageHandler.sendEmptyMessage(5);
                } catch (Exception ex) { }
            }
        }
    }

    /**
     * Does nothing while a run is active, so repeated refresh taps do not start overlapping
     * threads. The all-trackers index sets neither the interval nor the counter.
     */
    private void startProgressThread(int index) {
        if (isIdle) {// 避免定位请求重叠
            if (index == CHILD_LOC_OBJECT) {
                refreshInterval = 60;
                progressValue = 0;
            } else if (index == MOBILE_LOC_OBJECT) {
                refreshInterval = 5;
                progressValue = 0;
            }
            isIdle = false;
            isProgressStopped = false;
            locTypeLayout.setVisibility(View.GONE);
            locProgressLayout.setVisibility(View.VISIBLE);
            new Thread(new ProgressRunnable()).start();
        }
    }

    private void goBack() {
        finish();
    }

    /**
     * Back finishes the activity through goBack; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On the all-trackers tab a tap selects a tracker: the marker index maps to listPoints and,
     * through trackerIndexOfMarker, to trackerList, while the phone marker gives -1 and only shows
     * phone info. On the child tab only the watch marker reacts, and only while no refresh runs.
     * Returning false keeps the map's default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (tabIndex != CHILD_LOC_OBJECT) {
            if (tabIndex == ALL_LOC_OBJECT) {
                int index = indexOfMarker(marker);
                if (index == -1) {
                    updateInfo(false, marker, index);
                    locationUtil.startAddressLookup(myLatLng.latitude, myLatLng.longitude, "LocationGMapActivity");
                    return false;
                }
                moveToListItem(index);
                locationUtil.startAddressLookup(listPoints.get(index).latitude, listPoints.get(index).longitude, "LocationGMapActivity");
                buttonLayout.setLocType(LOCATION_TYPE_AGPS);
                updateInfo(false, marker, trackerIndexOfMarker(index));
                toggleButtons();
                selectedIndex = trackerIndexOfMarker(index);
            }
        } else if (isIdle) {
            if (childMarker != null) {
                if (marker.equals(childMarker)) {
                    if (googleMap == null) {
                        return false;
                    }
                    childFocusPending = true;
                    moveToListItem(0);
                    // The button menu gets the WiFi type only for a WiFi fix with WiFi points and
                    // no Bluetooth location; otherwise it gets GPS, or the fix's own type for
                    // non-WiFi fixes.
                    if (locType == LOCATION_TYPE_WIFI) {
                        if (wifiList != null && wifiList.size() > 0) {
                            buttonLayout.setLocType(locType);
                        } else {
                            buttonLayout.setLocType(LOCATION_TYPE_GPS);
                        }
                        if (isBleLocated) {
                            buttonLayout.setLocType(LOCATION_TYPE_GPS);
                        }

                    } else {
                        buttonLayout.setLocType(locType);
                    }
                    toggleButtons();
                }
            }
        }
        return false;
    }

    /**
     * Maps a marker index to a trackerList index by counting only entries with non-zero
     * coordinates. Example: trackers A with longitude 0, then B and C, and marker 1: A is skipped,
     * B counts as 0 and C as 1, so 2 is returned. Gives -1 when the marker index is past the last
     * counted entry.
     */
    private int trackerIndexOfMarker(int markerIndex) {
        int count = -1;
        for (int i = 0; i < trackerList.size(); i++) {
            if (trackerList.get(i).loc.getLon() == 0 || trackerList.get(i).loc.getLat() == 0) {
                continue;
            }
            count++;
            if (count == markerIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the marker in listMark by equals, or -1 for markers not in it, such as the
     * phone's.
     */
    private int indexOfMarker(Marker marker) {
        for (int i = 0; i < listMark.size(); i++) {
            if (marker.equals(listMark.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /*
    *将地图移动到位置列表中的item
     */
    private void moveToListItem(int index) {
        switch (tabIndex) {
            case CHILD_LOC_OBJECT:
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(childLatLng, childZoom));
                break;
            case MOBILE_LOC_OBJECT:
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, myZoom));
                break;
            case ALL_LOC_OBJECT:
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(listPoints.get(index).latitude,
                                        listPoints.get(index).longitude), listZoom)
                );
                buttonLayout.setLocType(trackerList.get(trackerIndexOfMarker(index)).loc.locType);
                break;
            default:
                break;
        }
    }

    /**
     * Expands the menu when it is hidden; otherwise collapses it and hides it through
     * HideViewRunnable2 250 ms later. Listeners are bound again on every toggle.
     */
    final void toggleButtons() {
        if (!buttonLayout.isShow()) {
            menuLayout.setVisibility(View.VISIBLE);
            buttonLayout.expand();
        } else {
            buttonLayout.collapse();
            messageHandler.postDelayed(new HideViewRunnable2(this), 250);
        }
        bindButtonListeners();
    }

    public void bindButtonListeners() {
        LocationGMapClickListener listener = new LocationGMapClickListener(this);
        buttonLayout.setButtonsOnClickListener(listener);
        LocationGMapSimpleClickListener listener2 = new LocationGMapSimpleClickListener(this);
        menuLayout.setOnClickListener(listener2);
    }

    /**
     * Renames a wearer from the dialog. Empty input shows a hint, and input failing
     * RegExp.StringEditRegExp keeps the dialog open with a toast. Valid input closes it, builds a
     * copy of the wearer found by editImei with the input as the seventh constructor argument,
     * makes that the current wearer and queues a wearer update packet. editImei must match a
     * wearer in wearers, since every field is read from that lookup.
     */
    @Override
    public void onConfirm() {
        if (myDialog.getInputText() != null
                && myDialog.getInputText().length() > 0) {

            if (!RegExp.StringEditRegExp(myDialog.getInputText())) {
                Toast.makeText(this,
                        getString(R.string.position_editname_hint),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
            if (editImei != null) {

                currentWearer = new Wearer(
                        findWearerByImei(editImei).getWearerId(),
                        findWearerByImei(editImei).getWearerName(),
                        findWearerByImei(editImei).gender,
                        findWearerByImei(editImei).height,
                        findWearerByImei(editImei).weight,
                        findWearerByImei(editImei).dob, myDialog.getInputText(),
                        findWearerByImei(editImei).userMobile,
                        findWearerByImei(editImei).imei,
                        findWearerByImei(editImei).markPicID,
                        findWearerByImei(editImei).relationship,
                        findWearerByImei(editImei).relationshipPic,
                        findWearerByImei(editImei).relationshipName);
                SocketManager.addWearerUpdatePkg(currentWearer);
            }

        } else {
            Toast.makeText(this, getString(R.string.amend_phonenum_hint),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }

    /**
     * Linear scan of wearers; the last match wins when IMEIs repeat. Returns null when wearers is
     * null or nothing matches; imei must not be null.
     */
    public Wearer findWearerByImei(String imei) {
        Wearer wearer = null;
        if (wearers == null) {
            return null;
        }
        for (int i = 0; i < wearers.size(); i++) {
            if (imei.equals(wearers.get(i).imei)) {
                wearer = wearers.get(i);
            }
        }
        return wearer;
    }

    /**
     * Records where the user left the camera for the current tab, but only once isCameraListening
     * is on. Zoom is truncated to a whole number, so 14.7 is saved as 14. The child tab also sends
     * message 4 to messageHandler.
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {
        if (isCameraListening) {
            float zoom = googleMap.getCameraPosition().zoom;//地图缩放级别
            LatLng target = arg0.target;

            switch (tabIndex) {
                case CHILD_LOC_OBJECT:
                    childZoom = (int) zoom;
                    lastChildTarget = target;
                    messageHandler.sendEmptyMessage(4);
                    break;
                case MOBILE_LOC_OBJECT:
                    myZoom = (int) zoom;
                    lastMyTarget = target;
                    break;
                case ALL_LOC_OBJECT:
                    listZoom = (int) zoom;
                    lastListTarget = target;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only on the child tab: the first tap away from the watch position redraws it through
     * moveToChildLocation and then disables such redraws; any tap turns camera listening on.
     */
    @Override
    public void onMapClick(LatLng arg0) {
        if (tabIndex == CHILD_LOC_OBJECT) {
            if (isMapClickEnabled && childLatLng != null) {
                if (!arg0.equals(childLatLng)) {
                    moveToChildLocation(locType, childLatLng.latitude,
                            childLatLng.longitude);
                    isMapClickEnabled = false;
                }
            }
            isCameraListening = true;
        }
    }

    /**
     * A result for request code 0 carries address, lat, lon and moveZoom. childZoom is taken even
     * when no coordinates come back, and Bundle.getFloat gives 0 for a missing moveZoom. Non-zero
     * coordinates become the watch position and force a fresh focus and redraw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            String address = data.getExtras().getString("address");
            double lat = data.getExtras().getDouble("lat");
            double lon = data.getExtras().getDouble("lon");
            childZoom = data.getExtras().getFloat("moveZoom");
            if (address != null && address != "") {
                childAddress = address;
            }
            if (lon != 0 && lat != 0) {
                childFocusPending = true;
                cameraPending = true;
                childLatLng = new LatLng(lat, lon);
                refreshMapView();
            }
        }
    }

    /**
     * MapView needs the activity's lifecycle calls forwarded to it; the analytics agent records
     * page "L" alongside.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart("L");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("L");
        MobclickAgent.onPause(this);
    }

    /**
     * Saves the map view state into the same bundle that initMap later hands back to
     * MapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    /**
     * Sends the position query for the current wearer unless isLocRequesting is true; exceptions
     * are swallowed.
     */
    public class LocObjectThread implements Runnable {
        @Override
        public void run() {
            try {
                if (!isLocRequesting && currentWearer != null) {
                    SocketManager.addCMDSendPkg("cxwz", currentWearer.imei, "kt*cxwz*" + currentWearer.imei + "*");
                }
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Requests the data of all trackers unless isAllRequesting is true; exceptions are swallowed.
     */
    public class AllObjectThread implements Runnable {
        @Override
        public void run() {
            try {
                if (!isAllRequesting) {
                    SocketManager.addTrackerGetAllPkg();
                }
            } catch (Exception localException) {
            }
        }
    }

    // 广播相关
    BroadcastReceiver actionReceiver = new LocationGMapReceiver(this);

    // 处理布局相关的信息
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new LocationGMapHandler(this);
}
