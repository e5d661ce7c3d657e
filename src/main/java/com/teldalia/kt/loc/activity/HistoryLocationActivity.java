/*
 * Shows one day of a wearer's location history on a 2D map, with first/previous/next/last buttons,
 * tappable markers and a "walking" replay mode. onCreate sets up the map and views, centres the
 * camera on the wearer's last known fix, and asks for that fix's day through SocketManager. It
 * also registers a receiver for the "com.teldalia.kt.wearhistoryget" action, which takes in the
 * asynchronous reply. The calendar popup sends new requests for whichever day is picked. The
 * shared fields locations, markerList, index, currentData and currentMarker tie the navigation,
 * marker clicks, info windows and walking together. Marker i is expected to stand for locations
 * element i.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.TrackerLocData;
import com.teldalia.kt.loc.data.response.TrackerLocDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyCalendarView;
import com.teldalia.kt.res.widget.InterceptView;
import com.teldalia.kt.res.widget.KidWalkView;
import com.teldalia.kt.utils.DateUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapMarkerUtil;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Implements the camera listener only so that the zoom the user settles on is remembered and
 * reused when the camera is re-centred on a point.
 */
public class HistoryLocationActivity extends CustomTitleBarActivity implements
		AMap.OnCameraChangeListener {

	/**
	 * Message code that sendDelayedRefresh removes and posts again, so at most one such message is
	 * pending on handler at a time.
	 */
	public static final int HANDLER_DISMISS_DIALOG = 101;

	public static String TAG = "HistoryLocationActivity";
	private GeocodeSearch geocodeSearch;

	private BitmapDescriptor headDescriptor;
	private CustomProgressDialog progressDialog;
	/**
	 * Made visible while walking mode is on and hidden when it stops.
	 */
	InterceptView interceptView;
	private ImageView locTypeIcon;
	private TextView locTypeName;
	private Bitmap headBitmap;
	FrameLayout mapFrame;
	KidWalkView kidWalkView;
	private ImageView roundCornerImage;
	MapView mapView;
	AMap aMap;

	/**
	 * The order matters here: initMapView must run first because moveToLastLocation and
	 * setGesturesEnabled use aMap. moveToLastLocation fills lastLocation, which loadLastHistory
	 * then reads and clears. The receiver is registered after the request is sent and relies on
	 * the reply arriving asynchronously.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_location);
		initMapView(savedInstanceState);
		initViews();
		initHeadIcon();
		moveToLastLocation();
		loadLastHistory();
		registerHistoryReceiver();
		AppUtils.activityS.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's lifecycle calls forwarded to it, here and in onPause
		// and onDestroy.
		mapView.onResume();
		MobclickAgent.onPageStart("HL");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("HL");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerHistoryReceiver in onCreate. Every created activity registers exactly
		// once, so this single unregister balances it.
		unregisterReceiver(receiver);
		mapView.onDestroy();
		AppUtils.activityS.remove(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.ivTitleBtnRightButton) {
			// With no history loaded the walking flag is left unchanged and only a toast is shown.
			if (null == locations || locations.isEmpty()) {
				Toast.makeText(this, getString(R.string.history_no_data), Toast.LENGTH_LONG).show();
				return;
			}
			walking = !walking;
			if (walking) {
				// Replay restarts from the beginning when the cursor sits on the last point; for
				// example, with 5 points and index 4, walking resumes from index 0.
				if (index == locations.size() - 1) {
					index = 0;
				}
				int a = index;
				selectCurrentData();
				titleRightButton.setImageResource(R.drawable.history_walking_stop);
				// A point at the default placeholder coordinates is not animated to, and gestures
				// stay enabled in that case, but the intercept view below is still shown.
				if (currentData.getLat() != Utils.DEFAULT_LAT && currentData.getLon() != Utils.DEFAULT_LON) {
					setGesturesEnabled(false);
					walkToPoint(currentData.getLatLng());
				}
				interceptView.setVisibility(View.VISIBLE);
			} else {
				setGesturesEnabled(true);
				titleRightButton.setImageResource(R.drawable.history_walking_begin);
				interceptView.setVisibility(View.GONE);
			}
		} else if (i == R.id.ivTitleName || i == R.id.img_arrow) {
			// Flips the arrow and reloads. After the first load, lastLocation is null, so this
			// path posts a popup-show runnable instead of sending a request.
			toggleArrow();
			loadLastHistory();
		} else if (i == R.id.ivTitleBtnLeftButton) {
			finish();
		} else if (i == R.id.id_last_month) {
			calendarView.prevMonth();
			yearMonthText.setText(calendarView.getYearAndmonth());
		} else if (i == R.id.id_next_month) {
			calendarView.nextMonth();
			yearMonthText.setText(calendarView.getYearAndmonth());
		} else if (i == R.id.loc_loctype_dele) {
			locTypeLayout.setVisibility(View.GONE);
		} else if (i == R.id.ghl_data_first_ll
				|| i == R.id.ghl_data_first) {
			goFirst();
		} else if (i == R.id.ghl_data_pre_ll
				|| i == R.id.ghl_data_pre) {
			goPrevious();
		} else if (i == R.id.ghl_data_next_ll
				|| i == R.id.ghl_data_next) {
			goNext();
		} else if (i == R.id.ghl_data_last_ll
				|| i == R.id.ghl_data_last) {
			goLast();
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition camera) {
		// Saved zoom is reused by newLatLngZoom in showLocation, resetToFirst and
		// moveToLastLocation.
		zoom = aMap.getCameraPosition().zoom;
	}

	/**
	 * Built by addHistoryMarkers in the same order as locations, so indexOfMarker's position
	 * doubles as a locations index.
	 */
	ArrayList<Marker> markerList;
	/**
	 * Replaced wholesale by parseHistory with the filtered response list; cachedLocations keeps a
	 * separate copy, so clearing one does not empty the other.
	 */
	List<TrackerLocData> locations = new ArrayList<>();
	private List<TrackerLocData> cachedLocations = new ArrayList<>();
	private float zoom = 13.0F;
	/**
	 * Cursor into locations shared by the navigation buttons, marker clicks, showInfoWindow and
	 * walking.
	 */
	int index = 0;
	/**
	 * Anchor position for the recursive filters; each pass advances it by one until it reaches the
	 * list size.
	 */
	int removeIndex = 0;
	Marker currentMarker;
	TrackerLocData currentData;
	boolean walking = false;
	/**
	 * Consumed once by loadLastHistory, which sets it back to null.
	 */
	private TrackerLeastData lastLocation;
	boolean historyLoading = false;
	LatLng pendingLatLng;

	/**
	 * The title starts with today's date in yyyy-MM-dd form, and the walking button starts hidden
	 * with its "begin" image.
	 */
	private void initViews() {
		anchorView = commonTitleBar;
		Date date = new Date(System.currentTimeMillis());
		titleText.setText(DateFormatUtils.format(date, "yyyy-MM-dd"));
		titleRightButton.setVisibility(View.GONE);
		titleRightButton.setImageResource(R.drawable.history_walking_begin);
		titleArrow.setVisibility(View.VISIBLE);
		mapFrame = (FrameLayout) this.findViewById(R.id.fl_amap_history_run);
		kidWalkView = (KidWalkView) this.findViewById(R.id.kidWalk_amap_history_run);
		roundCornerImage = (ImageView) findViewById(R.id.iv_history_round_conner);
		interceptView = (InterceptView) this.findViewById(R.id.intercept_history_map_bottom);

		setWalkViewVisible(View.GONE);
		interceptView.setVisibility(View.GONE);

		// -----------------------popupwindow日期选择
		LayoutInflater inflater = LayoutInflater.from(this);
		View popuView = inflater.inflate(
				R.layout.popuwindow_calendar,
				null);
		calendarView = (MyCalendarView) popuView.findViewById(
				R.id.calendarView);
		// Picking a day in the calendar closes the popup and requests that day's history.
		calendarView.setOnItemClickListener(new DateClickListener());
		// 构建一个popupwindow的布局
		calendarPopup = new PopupWindow(popuView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarPopup.setFocusable(true);// 获取焦点
		// 设置PopupWindow的背景
		calendarPopup
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popuwindow));
		// 设置PopupWindow是否能响应外部点击事件
		calendarPopup.setOutsideTouchable(true);
		calendarPopup.setOnDismissListener(new HistoryPopupDismissListener(this));

		// 按钮事件
		popuView.findViewById(R.id.id_last_month).setOnClickListener(this);
		popuView.findViewById(R.id.id_next_month).setOnClickListener(this);
		yearMonthText = (TextView) popuView
				.findViewById(R.id.id_year_month);
		yearMonthText.setText(calendarView.getYearAndmonth());

		locTypeLayout = (RelativeLayout) findViewById(
				R.id.location_loctype);
		locTypeLayout.setVisibility(View.GONE);
		locTypeIcon = (ImageView) findViewById(
				R.id.loc_loctype_img);
		locTypeName = (TextView) findViewById(
				R.id.loc_loctype_name);
		locTypeAddress = (TextView) findViewById(
				R.id.loc_loctype_address);
		locTypeDelete = (ImageView) findViewById(
				R.id.loc_loctype_dele);

		historyBarLayout = (LinearLayout) findViewById(
				R.id.history_ghl_ll);
		firstLayout = (LinearLayout) findViewById(
				R.id.ghl_data_first_ll);
		preLayout = (LinearLayout) findViewById(
				R.id.ghl_data_pre_ll);
		nextLayout = (LinearLayout) findViewById(
				R.id.ghl_data_next_ll);
		lastLayout = (LinearLayout) findViewById(
				R.id.ghl_data_last_ll);
		preImage = (ImageView) findViewById(R.id.ghl_data_pre);
		nextImage = (ImageView) findViewById(R.id.ghl_data_next);
		firstImage = (ImageView) findViewById(R.id.ghl_data_first);
		lastImage = (ImageView) findViewById(R.id.ghl_data_last);

		titleText.setOnClickListener(this);

		titleArrow.setOnClickListener(this);

		titleLeftButton.setOnClickListener(this);

		titleRightButton.setOnClickListener(this);

		kidWalkView.setClickable(false);

		locTypeDelete.setOnClickListener(this);

		locTypeLayout.setOnClickListener(this);

		firstLayout.setOnClickListener(this);
		preLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		lastLayout.setOnClickListener(this);
		preImage.setOnClickListener(this);
		nextImage.setOnClickListener(this);
		firstImage.setOnClickListener(this);
		lastImage.setOnClickListener(this);
	}

	/**
	 * 重置箭头图标为向下
	 */
	final void resetArrow() {
		// Tag 0 marks the down arrow; toggleArrow reads this tag to decide which way to flip.
		titleArrow.setTag(0);
		titleArrow.setImageResource(R.drawable.title_arrow_down);
	}

	/**
	 * 交叉反复切换箭头标识
	 */
	private void toggleArrow() {
		Integer arrFlag = (Integer) titleArrow.getTag();
		// A view with no tag yet counts as 0, so the first toggle shows the up arrow.
		int temp = arrFlag == null ? 0 : arrFlag;
		switch (Integer.valueOf(temp)) {
		case 0:
			titleArrow.setTag(1);
			titleArrow.setImageResource(R.drawable.title_arrow_up);
			break;
		case 1:
			resetArrow();
			break;

		}
	}

	private void initHeadIcon() {
		// Looks up the head image for the current wearer's id and wraps it in a marker icon for
		// replaceCurrentMarker to use.
		headBitmap = LoveSdk.mHeadImgMap
				.get(LoveSdk.getLoveSdk().currentWearer
						.getWearerId());
		headDescriptor = BitmapDescriptorFactory
				.fromView(MapMarkerUtil.converHistoryLayoutGDView(
						this, headBitmap,
						R.drawable.history_circle_mark2));
	}

	private void moveToLastLocation() {
		lastLocation = LoveSdk.getLoveSdk().trackerLeastDataMap.get(LoveSdk.getLoveSdk().currentWearer.imei);
		if (lastLocation != null) {
			LatLng latLng = null;
			// A fix of exactly (0, 0) is treated as no fix and replaced by the default
			// coordinates. When lastLocation is null the camera is not moved at all.
			if (lastLocation.loc.getLat() == 0 && lastLocation.loc.getLon() == 0) {
				latLng = new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON);
			} else {
				latLng = new LatLng(lastLocation.loc.getLat(),lastLocation.loc.getLon());
			}
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
		}
	}

	Handler handler = new HistoryLocationHandler(this);

	private void initMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.history_amap);
		mapView.setVisibility(View.VISIBLE);

		mapView.onCreate(savedInstanceState);
		// The map object is fetched only once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		UiSettings setting = aMap.getUiSettings();
		setting.setZoomControlsEnabled(false);
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		aMap.setOnMarkerClickListener(markerClickListener);
		aMap.setOnInfoWindowClickListener(infoWindowClickListener);
		aMap.setOnCameraChangeListener(this);
	}

	AMap.OnInfoWindowClickListener infoWindowClickListener = new HistoryInfoWindowClickListener(this);
	AMap.OnMarkerClickListener markerClickListener = new HistoryMarkerClickListener(this);

	AMap.InfoWindowAdapter infoWindowAdapter = new HistoryInfoWindowAdapter(this);
	private ImageView locTypeDelete;
	PopupWindow calendarPopup;
	View anchorView; // the title bar, below which calendarPopup drops down
	private LinearLayout historyBarLayout;
	private LinearLayout firstLayout;
	private ImageView firstImage;
	private LinearLayout preLayout;
	private ImageView preImage;
	private LinearLayout nextLayout;
	private ImageView nextImage;
	private LinearLayout lastLayout;
	private ImageView lastImage;
	private TextView yearMonthText;
	private Polyline trackLine;
	private PolylineOptions trackOptions;
	private RelativeLayout locTypeLayout;
	TextView locTypeAddress;

	/**
	 * Clears the old point list before dropping the options object, then starts a fresh dotted
	 * blue line drawn at z-index 1.
	 */
	private void resetTrackOptions() {
		if (null != trackOptions) {
			trackOptions.getPoints().clear();
		}
		trackOptions = new PolylineOptions();
		trackOptions.setDottedLine(true);
		trackOptions.zIndex(1);
		trackOptions.color(getResources().getColor(R.color.abardeen_blue));
	}

	private void registerHistoryReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.wearhistoryget");
		registerReceiver(receiver, intentFilter);
	}

	BroadcastReceiver receiver = new HistoryDataReceiver(this);

	/**
	 * Turns off map gestures and view interaction together so the animated replay cannot be
	 * disturbed; stopWalk and the walking toggle switch them back on.
	 */
	void setGesturesEnabled(boolean enabled) {
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setAllGesturesEnabled(enabled);
		uiSettings.setZoomGesturesEnabled(enabled);
		uiSettings.setScaleControlsEnabled(enabled);
		uiSettings.setScrollGesturesEnabled(enabled);

		mapView.setClickable(enabled);
		mapView.setEnabled(enabled);
		mapView.setFocusable(enabled);
		mapView.setClipChildren(enabled);
	}

	private class DateClickListener implements MyCalendarView.OnItemClickListener {
		@Override
		public void onDateSelected(Date date) {
			calendarPopup.dismiss();
			titleText.setText(DateFormatUtils.format(
					date, "yyyy-MM-dd"));
			// The query covers the whole chosen day in yyyyMMddHHmmss form: the day followed by
			// 000000 up to the same day followed by 235959.
			String start = DateFormatUtils.format(
					date, "yyyyMMdd000000");
			String end = DateFormatUtils.format(
					date, "yyyyMMdd235959");
			requestHistory(start, end);
			// Zoom goes back to the default 13 for each newly chosen day, overriding any zoom
			// saved by onCameraChangeFinish.
			zoom = 13.0F;
		}
	}

	private void setHistoryBarVisible(int visibility) {
		historyBarLayout.setVisibility(visibility);
		// The button states are refreshed even when the bar is hidden, so they are correct when it
		// next appears.
		updateNavButtons();
	}

	private void goFirst() {
		index = 0;
		updateNavButtons();
		showLocation(index);
	}

	private void goLast() {
		index = locations.size() - 1;
		updateNavButtons();
		showLocation(index);
	}

	private void goPrevious() {
		index--;
		// Clamps at the first point: from index 0, decrementing gives -1, which is reset to 0.
		if (index <= 0) {
			index = 0;
		}
		updateNavButtons();
		showLocation(index);
	}

	private void goNext() {
		index++;
		// Clamps at the last point: with 3 locations and index 2, incrementing gives 3, which is
		// reset to 2.
		if (index >= locations.size()) {
			index = locations.size() - 1;
		}
		updateNavButtons();
		showLocation(index);
	}

	/**
	 * First/previous are disabled at index 0 and next/last at the final index. With a single
	 * location both tests hold, so all four buttons are disabled.
	 */
	private void updateNavButtons() {
		if (index == 0) {
			firstImage.setEnabled(false);
			firstImage
					.setBackgroundResource(R.drawable.history_data_before_ten_press);
			preImage.setEnabled(false);
			preImage.setBackgroundResource(R.drawable.history_data_before_press);
		} else {
			firstImage.setEnabled(true);
			firstImage
					.setBackgroundResource(R.drawable.history_data_before_selector_ten);
			preImage.setEnabled(true);
			preImage.setBackgroundResource(R.drawable.history_data_before_selector);
		}
		if (index == locations.size() - 1) {
			lastImage.setEnabled(false);
			lastImage
					.setBackgroundResource(R.drawable.history_data_after_ten_press);
			nextImage.setEnabled(false);
			nextImage.setBackgroundResource(R.drawable.history_data_after_press);
		} else {
			lastImage.setEnabled(true);
			lastImage
					.setBackgroundResource(R.drawable.history_data_after_selector_ten);
			nextImage.setEnabled(true);
			nextImage
					.setBackgroundResource(R.drawable.history_data_after_selector);
		}

	}

	/**
	 * Builds the custom info-window view from the marker's title and snippet; a blank value shows
	 * an empty line instead of leftover text.
	 */
	protected View createInfoView(Marker maker) {
		View infoWindow = getLayoutInflater().inflate(
				R.layout.history_info_widow, null);
		LinearLayout mBgLine = (LinearLayout) infoWindow.findViewById(R.id.line_history_info_window_bg);
		// Fully transparent background, so only the layout's own styling shows behind the text.
		mBgLine.setBackgroundColor(0x00000000);
		TextView mTimeTv = (TextView) infoWindow.findViewById(R.id.tv_history_info_window_time);
		TextView mAddressTv = (TextView) infoWindow.findViewById(R.id.tv_history_info_window_address);

		String title = maker.getTitle();
		if (StringUtils.isNotBlank(title)) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text)), 0, titleText.length(), 0);
			mTimeTv.setTextSize(15f);
			mTimeTv.setText(titleText);
		} else {
			mTimeTv.setText("");
		}

		String snpt = maker.getSnippet();
		if (StringUtils.isNotBlank(snpt)) {
			SpannableString snptText = new SpannableString(snpt);
			snptText.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text)), 0, snptText.length(), 0);
			mAddressTv.setTextSize(12.0f);
			mAddressTv.setText(snptText);
		} else {
			mAddressTv.setText("");
		}
		return infoWindow;
	}

	// 轨迹的跳动Kid以及UI部分添加
	TranslateAnimation walkAnimation;

	public void walkToPoint(LatLng position) {
		// A one-point history cannot be animated, so the walk marker is placed, its address is
		// shown and the first history marker is revealed. This relies on addHistoryMarkers having
		// filled markerList.
		if (locations.size() == 1) {
			addCurrentMarker(position);
			showAddress(new LatLng(currentData.getLat(),
					currentData.getLon()));
			markerList.get(0).setVisible(true);
			return;
		}
		setWalkViewVisible(View.GONE);
		if (walking) {
			float zoom = aMap.getCameraPosition().zoom;
			Log.i(TAG, "startWalkandMove mZoom start" + zoom);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
			// The camera jumps to the point and then runs an 800 ms animation to it, handing the
			// target to WalkCameraCallback when that animation ends.
			aMap.animateCamera(CameraUpdateFactory.changeLatLng(position), 800, new WalkCameraCallback(this, position));
		}
	}

	/**
	 * Restores gestures and the begin icon, cancels any running walk animation and removes the
	 * walk marker, undoing what the walking branch of onClick set up.
	 */
	final void stopWalk() {
		setGesturesEnabled(true);
		walking = false;
		interceptView.setVisibility(View.GONE);
		titleRightButton.setImageResource(R.drawable.history_walking_begin);
		if (walkAnimation != null) {
			kidWalkView.clearAnimation();
			walkAnimation = null;
			setWalkViewVisible(View.GONE);
		}
		if (null != currentMarker) {
			currentMarker.hideInfoWindow();
			currentMarker.destroy();
		}
	}

	void addCurrentMarker(LatLng location) {
		// Destroys the previous marker first, so at most one walk marker exists at a time.
		if (null != currentMarker) {
			currentMarker.destroy();
		}
		BitmapDescriptor mTraceDescriptor = BitmapDescriptorFactory
				.fromView(MapMarkerUtil.converLayout2KidwalkView(
						this, headBitmap));
		currentMarker = aMap.addMarker(
				new MarkerOptions().icon(mTraceDescriptor).position(location).visible(true));
		mapView.invalidate();
	}

	/**
	 * Unlike addCurrentMarker, this uses the head-image icon and rebuilds the headDescriptor each
	 * time before adding the marker.
	 */
	void replaceCurrentMarker(LatLng location) {
		if (null != currentMarker) {
			currentMarker.remove();
			currentMarker.destroy();
		}
		headDescriptor = BitmapDescriptorFactory
				.fromView(MapMarkerUtil.converHistoryLayoutGDView(
						this, headBitmap,
						R.drawable.history_circle_mark2));
		currentMarker = aMap.addMarker(new MarkerOptions().icon(headDescriptor)
				.position(location).visible(true));
	}

	/**
	 * Adds one anchored circle marker per location in list order, then shows the navigation bar
	 * only when there is at least one location.
	 */
	void addHistoryMarkers() {
		BitmapDescriptor mDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.history_circle_mark);
		if (null == markerList) {
			markerList = new ArrayList<Marker>();
		} else {
			markerList.clear();
		}
		for (int i = 0; i < locations.size(); i++) {
			Marker marker = aMap
					.addMarker(new MarkerOptions().icon(mDescriptor)
							.position(locations.get(i).getLatLng()).anchor(0.5f, 0.5f));
			markerList.add(marker);
			markerList.get(i).setVisible(true);
		}
		mapView.invalidate();
		if (locations.size() > 0) {
			setHistoryBarVisible(View.VISIBLE);
		} else {
			setHistoryBarVisible(View.GONE);
		}
	}

	/**
	 * Destroys every marker on screen, with any map exception only logged, and then every visible
	 * marker still tracked in markerList. It also empties locations, so navigation has nothing to
	 * show until new data is parsed.
	 */
	final void clearMarkers() {
		try {
			List<Marker> screenMarkers = aMap.getMapScreenMarkers();
			if (screenMarkers != null && !screenMarkers.isEmpty()) {
				for (int i = 0; i < screenMarkers.size(); i++) {
					screenMarkers.get(i).destroy();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "clearMarkList 清除marker exception");
		}
		if (null != markerList) {
			for (int i = 0; i < markerList.size(); i++) {
				if (null != markerList.get(i)
						&& markerList.get(i).isVisible()) {
					markerList.get(i).destroy();
				}
			}
			markerList.clear();
			Log.i(TAG, "clearMarkList 清掉mMarketList所有标记");
		}

		if (null != locations) {
			locations.clear();
		}
		mapView.invalidate();
	}

	/**
	 * Requires markerList to be non-null, which means addHistoryMarkers must have run first.
	 */
	private void hideMarkers() {
		for (int i = 0; i < markerList.size(); i++) {
			if (null != markerList.get(i)) {
				markerList.get(i).setVisible(false);
			}
		}
		mapView.invalidate();
	}

	void setWalkViewVisible(int visibility) {
		roundCornerImage.setVisibility(visibility);
		kidWalkView.setVisibility(visibility);
	}

	/**
	 * 取出当前下标对应的位置数据，没有数据时只打印日志
	 */
	final void selectCurrentData() {
		// Only emptiness is checked: index must already lie within the list, and currentData keeps
		// its old value when the list is empty.
		if (null != locations && !locations.isEmpty()) {
			currentData = locations.get(index);
		} else {
			Log.i(TAG, "服务器无此当天历史数据");
		}
	}

	public Point toScreenPoint(LatLng latLng) {
		return aMap.getProjection().toScreenLocation(latLng);
	}

	private MyCalendarView calendarView;

	/**
	 * 获取地址
	 */
	void showAddress(LatLng latLng) {
		// Nothing is done for a null point or one at the default placeholder coordinates.
		if (latLng == null) {
			return;
		}
		if (latLng.latitude == Utils.DEFAULT_LAT && latLng.longitude == Utils.DEFAULT_LON) {
			return;
		}
		// The cache key is the latitude text followed directly by the longitude text; for example,
		// 22.5 and 113.9 give "22.5113.9".
		String addressStr = PreferenceUtil.getValue(this, "" + latLng.latitude + latLng.longitude, "");
		// On a cache miss, a reverse-geocode lookup within 200 m is started, and the info window
		// is shown straight away with the time range only. This path assumes currentMarker is set.
		if (TextUtils.isEmpty(addressStr)) {
			if (geocodeSearch == null) {
				geocodeSearch = new GeocodeSearch(this);
				geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
			}
			LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
			RegeocodeQuery query = new RegeocodeQuery(point, 200.0f, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			showInfoWindow(addressStr);
		} else {
			if(currentMarker != null) {
				showInfoWindow(addressStr);
			}
		}
	}

	GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeListener(this);

	/**
	 * Syncs index with the clicked marker, then fills the details panel. A marker not found in
	 * markerList gives -1: index and the buttons are updated first, and locations.get(-1) then
	 * throws into the empty catch.
	 */
	void showLocTypeInfo(Marker marker) {
		locTypeLayout.setVisibility(View.VISIBLE);

		if (marker != null) {
			try {
			int mIndex = indexOfMarker(marker);
				index = mIndex;
				updateNavButtons();

				TrackerLocData mkData = locations
						.get(mIndex);

				if (mkData != null) {
					// The icon depends on locType: 0, 1, 2 and 3 each have their own image, and
					// any other value reuses the image for 1.
					if (mkData.getLocType() == 0) {
						locTypeIcon.setImageResource(
								R.drawable.loctype_gps);
					} else if (mkData.getLocType() == 1) {
						locTypeIcon.setImageResource(
								R.drawable.loctype_agqs);
					} else if (mkData.getLocType() == 2) {
						locTypeIcon.setImageResource(
								R.drawable.loctype_wifi);
					} else if (mkData.getLocType() == 3) {
						locTypeIcon
								.setImageResource(R.drawable.loctype_wifi_correction);
					} else {
						locTypeIcon.setImageResource(
								R.drawable.loctype_agqs);
					}

					String date = "";
					if (!TextUtils.isEmpty(mkData.time)) {
						// time is expected to hold at least 12 characters laid out as
						// yyMMddHHmmss. The first six become "20yy-MM-dd" and the next six
						// "HH:mm:ss", and a shorter string throws into the catch.
						date = "20" + mkData.time.substring(0, 2)
								+ "-" + mkData.time.substring(2, 4) + "-"
								+ mkData.time.substring(4, 6) + " "
								+ mkData.time.substring(6, 8) + ":"
								+ mkData.time.substring(8, 10) + ":"
								+ mkData.time.substring(10, 12);
					}

					locTypeName
							.setText(LoveSdk.getLoveSdk().currentWearer.getWearerName() + "   "
									+ date);

					// Placeholder text shown until the 50 m reverse-geocode query below returns
					// through geocodeListener.
					locTypeAddress
							.setText(getString(R.string.history_no_locaddress));

					if (geocodeSearch == null) {
						geocodeSearch = new GeocodeSearch(this);
						geocodeSearch
								.setOnGeocodeSearchListener(geocodeListener);
					}

					LatLonPoint point = new LatLonPoint(mkData.lat, mkData.lon);
					RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);
					geocodeSearch.getFromLocationAsyn(query);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same details panel as showLocTypeInfo, but chosen by index. It also moves the head-image
	 * marker to the point and centres the camera there at the saved zoom, and any failure, such as
	 * an out-of-range index, is swallowed.
	 */
	private void showLocation(int index) {
		locTypeLayout.setVisibility(View.VISIBLE);
		try {
			TrackerLocData mkData = locations.get(index);

			if (mkData != null) {
				if (mkData.getLocType() == 0) {
					locTypeIcon.setImageResource(R.drawable.loctype_gps);
				} else if (mkData.getLocType() == 1) {
					locTypeIcon.setImageResource(R.drawable.loctype_agqs);
				} else if (mkData.getLocType() == 2) {
					locTypeIcon.setImageResource(R.drawable.loctype_wifi);
				} else if (mkData.getLocType() == 3) {
					locTypeIcon
							.setImageResource(R.drawable.loctype_wifi_correction);
				} else {
					locTypeIcon.setImageResource(R.drawable.loctype_agqs);
				}

				String date = "";
				if (!TextUtils.isEmpty(mkData.time)) {
					date = "20" + mkData.time.substring(0, 2) + "-"
							+ mkData.time.substring(2, 4) + "-"
							+ mkData.time.substring(4, 6) + " "
							+ mkData.time.substring(6, 8) + ":"
							+ mkData.time.substring(8, 10) + ":"
							+ mkData.time.substring(10, 12);
				}

				locTypeName.setText(LoveSdk.getLoveSdk().currentWearer.getWearerName() + "   " + date);

				locTypeAddress.setText(getString(R.string.history_no_locaddress));

				if (geocodeSearch == null) {
					geocodeSearch = new GeocodeSearch(this);
					geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
				}

				LatLonPoint point = new LatLonPoint(mkData.lat, mkData.lon);
				RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);
				geocodeSearch.getFromLocationAsyn(query);

				replaceCurrentMarker(mkData.getLatLng());

				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mkData.getLatLng(), zoom));
			}
		} catch (Exception e) {

		}

	}

	void showInfoWindow(String markerAddress) {

		// The title runs from the current point's time to the next point's time; for example, with
		// 5 points, index 2 uses points 2 and 3, while index 4 uses point 4 twice. This requires
		// currentData, currentMarker and a non-empty locations list.
		String startTime = DateUtil.formate24HourbySubstring(currentData.time);
		String endTime = DateUtil.formate24HourbySubstring((index + 1 < locations.size()) ? (locations.get(index + 1).time) : (locations.get(locations.size() - 1).time));
		currentMarker.setTitle(startTime + " - " + endTime);

		// A blank address leaves the marker's earlier snippet in place.
		if (StringUtils.isNotBlank(markerAddress)) {
			currentMarker.setSnippet(markerAddress);
		}
		currentMarker.showInfoWindow();
	}

	/**
	 * Linear search using Marker.equals; returns -1 when the marker was not created by
	 * addHistoryMarkers.
	 */
	private int indexOfMarker(Marker marker) {
		for (int i = 0; i < markerList.size(); i++) {
			if (marker.equals(markerList.get(i))) {
				return i;
			}
		}
		return -1;
	}

/**
 * On the first call, the last fix's time, which has a two-digit year, gets "20" in front.
 * Characters 0 to 8 fill the yyyy-MM-dd title, and DateUtil turns it into the start and end of the
 * request. A blank time posts PopupShowTask after 300 ms. Because lastLocation is cleared, every
 * later call posts PopupShowRunnable after 30 ms.
 */
protected void loadLastHistory() {
	if (lastLocation != null) {
		String time = lastLocation.time;
		if (StringUtils.isNotBlank(time)) {
			time = "20" + time;
			titleText.setText(String.format("%s-%s-%s",
					StringUtils.substring(time, 0, 4),
					StringUtils.substring(time, 4, 6),
					StringUtils.substring(time, 6, 8)));
			time = DateUtil
					.formateLastLocationTime2HistoryTime(time);
			String endTime = DateUtil.formate24HourbySubstring2(time);
			requestHistory(time, endTime);
		} else {
			new Handler().postDelayed(new PopupShowTask(this), 300);
		}
		lastLocation = null;
	} else {
		new Handler().postDelayed(new PopupShowRunnable(this), 30);
	}
}

	/**
	 * Without a network connection, only a toast is shown: no dialog, and no request is sent.
	 */
	private void requestHistory(String start, String end) {
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
			return;
		}

		showProgress();
		// Reset on each request; historyLoading is not read anywhere in this class.
		historyLoading = false;
		SocketManager.addTrackerHistoryGetPkg(LoveSdk.getLoveSdk().currentWearer.imei, start, end);
	}

	/**
	 * Creates a new dialog on each call and schedules the dismiss message 1680 ms later.
	 */
	private void showProgress() {
		progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal);
		progressDialog.withMessage(getString(R.string.dialog_message_history_location));
		progressDialog.show();
		sendDelayedRefresh(1680);
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Removing any pending message first means repeated calls restart the delay rather than
	 * stacking messages.
	 */
	void sendDelayedRefresh(long millis) {
		handler.removeMessages(HANDLER_DISMISS_DIALOG);

		Message msg = new Message();
		msg.what = HANDLER_DISMISS_DIALOG;
		handler.sendMessageDelayed(msg, millis);
	}

	/**
	 * Each call appends the point to the accumulated options and adds another polyline built from
	 * all points so far.
	 */
	private void addTrackPoint(LatLng rdPoint) {
		if (null != locations) {
			trackOptions.add(rdPoint);
			trackLine = aMap.addPolyline(trackOptions);
			int dataSize = locations.size();
		}
	}

	final void clearTrack() {
		if (null != trackLine) {
			trackLine.remove();
			trackLine = null;
		}

		// aMap.clear removes every overlay, markers included, not only the track line.
		aMap.clear();
		aMap.invalidate();
	}

	/**
	 * Does nothing until some point has been selected and the list is non-empty; otherwise it
	 * rewinds to index 0 and shows that point.
	 */
	final void resetToFirst() {
		if (null != currentData && !locations.isEmpty()) {
			index = 0;
			selectCurrentData();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentData.getLatLng(), zoom));
			showLocation(index);
		}
	}

	protected void parseHistory(String body) {
		Gson gson = new Gson();
		// A malformed body or a null list throws before the assignment below, so the empty catch
		// leaves locations as it was.
		try {
			TrackerLocDataResponseData responseData = gson
					.fromJson(body, TrackerLocDataResponseData.class);
			// Walks backwards so that removing element i does not shift the elements still to be
			// checked. Only points with non-zero coordinates and a locateType of 0 are kept; for
			// example, [A at (0,0), B with locateType 1, C valid] becomes [C].
			for (int i = responseData.list.size() - 1; i >= 0; i--) {
				TrackerLocData data = responseData.list.get(i);
				if ((data.lat == 0 && data.lon == 0)
						|| data.locateType != 0) {
					responseData.list.remove(i);
				}
			}
			locations = responseData.list;
			cachedLocations.clear();
			cachedLocations.addAll(responseData.list);
			Log.i(TAG, "历史位置数据长度》" + locations.size());
			if (null == locations || locations.size() <= 0) {
				Toast.makeText(this, getString(R.string.history_no_data), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Recursive pass that sorts by TrackerLocData's natural order. It removes later points within
	 * 500 m of the anchor at removeIndex and stops scanning once a point is more than 3,600,000
	 * (one hour in milliseconds) after the anchor. It then advances the anchor and recurses,
	 * starting from whatever removeIndex currently holds.
	 */
	private void removeStragglers() {
		if (null != locations) {
			Log.i(TAG, "从下标：" + removeIndex + " 开始移除");
			if (removeIndex >= 0 && removeIndex < locations.size()) {
				Collections.sort(locations);
				List<TrackerLocData> removeList = new ArrayList<TrackerLocData>();
				for (int i = removeIndex; i < locations.size(); i++) {
					if (i != removeIndex) {
						String bTime = locations.get(removeIndex).time;
						long t = DateUtil.calculateDate(
								locations.get(i).time, bTime);
						if (t > 60 * 60 * 1000) {
							Log.i(TAG, "跳出移除循环！");
							break;
						}
						float distance = AMapUtils.calculateLineDistance(
								locations.get(removeIndex).getLatLng(),
								locations.get(i).getLatLng());
						// The final point is never removed, so the track keeps its last position.
						if (distance < 500 && i != locations.size() - 1) {
							removeList.add(locations.get(i));
						}
					}
				}
				locations.removeAll(removeList);
				removeIndex++;
				Log.i(TAG, "移除点后,集合的长度》" + locations.size());
				removeStragglers();
			} else {
				Log.i(TAG, "最终集合长度》" + locations.size());
			}
		}
	}

	/**
	 * Scans from the end back to start, dropping points within the given distance and no more than
	 * 3,600,000 later than locations[start]. It then recurses with the next start until start
	 * equals the list size.
	 */
	private void removeNearbyPoints(int start, int meters) {
		for (int j = locations.size() - 1; j >= start; j--) {
			float ab = AMapUtils.calculateLineDistance(
					locations.get(start).getLatLng(),
					locations.get(j).getLatLng());
			String bTime = locations.get(start).time;
			long t = DateUtil.calculateDate(
					locations.get(j).time, bTime);
			if (t <= 60 * 60 * 1000 && ab <= meters) {
				locations.remove(j);
			}

		}
		if (start != locations.size()) {
			removeNearbyPoints(start + 1, meters);
		}
	}

	/**
	 * Removes points relative to the anchor at removeIndex. A point goes if distance/t is above
	 * 34, if it is under 50 m away, or if it is under 10 minutes later and under 500 m away.
	 * Within those 10 minutes it also goes if the anchor has type 2 and the point type 1, or if
	 * both are type 1 and over 1000 m apart. After 10 minutes, only points over 100 km away are
	 * removed, and the scan stops beyond one hour.
	 */
	private void removeNoisePoints() {
		if (null != locations) {
			Log.i(TAG,
					"removeNoisePoint 从下标：" + removeIndex
							+ " 开始移除");
			if (removeIndex >= 0 && removeIndex < locations.size()) {
				Collections.sort(locations);
				List<TrackerLocData> removeList = new ArrayList<TrackerLocData>();
				for (int i = removeIndex; i < locations.size(); i++) {
					if (i != removeIndex) {
						float distance = AMapUtils.calculateLineDistance(
								locations.get(removeIndex).getLatLng(),
								locations.get(i).getLatLng());
						String bTime = locations.get(removeIndex).time;
						long t = DateUtil.calculateDate(
								locations.get(i).time, bTime);
						// Float division by the time gap: 2000 m over 30 gives about 66.7, which
						// is above 34, so the point is removed. A zero gap with zero distance
						// gives NaN, which fails the speed test, but the point is then caught by
						// the under-50 m rule.
						float timeSpeed = distance / t;
						if (timeSpeed > 34) {
							removeList.add(locations.get(i));
						} else if (distance < 50) {
							removeList.add(locations.get(i));
						} else {
							if (t < 10 * 60 * 1000) {
								if (distance < 500) {
									removeList.add(locations.get(i));
								} else {
									if (locations.get(removeIndex)
											.getLocType() == 2
											&& locations.get(i)
											.getLocType() == 1) {
										removeList.add(locations
												.get(i));
									} else if (locations
											.get(removeIndex)
											.getLocType() == 1
											&& locations.get(i)
											.getLocType() == 1
											&& distance > 1000) {
										removeList.add(locations
												.get(i));
									}
								}
							} else {
								// 3,600,000 is one hour in milliseconds; because the list is
								// sorted, later points are further away in time, so the scan can
								// stop here.
								if (t > 3600000) {
									Log.i(TAG,
											"removeNoisePoint 跳出移除循环！");
									break;
								}
								if (distance > 100000) {
									removeList.add(locations.get(i));
								}
							}
						}
					}
				}
				locations.removeAll(removeList);
				removeIndex++;
				Log.i(TAG, "removeNoisePoint 移除点后,集合的长度》"
						+ locations.size());
				removeNoisePoints();
			} else {
				Log.i(TAG,
						"removeNoisePoint 最终集合长度》"
								+ locations.size());
			}
		}
	}

}
