/*
 * Lets the user view, draw, name, save and switch on or off a polygon alert area for the current
 * wearer on a Google map. onCreate registers AreaGMapReceiver for the area, parameter and location
 * broadcasts, checks Play Services, then loads the wearer, views and map before initAreaState
 * seeds a location and requests the stored area over SocketManager. The title's right button opens
 * a name dialog, DrawAreaView reports a traced outline, and onDrawEnd turns its screen points into
 * map coordinates. onConfirm then passes those points through saveAreaPoints to sendAreaToServer.
 * The enable state lives both in the local "key_area_on" preference, read through
 * Utils.getPositionkey, and on the server, and updateAreaEnabled writes both.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.TrackerLocData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.response.TrackerLocDataResponseData;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.RoundBGRelativeLayout;
import com.teldalia.kt.res.widget.DrawAreaView;
import com.teldalia.kt.res.widget.OnDrawAreaListener;
import com.teldalia.kt.res.widget.SelectPopupWindow;
import com.teldalia.kt.utils.AreaLine;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapManager;
import com.teldalia.kt.utils.MapMarkerUtil;
import com.teldalia.kt.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the map, drawing and dialog listener interfaces, so map long presses, finished
 * strokes and dialog buttons all call back into this one instance and share its fields.
 */
public class SettingAreaGMapActivity extends CustomTitleBarActivity implements
        View.OnClickListener, MyDialog.OnMyDialogListener, OnDrawAreaListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {
    private MapView mapView;
    private GoogleMap googleMap;
    ImageView onOffSwitch;
    DrawAreaView drawAreaView;
    private TextView objectNameView;
    private PolygonOptions polygonOptions;
    private RoundBGRelativeLayout objectIconLayout;
    private String wearerName;
    private String wearerId;
    /**
     * Rebuilt in showAreaState from the stored centers in areaPoints, then used for the camera
     * move.
     */
    private LatLngBounds areaBounds;// 地图显示的边界
    /**
     * Only the first entry supplies the name, id and enabled flag that showAreaState and
     * handleAreaLongPress use. Every entry is drawn as a polygon.
     */
    List<AlertArea> areas;
    CustomProgressDialog progressDialog;
    String areaKey;
    MyDialog areaDialog;
    MyDialog nameDialog;
    String areaName;
    Wearer wearer;
    SelectPopupWindow popupWindow;
    private LatLng currentLatLng;
    private LatLng focusLatLng;
    private Marker locationMarker;
    /**
     * Used as the camera zoom, and also passed as the padding in pixels to newLatLngBounds.
     */
    private int zoomLevel = 15;
    LocTypeData locData;
    /**
     * The start values are nonzero, so refreshMapView focuses here until a received location
     * replaces them. Only a 0,0 pair makes it fall back to LocationMobileGMapUtil.
     */
    double lat = -34.5950637;
    double lon = -61.0250048;
    boolean hasArea = false; // 后台是否设置了围栏
    boolean isAreaOn = false;
    /**
     * Each inner list is a [latitude, longitude] pair, written in that order by saveAreaPoints and
     * read in that order by toLatLngList.
     */
    private List<List<Double>> coordinates = new ArrayList<>();// 保存设置的围栏的点集合
    private boolean isInsideArea = true; // 是否在围栏内
    /**
     * drawPolygon appends one bounding-box center per drawn area, so index j lines up with
     * areas.get(j) in showAreaState.
     */
    private List<LatLng> areaPoints = new ArrayList<LatLng>();
    List<WearerPara> wearerParas = new ArrayList<WearerPara>();
    /**
     * Static, so the index of the last long-pressed polygon is shared by every instance of this
     * activity and by the menu listener.
     */
    public static int mSeleIndex;
    /**
     * drawPolygon clears this list before adding, so it holds at most the most recently drawn
     * polygon.
     */
    private List<PolygonOptions> polygons = new ArrayList<>();
    String areaId = "0";
    int index = 0;
    /**
     * Chosen in onClick: true when an area already exists, so sendAreaToServer sends an update for
     * areaId rather than a new area.
     */
    boolean isUpdateMode = true; // true 时更新已有围栏，否则新建围栏
    /**
     * When true, updateAreaEnabled saves the local flag only and sends nothing to the server.
     * showAreaState sets it back to false after applying the server's state.
     */
    boolean suppressEnableSync = false;
    /**
     * One-shot flag: refreshMapView skips googleMap.clear() once, then resets it.
     */
    boolean keepOverlays = false; // 用于地图恢复时保留覆盖物
    BroadcastReceiver receiver = new AreaGMapReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_area);
        // The receiver is registered before the Play Services check. onDestroy still unregisters
        // it when that check finishes the activity early.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.alertareaget");
        filter.addAction("com.teldalia.kt.alertareaset");
        filter.addAction("com.teldalia.kt.alertareaupdate");
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wearerparapush");
        filter.addAction("com.teldalia.kt.trackerldpush");
        filter.addAction("com.teldalia.kt.alertareadel");
        filter.addAction("com.teldalia.kt.trackerldget");
        filter.addAction("com.teldalia.kt.wearhistoryget");
        registerReceiver(receiver, filter);
        // Without Play Services the activity ends here, before the map exists. This is why
        // onDestroy checks mapView for null.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            Toast.makeText(this, getString(R.string.not_support_gms),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The order matters. wearer must be loaded before initViews shows its name, and the map
        // and switch view must exist before initAreaState draws on them.
        loadWearerInfo();
        initViews();
        initMap(savedInstanceState);
        initAreaState();
        AppUtils.activityS.add(this);
    }

    protected void parseLocationResponse(String resposeStr) {
        // 解析返回的数据
        Gson gson = new Gson();
        try {
            TrackerLocDataResponseData locData = gson.fromJson(resposeStr,
                    TrackerLocDataResponseData.class);
            // Walks the list from last to first and stops at the first fix with nonzero
            // coordinates and locateType 0. If no entry qualifies, lat and lon keep their earlier
            // values.
            for (int i = locData.list.size() - 1; i >= 0; i--) {
                TrackerLocData data = locData.list.get(i);
                if (data.lat != 0 && data.lon != 0
                        && data.locateType == 0) {
                    // 定位成功
                    lat = data.lat;
                    lon = data.lon;
                    break;
                }
            }
        } catch (Exception e) {
            // A parse failure is swallowed. lat and lon stay unchanged, and the marker below is
            // still redrawn if they are nonzero.
            e.getCause();
        }
        if (lat != 0 && lon != 0) {
            currentLatLng = new LatLng(lat, lon);
            if (currentLatLng != null) {
                if (locationMarker != null) {
                    // The old marker is removed first so the map does not keep a stale position
                    // alongside the new one.
                    locationMarker.remove();
                }
                refreshMapView();
                locationMarker = addLocationMarker(currentLatLng);
            }
        }
    }

    /**
     * 回显
     */
    private void initAreaState() {
        new LocationMobileGMapUtil(this);
        // A cached latest record for this IMEI supplies the start location. Without one, a fresh
        // location request is queued and the area state is not redrawn here.
        if (LoveSdk.getLoveSdk().trackerLeastDataMap != null
                && LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
            locData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc;
            // In BIPY mode the history request is used instead of the cached point. Otherwise a
            // cached 0,0 point counts as no fix and triggers a new request.
            if (Utils.isBIPY) {
                requestTrackerHistory();
            } else {
                if (locData.getLat() == 0 && locData.getLon() == 0) {
                    SocketManager.addTrackerLDGetPkg(wearer.imei);
                } else {
                    lat = locData.getLat();
                    lon = locData.getLon();
                }
            }
            showAreaState();
        } else {
            SocketManager.addTrackerLDGetPkg(wearer.imei);
        }
        // Only the first stored area is requested by id. The progress dialog shown here stays open
        // until something else dismisses it.
        if (LoveSdk.getLoveSdk().currentWearer.areas != null
                && LoveSdk.getLoveSdk().currentWearer.areas.size() > 0) {
            progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal)
                    .withMessage(getString(R.string.setting));
            progressDialog.show();
            SocketManager.addAlertAreaGetPkg(LoveSdk.getLoveSdk().currentWearer.areas.get(0).id);
        }
        // The switch image follows the local preference: 1 shows on, 0 shows off, and any other
        // value leaves the image as the layout set it.
        if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
            onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
        } else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
            onOffSwitch.setImageResource(R.drawable.kaiguan_guan);
        }
    }

    /**
     * 请求历史轨迹的方法
     */
    final void requestTrackerHistory() {
        String beginTime;
        String endTime;
        // Prefixing "20" turns a two-digit-year stamp in loc.i into the four-digit yyyyMMddHHmmss
        // form the parser expects.
        String resultTime = "20" + LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc.i;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long resultLong = sdf.parse(resultTime).getTime();
            // 1000*60*60*24*5 = 432,000,000 ms, which is five days and still fits in an int, so
            // the start time is five days before the last record.
            long beginLong = resultLong - (1000 * 60 * 60 * 24 * 5);
            Date beginDate = new Date(beginLong);
            Date endDate = new Date(resultLong);
            // The 000000 and 235959 suffixes stretch the range to the first second of the begin
            // day and the last second of the end day.
            beginTime = DisplayUtil.formatString(beginDate) + "000000";
            endTime = DisplayUtil.formatString(endDate) + "235959";
            SocketManager.addTrackerHistoryGetPkg(wearer.imei, beginTime, endTime);
        } catch (ParseException e) {
            // If the stamp cannot be parsed, no history request is sent.
            e.getCause();
        }
    }

    private void loadWearerInfo() {
        // Every later method reads wearer, so this must run before any of them. A null
        // currentWearer would fail on the next line.
        wearer = LoveSdk.getLoveSdk().currentWearer;
        wearerName = wearer.getWearerName();
        wearerId = wearer.getWearerId();
    }

    private void initViews() {
        setTitle(getString(R.string.love_area_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.btn_add));
        titleRightText.setOnClickListener(this);
        RelativeLayout objectBackLayout = (RelativeLayout) findViewById(R.id.setarea_object_rl);
        objectBackLayout.setOnClickListener(this);
        objectIconLayout = (RoundBGRelativeLayout) findViewById(R.id.setarea_object_icon);
        Bitmap bitmap = null;
        // Any failure while looking up the head image leaves bitmap null, so the gender-based
        // default picture is used. Gender 0 selects the girl picture.
        try {
            bitmap = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
        } catch (Exception e) {
        }
        if (bitmap != null) {
            objectIconLayout.setBGBitmap(bitmap);
        } else if (wearer != null && wearer.gender == 0) {
            objectIconLayout.setBGResource(R.drawable.picture_photo_girl);
        } else {
            objectIconLayout.setBGResource(R.drawable.picture_photo);
        }
        objectNameView = (TextView) findViewById(R.id.setarea_object_name);
        objectNameView.setText(wearerName);
        onOffSwitch = (ImageView) findViewById(R.id.setarea_object_onoff);
        onOffSwitch.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        try {
            FrameLayout mapLayout = (FrameLayout) findViewById(R.id.setingarea_gmap_fl);
            // The MapView is created in code, so its lifecycle has to be forwarded by hand:
            // onCreate here, and onResume, onPause and onDestroy below.
            mapView = new MapView(this);
            mapView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            mapView.onCreate(savedInstanceState);
            mapLayout.addView(mapView);
            MapManager mapManager = new MapManager(this, true);
            googleMap = mapManager.configureAMap(mapView, GoogleMap.MAP_TYPE_NORMAL, false);
            // The drawing layer is added after the map, so it sits above it in the FrameLayout. It
            // stays disabled until enterSetMode or onCancel turns drawing on.
            drawAreaView = new DrawAreaView(this);
            drawAreaView.setEnable(false);
            drawAreaView.setOnDrawAreaListener(this);
            mapLayout.addView(drawAreaView);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMapLongClickListener(this);
            polygonOptions = new PolygonOptions();
            polygonOptions.strokeColor(Color.BLACK);
            // The fill is ARGB blue with alpha 0x2A out of 0xFF, so areas are translucent over the
            // map.
            polygonOptions.fillColor(0x2A0000FF);
            polygonOptions.strokeWidth(6);
            polygonOptions.getPoints().clear();
        } catch (Exception e) {
        }
    }

    final void refreshMapView() {
        // Clears every overlay, including markers and polygons, unless keepOverlays asked to keep
        // them this one time.
        if (!keepOverlays) {
            googleMap.clear();
        }
        if (lat == 0 && lon == 0) {
            // The fallback comes from LocationMobileGMapUtil and may be null. The camera move
            // below is guarded against that.
            focusLatLng = LocationMobileGMapUtil.getLatLng();
        } else {
            focusLatLng = new LatLng(lat, lon);
        }
        // Outside BIPY mode the focus point is also treated as the wearer's location and gets a
        // marker. In BIPY mode parseLocationResponse places the marker.
        if (!Utils.isBIPY) {
            currentLatLng = focusLatLng;
            locationMarker = addLocationMarker(currentLatLng);
        }
        if (googleMap != null && focusLatLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focusLatLng, zoomLevel));
        }
        keepOverlays = false;
    }

    final void showAreaState() {
        try {
            refreshMapView();
            // With areas present, the first area sets the name and id used by editing, and
            // areaPoints is reset so drawPolygon refills it in the same order as areas.
            if (areas != null && areas.size() > 0) {
                areaName = areas.get(0).name;
                areaId = areas.get(0).areaID;
                areaPoints = new ArrayList<LatLng>();
                for (int j = 0; j < areas.size(); j++) {
                    drawPolygon(toLatLngList(areas.get(j).cors));
                }
                // Each pass rebuilds the bounds from a single center, so after the loop areaBounds
                // holds only the last area's center.
                for (int j = 0; j < areas.size(); j++) {
                    areaBounds = new LatLngBounds.Builder().include(
                            areaPoints.get(j)).build();
                }
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(areaBounds, zoomLevel));
                objectNameView.setText(wearerName + "\n"
                        + getString(R.string.love_area_seting));
                titleRightText.setText(getString(R.string.btn_edit));
                hasArea = true;
                Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on");
                // The server's enabled flag of the first area overwrites the local preference.
                // Unless suppressEnableSync is set, updateAreaEnabled also sends it back to the
                // server.
                int serverEnabled = areas.get(0).enabled ? 1 : 0;
                updateAreaEnabled(serverEnabled);
                if (serverEnabled == 1) {
                    onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
                } else {
                    onOffSwitch.setImageResource(R.drawable.kaiguan_guan);
                }
                suppressEnableSync = false;
            } else {
                // With an empty list, the camera is recentered on the location. A null list leaves
                // the camera where refreshMapView put it.
                if (googleMap != null && areas != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focusLatLng, zoomLevel));
                }
                objectNameView.setText(wearerName + "\n"
                        + getString(R.string.love_area_setinghint));
                titleRightText.setText(getString(R.string.btn_add));
                hasArea = false;
            }
        } catch (Exception e) {
        }
        // This runs after both branches. When areas were drawn, focusLatLng is the last polygon's
        // center set by drawPolygon, so the camera ends there at zoomLevel.
        if (googleMap != null && areas != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focusLatLng, zoomLevel));
        }
    }

    private List<LatLng> toLatLngList(List<List<Double>> points) {
        List<LatLng> latLngPoints = new ArrayList<>();
        latLngPoints.clear();
        for (int i = 0; i < points.size(); i++) {
            // An inner list with fewer than two values throws here. When called from
            // showAreaState, that is caught by its catch block.
            latLngPoints.add(new LatLng(points.get(i).get(0), points.get(i).get(1)));
        }
        return latLngPoints;
    }

    private void drawPolygon(List<LatLng> points) {
        // A fresh options object replaces the field each time, so onDrawEnd and onConfirm later
        // add to the most recently drawn polygon's options.
        polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(Color.BLACK);
        polygonOptions.fillColor(0x2A0000FF);
        polygonOptions.strokeWidth(6);
        polygonOptions.getPoints().clear();
        double top = 0;
        double bottom = 0;
        double left = 0;
        double right = 0;
        // The first point seeds all four edges of the bounding box, and later points only widen
        // it. For example, (10,20), (12,18), (11,25) give top 12, bottom 10, left 18, right 25.
        boolean isFirst = true;
        for (LatLng latLng : points) {
            polygonOptions.add(latLng);
            if (isFirst) {
                top = latLng.latitude;
                right = latLng.longitude;
                left = right;
                bottom = top;
                isFirst = false;
            }
            if (latLng.latitude > top) {
                top = latLng.latitude;
            }
            if (latLng.latitude < bottom) {
                bottom = latLng.latitude;
            }
            if (latLng.longitude > right) {
                right = latLng.longitude;
            }
            if (latLng.longitude < left) {
                left = latLng.longitude;
            }
        }
        if (polygonOptions != null) {
            polygons.clear();
            polygons.add(polygonOptions);
            googleMap.addPolygon(polygonOptions);
        }
        // The center is the middle of the bounding box, not the polygon's centroid. The example
        // above gives (11, 21.5). An empty point list leaves the box at 0, so the center is (0,0).
        double centerLat = (top + bottom) / 2;
        double centerLon = (right + left) / 2;
        Log.e("tag", "移动到中点：" + centerLat + "，" + centerLon);
        setFocusLatLng(new LatLng(centerLat, centerLon));
        areaPoints.add(new LatLng(centerLat, centerLon));
    }

    private void setFocusLatLng(LatLng latLng) {
        focusLatLng = latLng;
    }

    private Marker addLocationMarker(LatLng latLng) {
        // Null and 0,0 positions are skipped. In that case the method returns whatever marker the
        // field already held.
        if (latLng != null && (latLng.latitude != 0 || latLng.longitude != 0)) {
            locationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(MapMarkerUtil
                            .converLayoutGoogleView(this,
                                    LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer
                                            .getWearerId())))));
        }
        return locationMarker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Page "E" is opened here and closed in onPause, so the analytics page start and end calls
        // stay paired.
        MobclickAgent.onPageStart("E");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("E");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        AppUtils.activityS.remove(this);
    }

    /**
     * 画完圈后，显示区域并弹出确认对话框
     */
    @Override
    @SuppressLint("NewApi")
    public void onDrawEnd(ArrayList<DrawAreaView.Position> positions) {
        // Clearing the stroke and disabling drawing stops a second outline from being started
        // while the confirm dialog is open.
        drawAreaView.clear();
        drawAreaView.setEnable(false);
        // Wipes the map and the shared point list, restoring only the location marker, so the new
        // outline starts from zero points.
        clearDrawing();
        Projection projection = googleMap.getProjection();
        for (DrawAreaView.Position position : positions) {
            // Converts screen pixels to map coordinates with the current projection. This must
            // happen before the camera moves, or the points would shift.
            LatLng latLng = projection.fromScreenLocation(new Point(position.x, position.y));
            polygonOptions.add(latLng);
            Log.i("tag", "经度==" + latLng.latitude + "  纬度==" + latLng.longitude);
        }
        googleMap.addPolygon(polygonOptions);
        // The message depends on whether the area is currently enabled locally, because saving
        // also switches it on when the local flag is 0.
        if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
            areaDialog = new MyDialog(this).showConfirmDialog(getString(R.string.dialog_title),
                    getString(R.string.love_area_ok), getString(R.string.dialog_ok),
                    getString(R.string.dialog_again));
        } else {
            areaDialog = new MyDialog(this).showConfirmDialog(getString(R.string.dialog_title),
                    getString(R.string.love_area_ok_on), getString(R.string.dialog_ok),
                    getString(R.string.dialog_again));
        }
        areaDialog.setOnMyDialogListener(this);
        areaDialog.show();
        setFocusLatLng(googleMap.getCameraPosition().target);
    }

    private void updateOnOffSwitch() {
        if (isAreaOn) {
            onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
        } else {
            onOffSwitch.setImageResource(R.drawable.kaiguan_guan);
        }
    }

    @Override
    public void onDrawStart() {
    }

    @Override
    public void onDrawCancel() {
        drawAreaView.clear();
        Toast.makeText(this, getString(R.string.love_area_cancel), Toast.LENGTH_SHORT).show();
        clearDrawing();
    }

    /**
     * 画区域完成后的服务器设置方法
     */
    @Override
    public void onConfirm() {
        if (areaDialog.isShowing() && areaDialog != null) {
            areaDialog.dismiss();
        }
        // Sends the points onDrawEnd collected in polygonOptions. The title switches to Edit
        // because an area now exists.
        saveAreaPoints(polygonOptions.getPoints());
        hasArea = true;
        titleRightText.setText(getString(R.string.btn_edit));
        drawAreaView.setEnable(false);
    }

    private void saveAreaPoints(List<LatLng> points) {
        coordinates = new ArrayList<>();
        coordinates.clear();
        for (int i = 0; i < points.size(); i++) {
            List<Double> corList = new ArrayList<>();
            // Latitude goes in at index 0 and longitude at index 1, matching how toLatLngList
            // reads them back.
            corList.add(0, points.get(i).latitude);
            corList.add(1, points.get(i).longitude);
            coordinates.add(corList);
        }
        sendAreaToServer(coordinates);
    }

    /**
     * 发送设置或更改的地理围栏坐标点到服务器方法。
     */
    private void sendAreaToServer(List<List<Double>> coordsList) {
        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal)
                .withMessage(getString(R.string.love_area_setingmessage));
        progressDialog.show();
        // An update keeps the existing areaId, while a new area is sent with id "0".
        if (isUpdateMode) {
            SocketManager.addAlertAreaUpdatePkg(wearerId, areaId, areaKey, coordsList);
        } else {
            SocketManager.addAlertAreaSetPkg(wearerId, "0", areaKey, coordsList);
        }
        // A locally disabled area is switched on as part of saving. Through updateAreaEnabled(1)
        // that also sends the enable command and the work mode. An already enabled area only
        // resends the work mode.
        if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
            updateAreaEnabled(1);
            onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
            LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh");
        } else {
            sendWorkModeSettings();
        }
    }

    @Override
    public void onCancel() {
        if (areaDialog.isShowing() && areaDialog != null) {
            areaDialog.dismiss();
        }
        // The "again" button discards the outline, labels the right button Cancel and turns
        // drawing back on so the user can redraw.
        clearDrawing();
        titleRightText.setText(getString(R.string.btn_cancel));
        objectNameView
                .setText(wearerName + "\n" + getString(R.string.love_area_setinghint));
        drawAreaView.setEnable(true);
    }

    final void clearDrawing() {
        // clear() also removes the location marker, so the marker is rebuilt from currentLatLng
        // afterwards and the wearer stays visible.
        googleMap.clear();
        polygonOptions.getPoints().clear();
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (currentLatLng != null) {
            locationMarker = addLocationMarker(currentLatLng);
        }
    }

    @Override
    public void onClick(View v) {
        // The right button's text doubles as state. Cancel means drawing is in progress, so
        // pressing it restores the saved view instead of starting a new area.
        if (v.getId() == R.id.ivTitleBtnRightText) {
            if (hasArea) {
                if (((TextView) findViewById(v.getId())).getText().toString()
                        .trim().equals(getResources().getString(R.string.btn_cancel))) {
                    drawAreaView.clear();
                    showAreaState();
                    drawAreaView.setEnable(false);
                } else {
                    // Editing an existing area: the map is cleared and later saves go out as
                    // updates for areaId.
                    isUpdateMode = true;
                    clearDrawing();
                    showNameDialog();
                }
            } else {
                if (((TextView) findViewById(v.getId())).getText().toString()
                        .trim().equals(getResources().getString(R.string.btn_cancel))) {
                    drawAreaView.clear();
                    showAreaState();
                    drawAreaView.setEnable(false);
                } else {
                    isUpdateMode = false;
                    showNameDialog();
                }
            }
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (v.getId() == R.id.setarea_object_onoff) {
            // The switch only works once at least one area exists. Otherwise a hint is shown.
            if (areas != null && areas.size() > 0) {
                // When the local flag is 0 and the server-side locSwh status is off, the area is
                // enabled directly unless the tracker supports frequent positioning. In that case
                // a dialog handled by FenceGMapEnableDialogListener decides.
                if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
                    if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(
                            LoveSdk.getLoveSdk().currentWearer.imei, "locSwh")) {
                        if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
                            onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
                            Toast.makeText(this, getString(R.string.set_hint_area_on),
                                    Toast.LENGTH_SHORT).show();
                            updateAreaEnabled(1);
                        } else {
                            final MyDialog offDialog = new MyDialog(this).showMessageDialog(
                                    getString(R.string.dialog_title),
                                    getString(R.string.love_area_setonhint));
                            offDialog.setOnMyDialogListener(new FenceGMapEnableDialogListener(this, offDialog));
                            offDialog.show();
                        }
                    } else {
                        if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
                            onOffSwitch.setImageResource(R.drawable.kaiguan_guan);
                            updateAreaEnabled(0);
                            Toast.makeText(this, getString(R.string.set_hint_area_off),
                                    Toast.LENGTH_SHORT).show();
                        } else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
                            onOffSwitch.setImageResource(R.drawable.kaiguan_kai);
                            Toast.makeText(this, getString(R.string.set_hint_area_on),
                                    Toast.LENGTH_SHORT).show();
                            updateAreaEnabled(1);
                        }
                    }
                } else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
                    onOffSwitch.setImageResource(R.drawable.kaiguan_guan);
                    updateAreaEnabled(0);
                    Toast.makeText(this, getString(R.string.set_hint_area_off),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.love_area_sizehint3),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void showNameDialog() {
        // When editing, the title includes the current area name. When adding, it shows the naming
        // hint. AreaGMapNameDialogListener receives the entered name.
        String dialogTitle = hasArea ? (getString(R.string.love_area_name) + "  " + areaName)
                : getString(R.string.love_area_namehint);
        nameDialog = new MyDialog(this).showInputDialog(dialogTitle);
        if (hasArea) {
            nameDialog.setHint(getString(R.string.love_area_namehint4));
        }
        nameDialog.setOnMyDialogListener(new AreaGMapNameDialogListener(this));
        nameDialog.show();
    }

    /**
     * 设置地理围栏坐标点。使用图像叠加的方式。
     */
    final void enterSetMode() {
        // hasArea is set to false so that pressing Cancel goes through the no-area branch of
        // onClick and redraws via showAreaState.
        hasArea = false;
        titleRightText.setText(getString(R.string.btn_cancel));
        objectNameView
                .setText(wearerName + "\n" + getString(R.string.love_area_setinghint));
        drawAreaView.setEnable(true);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 更新本地及后台地理围栏开关状态
     */
    void updateAreaEnabled(int index) {
        List<Map<String, String>> areaInfo = new ArrayList<>();
        Map<String, String> areaEncrypt = new HashMap<>();
        // The stored list is replaced by a single map from IMEI to the IMEI followed by the digit.
        // For example, IMEI "X" with index 1 is stored as "X1".
        areaInfo = Utils.getPositionInfo(this, wearer.id, "key_area_on");
        areaEncrypt.clear();
        areaEncrypt.put(wearer.imei, wearer.imei + index);
        if (areaEncrypt.size() > 0) {
            areaInfo.clear();
            areaInfo.add(areaEncrypt);
        }
        Utils.savePositionInfo(this, wearer.id, areaInfo, "key_area_on");

        // 启用/停用围栏与主动定位联动
        if (!suppressEnableSync && !TextUtils.isEmpty(wearerId) && !TextUtils.isEmpty(areaId)) {
            if (index == 1) {
                SocketManager.addAlertAreaEnableSetPkg(wearerId, areaId, true);
                sendWorkModeSettings();
            } else {
                SocketManager.addAlertAreaEnableSetPkg(wearerId, areaId, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() is called directly, and returning false skips the default back-key handling
            // in super.
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断点是否在区域内
     */
    public boolean isPointInArea(List<LatLng> latLngs, LatLng lat) {
        // DPoint holds degrees (AMap's clamps anything beyond ±90/±180); AreaLine scales them by 1E6 itself.
        List<DPoint> Dpoints = new ArrayList<>();
        // Each map point becomes an AreaLine DPoint, and the test point is converted the same way.
        for (int i = 0; i < latLngs.size(); i++) {
            Dpoints.add(new DPoint(latLngs.get(i).latitude,
                    latLngs.get(i).longitude));
        }
        if (Dpoints.size() != 0) {
            int index = AreaLine.isPointInPolygon(new DPoint(lat.latitude,
                    lat.longitude), Dpoints.toArray(new DPoint[Dpoints.size()]));
            // AreaLine returns -1 for outside, and any other value counts as inside. An empty
            // polygon leaves the previous result, initially true.
            if (index == -1) {
                isInsideArea = false;
            } else {
                isInsideArea = true;
            }
        }
        return isInsideArea;
    }

    /**
     * 地图长按事件，判断点击了哪个区域
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        handleAreaLongPress(latLng);
    }

    private void handleAreaLongPress(LatLng latLng) {
        // Checks each stored polygon; polygons holds at most one. The index goes into mSeleIndex,
        // while the name and id always come from the first area.
        for (int i = 0; i < polygons.size(); i++) {
            if (isPointInArea(polygons.get(i).getPoints(), latLng)) {
                mSeleIndex = i;
                areaName = areas.get(0).name;
                areaId = areas.get(0).areaID;
                popupWindow = new SelectPopupWindow(this, popupClickListener, areaName);
                // The menu appears at the bottom center of the screen's root layout, and its
                // clicks go to popupClickListener.
                popupWindow.showAtLocation((View) findViewById(R.id.set_area_rl),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    // 弹出菜单的点击监听
    private View.OnClickListener popupClickListener = new AreaGMapMenuClickListener(this);

    private void sendWorkModeSettings() {
        // Returns early when there is no wearer, or when the tracker lacks frequent positioning or
        // week-repeat support.
        if (wearer == null) {
            return;
        }
        if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
            return;
        }
        if (!FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            return;
        }
        // These defaults are used when no synced parameter overrides them.
        String sleepPara = "00010600";
        String locIntervalPara = String .valueOf(300);
        String locModePara = "0";
        // 读取已同步的设置
        List<WearerPara> wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
        if (wearerSets != null && wearerSets.size() > 0) {
            for (WearerPara wp : wearerSets) {
                if (wp.key.equals("sleepPeriod")) {
                    sleepPara = wp.value;
                }
                if (wp.key.equals("locMode")) {
                    locModePara = wp.value;
                }
                if (wp.key.equals("locInterval")) {
                    // The stored interval is in minutes and is sent in seconds. For example, "10"
                    // becomes "600". A non-numeric value throws NumberFormatException.
                    locIntervalPara = String.valueOf(Integer.parseInt(wp.value) * 60);
                }
            }
        }
        boolean isSleepEnable = LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(
                wearer.imei, "sleepPeriod") == 1;
        String sleepSt = "";
        String sleepEd = "";
        // The sleep value is split into start and end halves only when it is exactly eight
        // characters. Otherwise both are sent empty.
        if (sleepPara.length() == 8) {
            sleepSt = sleepPara.substring(0, 4); // 0001
            sleepEd = sleepPara.substring(4, 8); // 0600
        }
        QuietTime bingo = new QuietTime(0, 1, "0000",
                "2359", "1111111");
        String content = "kt*wzgz*kq*" + wearer.imei + "*";
        // This command is queued before the work mode package, so the device receives it first.
        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, wearer.imei, content);
        if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            SocketManager.addSetWorkModeHVPkg(wearer.imei, locModePara, locIntervalPara,
                    sleepSt, sleepEd, isSleepEnable, true, bingo);
        } else {
            SocketManager.addSetWorkModePkg(wearer.imei, locModePara, locIntervalPara, sleepSt,
                    sleepEd, isSleepEnable);
        }
        // Marks locSwh as "1" in the local tracker data, so later switch taps see it as on.
        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "1", -1);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Queues a "cxwz" query command for the current wearer's IMEI when run. Any exception is
     * printed and not rethrown.
     */
    public class LocObjectThread implements Runnable {
        @Override
        public void run() {
            try {
                String content = "kt*cxwz*"
                        + wearer.imei + "*";
                SocketManager.addCMDSendPkg("cxwz",
                        wearer.imei, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
