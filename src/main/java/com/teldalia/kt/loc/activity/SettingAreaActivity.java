/*
 * Shows a map screen where the user views, draws, names and switches on or off the current watch's
 * alert areas. On create it reads the current wearer, builds the title bar, the map and a
 * DrawAreaView overlay, then either draws the areas held in alertAreas around the watch's cached
 * position or asks for that position and the first area's details over the socket, while an
 * AreaSettingReceiver listens for the matching broadcasts. A drawn outline goes from onDrawEnd,
 * which turns screen points into map coordinates, through the confirm dialog to saveAreaPoints and
 * sendAreaPoints, which send an update or a new-area packet. The switch state lives in local
 * storage under key_area_on and is mirrored to the watch by setAreaEnabled, which may also push
 * tracker work-mode settings through syncTrackerSettings.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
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
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.LocationAMapUtil;
import com.teldalia.kt.utils.LocationMobileAMapUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapManager;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置安全区域
 */
public class SettingAreaActivity extends CustomTitleBarActivity implements View.OnClickListener,
		AMap.OnMapClickListener, AMap.OnMapLongClickListener, MyDialog.OnMyDialogListener, OnDrawAreaListener {
	/**
	 * Public and static, so it is shared by every instance and readable outside the activity; a
	 * long press on an area sets it to the index of the polygon that was hit.
	 */
	public static int mSeleIndex;
	/**
	 * Rebuilt for each area in loadAreas, so the camera fit uses the value from the last loop
	 * pass, which covers only that area's center.
	 */
	private LatLngBounds bounds;
	/**
	 * Package-visible so code outside this class can fill it; loadAreas treats null and empty the
	 * same and then shows the add-area state.
	 */
	List<AlertArea> alertAreas;
	// 控件
	private RoundBGRelativeLayout objectIcon;
	private TextView objectName;
	ImageView onOffImage;
	private Marker centerMarker; // 中心点覆盖物(此覆盖物为中心点常量)
	String wearerId;// 手表id
	private MyDialog confirmDialog;
	MyDialog nameDialog;
	String areaName;// 当前选中区域名称
	String previousName; // the area name when the name dialog opened, restored on cancel
    Wearer wearer; // 手表实体
	/**
	 * Starts at "0" and is never empty, so setAreaEnabled's area-id check passes even before any
	 * area is loaded.
	 */
	String areaId = "0";// 当前选中区域ID
	String areaExtra;
	CustomProgressDialog progressDialog;
	private String wearerName;// 当前选中的手表名字
	private LocTypeData locData;
	/**
	 * A lat and lon of exactly 0,0 is read as unknown position: loadAreaState then requests a
	 * fresh one and moveToCurrent falls back to LocationMobileAMapUtil.
	 */
	private double lat = 0;
	private double lon = 0;
	private int zoomLevel = 15;
	boolean hasArea = false;
	boolean areaOn = false;
	/**
	 * Each inner list is [latitude, longitude], the same order toLatLngs reads back.
	 */
	private List<List<Double>> areaPoints = new ArrayList<List<Double>>();
	private List<LatLng> areaCenters = new ArrayList<LatLng>();// 每个区域的中心点
	List<WearerPara> wearerParas = new ArrayList<WearerPara>();
	/**
	 * Cleared before each add in drawArea, so it holds at most one polygon, the one drawn last,
	 * and long-press hit testing only checks that one.
	 */
	private List<PolygonOptions> polygonList = new ArrayList<PolygonOptions>();
	private boolean inArea = true;
	private LatLng currentLatLng;
	private LocationAMapUtil locationAMapUtil;
	private PolygonOptions polygonOptions;// 绘制图形多边形
	private MapView mapView;
	private AMap aMap;
	int selectIndex = 0;
	boolean isNewArea = true;// 为true时更新已有区域，否则新建区域
	DrawAreaView drawAreaView;
    boolean suppressSync = false; // 为true时不向手表下发区域开关指令

	private MapManager mapManager;

	/**
	 * 供同包的监听器修改区域开关状态
	 */
	static void changeAreaEnabled(SettingAreaActivity activity, int isOn) {
		activity.setAreaEnabled(isOn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_area);
		initWearer();
		initViews();
		mapView.onCreate(savedInstanceState);
		loadAreaState();
        registerAreaReceivers();
        // Registered here and removed in onDestroy, so the receiver stays active only while the
        // activity exists.
        AppUtils.activityS.add(this);
	}

    /**
     * 注册广播接收
     */
    private void registerAreaReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.alertareaget");
        filter.addAction("com.teldalia.kt.alertareaset");
        filter.addAction("com.teldalia.kt.alertareaupdate");
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wearerparapush");
        filter.addAction("com.teldalia.kt.trackerldpush");
        filter.addAction("com.teldalia.kt.alertareadel");
        filter.addAction("com.teldalia.kt.trackerldget");
        filter.addAction("com.teldalia.kt.alertareaenableset");
        registerReceiver(receiver, filter);
    }

    /**
     * 根据当前手表的安全区域状态，加载相应的UI显示
     */
	private void loadAreaState() {
		// The instance is discarded; moveToCurrent later reads LocationMobileAMapUtil.getLatLng
		// statically.
		new LocationMobileAMapUtil(this);
		locationAMapUtil = new LocationAMapUtil(this);

		// No cached record, or a cached 0,0 position, triggers a latest-data request instead of
		// drawing; loadAreas then depends on that reply.
		if (LoveSdk.getLoveSdk().trackerLeastDataMap != null
				&& LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) != null) {
			locData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc;
			lat = locData.getLat();
			lon = locData.getLon();
			if (lat == 0 && lon == 0) {
				SocketManager.addTrackerLDGetPkg(wearer.imei);
			} else {
				loadAreas();
			}
		} else {
			SocketManager.addTrackerLDGetPkg(wearer.imei);
		}
		// Only the first area's details are requested, and the progress dialog stays up until
		// dismissed elsewhere.
		if (LoveSdk.getLoveSdk().currentWearer.areas != null && LoveSdk.getLoveSdk().currentWearer.areas.size() > 0) {
			progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.setting));
			progressDialog.show();
			SocketManager.addAlertAreaGetPkg(LoveSdk.getLoveSdk().currentWearer.areas.get(0).id);
		}
		// 根据保存的开关状态显示安全区域开关
		if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
			onOffImage.setImageResource(R.drawable.kaiguan_kai);
		} else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
			onOffImage.setImageResource(R.drawable.kaiguan_guan);
		}
	}

    /**
     * 初始化手表
     */
	private void initWearer() {
		wearer = LoveSdk.getLoveSdk().currentWearer;
		wearerName = wearer.getWearerName();
        wearerId = wearer.getWearerId();
	}

    /**
     * 初始化位置控件
     */
	private void initViews() {
		setTitle(getString(R.string.love_area_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_add));
		titleRightText.setOnClickListener(this);

		((RelativeLayout) findViewById(R.id.setarea_object_rl)).setOnClickListener(this);
		objectIcon = (RoundBGRelativeLayout) findViewById(R.id.setarea_object_icon);
        // 头像
        Bitmap bitmap = null;
        try {
            bitmap = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
        } catch (Exception e) {
        }
        if (bitmap != null) {
            objectIcon.setBGBitmap(bitmap);
        } else {
            if (wearer != null && wearer.gender == 0) {
                objectIcon.setBGResource(R.drawable.picture_photo_girl);
            } else {
                objectIcon.setBGResource(R.drawable.picture_photo);
            }
        }
		objectName = (TextView) findViewById(R.id.setarea_object_name);
        objectName.setText(wearerName);
		onOffImage = (ImageView) findViewById(R.id.setarea_object_onoff);
		onOffImage.setOnClickListener(this);
		FrameLayout mapRoot = (FrameLayout) findViewById(R.id.MapRoot);
		mapView = (MapView) findViewById(R.id.setingarea_mapview);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLongClickListener(this);
		// 覆盖物初始化
		drawAreaView = new DrawAreaView(this);
		drawAreaView.setEnable(false);
		drawAreaView.setOnDrawAreaListener(this);
		mapRoot.addView(drawAreaView);
		mapManager = new MapManager(this);
		mapManager.configureAMap(mapView, 1, false);
		// Shared outline style; onDrawEnd appends the converted points here after clearDrawing has
		// emptied it.
		polygonOptions = new PolygonOptions();
		polygonOptions.strokeColor(Color.BLACK);
		polygonOptions.fillColor(0x2A0000FF);
		polygonOptions.strokeWidth(6.0F);
		polygonOptions.getPoints().clear();
	}

    /**
     * 移动到当前某个手表的位置
     */
	final void moveToCurrent() {
	    // skipClear lets a caller keep existing overlays for exactly one call, since it is reset
	    // to false at the end.
	    if (!skipClear) {
	        aMap.clear();
	    }
		// With an unknown watch position the map centers on LocationMobileAMapUtil.getLatLng
		// instead.
		if (lat == 0 && lon == 0) {
			currentLatLng = LocationMobileAMapUtil.getLatLng();
		} else {
			currentLatLng = new LatLng(lat, lon);
		}
		setCenter(currentLatLng);
		if (centerMarker != null) {
			centerMarker.remove();
		}
		// addCenterMarker skips null or 0,0 points, so centerMarker may still refer to the marker
		// just removed.
		centerMarker = addCenterMarker(currentLatLng);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
		skipClear = false;
	}

    /**
     * 加载并绘制安全区域
     */
	final void loadAreas() {
		// Any exception, for example a coordinate pair with fewer than two values in toLatLngs, is
		// swallowed, and the camera move after the try still runs.
		try {
			moveToCurrent();
			// 当前选中区域取第0个
			if (alertAreas != null && alertAreas.size() > 0) {
				areaName = alertAreas.get(0).name;
				areaId = alertAreas.get(0).areaID;
				areaCenters = new ArrayList<LatLng>();
				for (int i = 0; i < alertAreas.size(); i++) {
					// drawArea appends one center per call, so areaCenters lines up by index with
					// alertAreas after this loop.
					drawArea(toLatLngs(alertAreas.get(i).cors));
				}
				for (int i = 0; i < alertAreas.size(); i++) {
					bounds = new LatLngBounds.Builder().include(areaCenters.get(i)).build();
				}
				aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomLevel));
				objectName.setText(wearerName + "\n" + getString(R.string.love_area_seting));
				titleRightText.setText(getString(R.string.btn_edit));
				hasArea = true;
				int isOn = Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on");
				// The switch follows the first area's enabled flag from the server, not the stored
				// key_area_on value.
				boolean isAlertAreaOn = alertAreas.get(0).enabled;
				isOn = isAlertAreaOn ? 1 : 0;
				// setAreaEnabled stores the state locally and, unless suppressSync is set, sends
				// it to the watch.
				setAreaEnabled(isOn);// 同步区域开关状态
				if (isOn == 1) {
					onOffImage.setImageResource(R.drawable.kaiguan_kai);
				} else {
					onOffImage.setImageResource(R.drawable.kaiguan_guan);
				}
				// Clears suppressSync after one sync, so later switch changes reach the watch
				// again.
				suppressSync = false;
			} else {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
				objectName.setText(wearerName + "\n" + getString(R.string.love_area_setinghint));
				titleRightText.setText(getString(R.string.btn_add));
				hasArea = false;
			}
		} catch (Exception e) {
		}
		// Runs after both branches and after a swallowed exception, so the camera ends on the
		// watch position at zoomLevel.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
	}

	/**
	 * 将[纬度, 经度]坐标列表转换为LatLng列表
	 */
	private List<LatLng> toLatLngs(List<List<Double>> cors) {
		List<LatLng> latlngs = new ArrayList<LatLng>();
		latlngs.clear();
		for (int i = 0; i < cors.size(); i++) {
			// Index 0 is latitude and index 1 is longitude, the order saveAreaPoints writes.
			latlngs.add(new LatLng(cors.get(i).get(0), cors.get(i).get(1)));
		}
		return latlngs;
	}

	/**
	 * 绘制
	 */
	private void drawArea(List<LatLng> latLngs) {
		// A fresh options object per area, so the polygonOptions field points at the last area
		// drawn.
		polygonOptions = new PolygonOptions();
		polygonOptions.strokeColor(Color.BLACK);
		polygonOptions.fillColor(0x2A0000FF);
		polygonOptions.strokeWidth(6.0F);
		polygonOptions.getPoints().clear();
		// X tracks latitude and Y longitude; the first vertex seeds all four bounds so negative
		// coordinates work.
		double maxX = 0, maxY = 0, minX = 0, minY = 0;
		boolean mark = true;
		for (LatLng loc : latLngs) {
			polygonOptions.add(loc);
			if (mark) {
				maxX = loc.latitude;
				minX = loc.latitude;
				maxY = loc.longitude;
				minY = loc.longitude;
				mark = false;
			}
			if (loc.latitude > maxX) {
				maxX = loc.latitude;
			}
			if (loc.latitude < minX) {
				minX = loc.latitude;
			}
			if (loc.longitude > maxY) {
				maxY = loc.longitude;
			}
			if (loc.longitude < minY) {
				minY = loc.longitude;
			}
		}
		if (polygonOptions != null) {
			polygonList.clear();
			polygonList.add(polygonOptions);
			aMap.addPolygon(polygonOptions);
		}
		// 计算区域中心点
		double centerX = (maxX + minX) / 2.0;
		double centerY = (maxY + minY) / 2.0;
		Log.e("tag", "移动到中点：" + centerX + "，" + centerY);
		setCenter(new LatLng(centerX, centerY));
		areaCenters.add(new LatLng(centerX, centerY));
	}

    /**
     * 中心点
     */
	private LatLng centerLatLng;

	private void setCenter(LatLng mCenter) {
		centerLatLng = mCenter;
	}

    /**
     * 添加中心点覆盖物(此覆盖物为中心点常量，后续删除添加使用此方法)
     */
	private Marker addCenterMarker(LatLng latLng) {
		// A null point or exactly 0,0 adds nothing and returns the current field unchanged.
		if (latLng != null && (latLng.latitude != 0 || latLng.longitude != 0))
			centerMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(locationAMapUtil.getMarkerIcon()));
		return centerMarker;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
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

    /**
     * 销毁
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Pairs with registerAreaReceivers in onCreate.
		unregisterReceiver(receiver);
		AppUtils.activityS.remove(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onDrawEnd(ArrayList<DrawAreaView.Position> al) {
		// Drawing is turned off before conversion, so another stroke cannot begin while the
		// confirm dialog is open.
		drawAreaView.clear();
		drawAreaView.setEnable(false);
		// Clears the map and the shared outline so only the new stroke is converted and shown.
		clearDrawing();
		Projection projection = aMap.getProjection();
		for (DrawAreaView.Position p : al) {
			// Converts with the projection at this moment, so the polygon matches what the user
			// traced on screen.
			LatLng latLng = projection.fromScreenLocation(new Point(p.x, p.y));
			polygonOptions.add(latLng);
			Log.i("tag", "经度==" + latLng.latitude + "  纬度==" + latLng.longitude);
		}
		aMap.addPolygon(polygonOptions);
		// The prompt differs by stored switch state; confirming goes to onConfirm, and onCancel
		// clears the outline and re-enables drawing for another try.
		if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
			confirmDialog = new MyDialog(this).showConfirmDialog(getString(R.string.dialog_title),
					getString(R.string.love_area_ok), getString(R.string.dialog_ok), getString(R.string.dialog_again));
		} else {
			confirmDialog = new MyDialog(this).showConfirmDialog(getString(R.string.dialog_title),
					getString(R.string.love_area_ok_on), getString(R.string.dialog_ok), getString(R.string.dialog_again));
		}
		confirmDialog.setOnMyDialogListener(this);
		confirmDialog.show();
		// 记录当前地图中心点
		setCenter(aMap.getCameraPosition().target);
	}

    /**
     * 更新安全区域图片状态
     */
	private void updateOnOffImage() {
		if (areaOn) {
			onOffImage.setImageResource(R.drawable.kaiguan_kai);
		} else {
			onOffImage.setImageResource(R.drawable.kaiguan_guan);
		}
	}

	@Override
	public void onDrawCancel() {
		drawAreaView.clear();
		Toast.makeText(this, getString(R.string.love_area_cancel), Toast.LENGTH_SHORT).show();
		clearDrawing();
	}

	@Override
	public void onConfirm() {
		// Dismisses the confirm dialog before saving.
		if (confirmDialog.isShowing() && confirmDialog != null) {
			confirmDialog.dismiss();
		}
		// Saves the points onDrawEnd added to the shared outline.
		saveAreaPoints(polygonOptions.getPoints());
		hasArea = true;
		titleRightText.setText(getString(R.string.btn_edit));
		drawAreaView.setEnable(false);
	}

    /**
     * 保存安全区域位置
     * 
     * @param point
     *            坐标点集合
     */
	private void saveAreaPoints(List<LatLng> point) {
		// Each vertex becomes a two-element [latitude, longitude] list, for example (30.1, 120.2)
		// becomes [30.1, 120.2].
		areaPoints = new ArrayList<List<Double>>();
		areaPoints.clear();
		for (int i = 0; i < point.size(); i++) {
			List<Double> points = new ArrayList<Double>();
			points.add(0, point.get(i).latitude);// 纬度
			points.add(1, point.get(i).longitude);// 经度
			areaPoints.add(points);
		}
		sendAreaPoints(areaPoints);
	}

	private void sendAreaPoints(List<List<Double>> areaPoints2) {
		progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(
				getString(R.string.love_area_setingmessage));
		progressDialog.show();
		// 更新区域和新建区域分开发送
        if (isNewArea) {
        	SocketManager.addAlertAreaUpdatePkg(wearerId, areaId, areaName, areaPoints2);
        } else {
        	SocketManager.addAlertAreaSetPkg(wearerId, "0", areaName, areaPoints2);
        }
        // A stored off state is switched on together with the new area, and setAreaEnabled then
        // runs syncTrackerSettings; an already-on state runs syncTrackerSettings directly.
        if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
            setAreaEnabled(1);
            onOffImage.setImageResource(R.drawable.kaiguan_kai);
            LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh");
        } else {
        	syncTrackerSettings();
        }
	}

	@Override
	public void onCancel() {
		if (confirmDialog.isShowing() && confirmDialog != null) {
			confirmDialog.dismiss();
		}
		// Discards the drawn outline and returns the screen to drawing mode with the title button
		// reading cancel.
		clearDrawing();
		titleRightText.setText(getString(R.string.btn_cancel));
		objectName.setText(wearerName + "\n" + getString(R.string.love_area_setinghint));
		drawAreaView.setEnable(true);
	}

    /**
     * 清除当前地图覆盖物
     */
	final void clearDrawing() {
		// Removes every overlay, including saved area polygons, then restores only the center
		// marker when a watch position is known.
		aMap.clear();
		polygonOptions.getPoints().clear();
		if (centerMarker != null) {
			centerMarker.remove();
		}
		if (currentLatLng != null) {
			centerMarker = addCenterMarker(currentLatLng);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ivTitleBtnRightText) {
			// The right title text works as a toggle: when it reads the cancel string, drawing is
			// abandoned and saved areas are redrawn; otherwise the name dialog opens to start a
			// new outline.
			if (hasArea) {
				if (((TextView) this.findViewById(view.getId())).getText().toString().trim()
						.equals(getResources().getString(R.string.btn_cancel))) {
					drawAreaView.clear();
					loadAreas();
					drawAreaView.setEnable(false);
				} else {
					// With an existing area the next save is sent as an update of areaId, and
					// overlays are cleared first.
					isNewArea = true;
					clearDrawing();
					showNameDialog();
				}
			} else {
				if (((TextView) this.findViewById(view.getId())).getText().toString().trim()
						.equals(getResources().getString(R.string.btn_cancel))) {
					drawAreaView.clear();
					loadAreas();
					drawAreaView.setEnable(false);
				} else {
					isNewArea = false;
					showNameDialog();
				}
			}
		} else if (view.getId() == R.id.ivTitleBtnLeftButton) {
			closeActivity();
		} else if (view.getId() == R.id.setarea_object_onoff) {
			// The switch only acts when areas are loaded; otherwise a hint toast is shown.
			if (alertAreas != null && alertAreas.size() > 0) {
				if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
					if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(
							LoveSdk.getLoveSdk().currentWearer.imei, "locSwh")) {
				        // When locSwh is off and frequent positioning is open, a message dialog
				        // handles the choice and the switch is not changed here.
				        if (FunUtils.isOpenFrequentlyPosition(wearer.imei)){
				            MyDialog confirmDialog = new MyDialog(this)
	                                .showMessageDialog(getString(R.string.dialog_title), getString(R.string.love_area_setonhint));
				            confirmDialog.setOnMyDialogListener(new FenceEnableDialogListener(this, confirmDialog));
				            confirmDialog.show();
	                        return;
				        }
						onOffImage.setImageResource(R.drawable.kaiguan_kai);
						Toast.makeText(this, getString(R.string.set_hint_area_on), Toast.LENGTH_SHORT).show();
						setAreaEnabled(1);
					} else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
						onOffImage.setImageResource(R.drawable.kaiguan_guan);
						setAreaEnabled(0);
						Toast.makeText(this, getString(R.string.set_hint_area_off), Toast.LENGTH_SHORT).show();
					} else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 0) {
						onOffImage.setImageResource(R.drawable.kaiguan_kai);
						Toast.makeText(this, getString(R.string.set_hint_area_on), Toast.LENGTH_SHORT).show();
						setAreaEnabled(1);
					}
				} else if (Utils.getPositionkey(this, wearer.id, wearer.imei, 0, "key_area_on") == 1) {
					onOffImage.setImageResource(R.drawable.kaiguan_guan);
					setAreaEnabled(0);
					Toast.makeText(this, getString(R.string.set_hint_area_off), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.love_area_sizehint3), Toast.LENGTH_SHORT).show();
			}
		}
	}

    /**
     * 显示输入安全区域名称
     */
	final void showNameDialog() {
		// With an existing area the hint shows its current name.
		String hint = hasArea ? getString(R.string.love_area_name) + areaName : getString(R.string.love_area_namehint);
		nameDialog = new MyDialog(this).showInputDialog(hint);
		if (hasArea) {
			nameDialog.setHint(getString(R.string.love_area_namehint4));
		}
		// Saves the name before the dialog can change areaName.
		previousName = areaName;
		nameDialog.setOnMyDialogListener(new AreaNameDialogListener(this));
		nameDialog.show();
	}

    /**
     * 开始画图
     */
	final void startDrawing() {
		// hasArea false until onConfirm sets it back.
		hasArea = false;
		titleRightText.setText(getString(R.string.btn_cancel));
		objectName.setText(wearerName + "\n" + getString(R.string.love_area_setinghint));
		drawAreaView.setEnable(true);
	}

	/**
	 * Takes the watch's newly cached position and moves the map to it (AreaSettingReceiver).
	 */
	void refreshLocation() {
		// Returns without moving the map when no latest-data record is cached for this watch.
		if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei) == null)
			return;
		locData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).loc;
		lat = locData.getLat();
		lon = locData.getLon();
		moveToCurrent();
	}

	private View.OnClickListener menuClickListener = new AreaMenuClickListener(this);
	SelectPopupWindow areaMenu;

    /**
     * 关闭界面
     */
	private void closeActivity() {
		finish();
	}

	private void setAreaEnabled(int isOn) {
		List<WearerPara> wearerParas = new ArrayList<WearerPara>();
		Map<String, String> map = new HashMap<String, String>();
		// Replaces the stored list with one map entry for this watch, whose value is the IMEI with
		// the state appended: IMEI "123" and isOn 1 store "1231".
		List<Map<String, String>> positions = Utils.getPositionInfo(this, wearer.id, "key_area_on");
		map.clear();
		map.put(wearer.imei, wearer.imei + isOn);
		if (map.size() > 0) {
			positions.clear();
			positions.add(map);
		}
		Utils.savePositionInfo(this, wearer.id, positions, "key_area_on");
		// 直接设置手表的区域启用状态
		if (!suppressSync && !TextUtils.isEmpty(wearerId) && !TextUtils.isEmpty(areaId)) {
			if (isOn == 1) {
				SocketManager.addAlertAreaEnableSetPkg(wearerId, areaId, true);
                // Enabling also pushes tracker work-mode settings; disabling sends only the area
                // command.
                syncTrackerSettings();
			} else {
				SocketManager.addAlertAreaEnableSetPkg(wearerId, areaId, false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closeActivity and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断是否在多边形区域内
	 * 
	 * @param points
	 *            多边形的顶点
	 * @param point
	 *            待判断的点
	 * @return true 多边形包含此点，false 多边形不包含此点
	 */
	public boolean isInsideArea(List<LatLng> points, LatLng point) {
		List<DPoint> dPointList = new ArrayList<DPoint>();
		for (int i = 0; i < points.size(); i++) {
			// DPoint holds degrees (AMap's clamps anything beyond ±90/±180); AreaLine scales them by 1E6 itself.
			DPoint dpoint = new DPoint(points.get(i).latitude, points.get(i).longitude);
			dPointList.add(dpoint);
		}
		// With no vertices the previous inArea value is returned, which starts as true.
		if (dPointList.size() != 0) {
			boolean flag = false;
			DPoint[] maps = dPointList.toArray(new DPoint[dPointList.size()]);
			DPoint mPoint2 = new DPoint(point.latitude, point.longitude);
			// AreaLine returns -1 for outside; any other result counts as inside.
			flag = AreaLine.isPointInPolygon(mPoint2, maps) == -1 ? false : true;
			if (flag)
				inArea = true;
			else {
				inArea = false;
			}
		}
		return inArea;
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public void onMapLongClick(LatLng arg0) {
		AreaLongPressAction(arg0);
	}

    /**
     * 安全区域长按事件
     */
	private void AreaLongPressAction(LatLng longPressLatLng) {
		for (int i = 0; i < polygonList.size(); i++) {
			// 判断长按的位置是否在某一个安全区域
			if (isInsideArea(polygonList.get(i).getPoints(), longPressLatLng)) {
				mSeleIndex = i;
				areaName = alertAreas.get(0).name;
				areaId = alertAreas.get(0).areaID;
				areaMenu = new SelectPopupWindow(this, menuClickListener, areaName);
				areaMenu.showAtLocation((View) findViewById(R.id.set_area_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	@Override
	public void onDrawStart() {
	}

	/**
	 * Sends a position query command for the current watch; failures are printed and not rethrown.
	 */
	public class LocObjectThread implements Runnable {
		@Override
		public void run() {
			try {
				SocketManager.addCMDSendPkg("cxwz", wearer.imei, "kt*cxwz*"
						+ wearer.imei + "*");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    boolean skipClear = false;
    /** 广播接收器 */
    BroadcastReceiver receiver = new AreaSettingReceiver(this);

    /**
     * Needs a wearer, frequent positioning open and week-repeat support; if any of these is
     * missing, nothing is sent and locSwh stays as it was.
     */
    private void syncTrackerSettings() {
        if (wearer == null) {
            return;
        }

        if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
            return;
        }

        if (!FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            return;
        }

        List<WearerPara> paras = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
        // Defaults used when the wearer has no stored parameters: the sleep period below and a
        // 300-second location interval.
        String sleepPeriod = "00010600";
        String locMode = "0";
        String locInterval = String.valueOf(5 * 60);
        String sleepPeriodStart = "";
        String sleepPeriodEnd = "";
        if (paras != null && paras.size() > 0) {
            // A later entry with the same key overrides an earlier one.
            for (WearerPara para : paras) {
                if (para.key.equals("sleepPeriod")) {
                    sleepPeriod = para.value;
                }

                if (para.key.equals("locMode")) {
                    locMode = para.value;
                }

                if (para.key.equals("locInterval")) {
                    // The stored interval is in minutes and is sent in seconds: "10" becomes
                    // "600". A non-numeric value throws NumberFormatException out of this method.
                    locInterval = String.valueOf(Integer.parseInt(para.value) * 60);
                }
            }
        }

        // The sleep-period enable flag is the one passed on as the work-mode switch.
        boolean loc_swh = LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "sleepPeriod") == 1;
        // An eight-character period splits into two four-character times: "00010600" gives "0001"
        // and "0600". Any other length leaves both empty.
        if (sleepPeriod.length() == 8) {
            sleepPeriodStart = sleepPeriod.substring(0, 4);
            sleepPeriodEnd = sleepPeriod.substring(4, 8);
        }

        QuietTime quiet = new QuietTime(0, 1, "0000", "2359", "1111111");

        String msg = "kt*wzgz*kq*" + wearer.imei + "*";
        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, wearer.imei, msg);
        if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            SocketManager.addSetWorkModeHVPkg(wearer.imei, locMode, locInterval, sleepPeriodStart,
                    sleepPeriodEnd, loc_swh, true, quiet);
        } else {
            SocketManager.addSetWorkModePkg(wearer.imei, locMode, locInterval, sleepPeriodStart, sleepPeriodEnd,
                    loc_swh);
        }
        // Records locSwh as on locally after the commands are queued.
        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "1", -1);
    }
}
