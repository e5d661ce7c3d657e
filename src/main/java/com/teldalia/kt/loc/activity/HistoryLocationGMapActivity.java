/*
 * Shows a wearer's location history for one day on a Google map and can replay it as an animated
 * walk. On start it centres on the wearer's last known point and asks the socket layer for that
 * day's history; picking a date in the calendar popup sends the same request for the whole chosen
 * day. Each point in locDataList gets its own marker, and the navigation buttons and marker taps
 * move currentIndex through the points, showing time, locate type and address in a panel. The walk
 * is a chain of callbacks: focusOnPoint moves the camera, WalkCameraCallback zooms,
 * WalkAnimateCallback slides the map container toward the next point, and WalkAnimationListener
 * advances currentIndex and calls focusOnPoint again until the last point.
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
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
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
import com.teldalia.kt.utils.LocationMobileGMapUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapManager;
import com.teldalia.kt.utils.MapMarkerUtil;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 历史轨迹界面(google map版本)
 */
public class HistoryLocationGMapActivity extends CustomTitleBarActivity implements GoogleMap.OnCameraChangeListener {
	public static String TAG = "HistoryLocationGMap";
	/**
	 * What timeoutHandler is sent by scheduleTimeout; each new schedule first drops the pending
	 * one, so at most one is queued.
	 */
	public static final int HANDLER_DISMISS_DIALOG = 101;
	/**
	 * Step animation of the walk; non-null only while a step has been built, which resetPlayback
	 * uses to know whether the overlay views need hiding.
	 */
	private TranslateAnimation walkAnimation;
	private GoogleMap googleMap;
	private KidWalkView kidWalkView;
	private ImageView roundCornerView;
	private MapView mapView;
	PopupWindow calendarPopup;
	View anchorView; // the title bar, below which calendarPopup drops down
	private FrameLayout mapContainer;
	/**
	 * Point at currentIndex, set by selectCurrentLocation; the walk, info window and
	 * focusFirstLocation read it.
	 */
	TrackerLocData currentLocData;
	private TextView yearMonthText;
	private RelativeLayout locTypeLayout;
	private ImageView locTypeImage, locTypeDeleteButton;
	private TextView locTypeNameText;
	TextView locTypeAddressText;
	private LinearLayout historyNavLayout;
	private LinearLayout firstDataLayout, preDataLayout, nextDataLayout, lastDataLayout;
	private ImageView firstDataButton, preDataButton, nextDataButton, lastDataButton;
	private CustomProgressDialog progressDialog;
	private MyCalendarView calendarView;
	private InterceptView interceptView;
	private PolylineOptions polylineOptions;
	private Polyline routePolyline;
	/**
	 * One marker per entry of locDataList, in the same order, so a marker's position in this list
	 * is the index of its point; stays null until addPointMarkers first runs.
	 */
	private ArrayList<Marker> pointMarkers;
	private Bitmap headBitmap;
	/**
	 * Head icon for the history marker, rebuilt from headBitmap in initHeadIcon and in each
	 * addHistoryMarker call.
	 */
	private BitmapDescriptor headDescriptor;
	private LatLng currentLatLng;
	/**
	 * The single head marker on the map; addKidWalkMarker and addHistoryMarker remove the old one
	 * before adding, so at most one exists.
	 */
	private Marker currentMarker;
	/**
	 * Points of the loaded day; parseHistoryResponse replaces the list object and clearMarkers
	 * empties it.
	 */
	List<TrackerLocData> locDataList = new ArrayList<TrackerLocData>();
	/**
	 * Copy of the list parseHistoryResponse kept, filled in the same call, which clearMarkers does
	 * not touch.
	 */
	private List<TrackerLocData> backupLocList = new ArrayList<TrackerLocData>();
	/**
	 * Last known point of the wearer, read in moveToLastLocation and consumed once by
	 * loadLastLocation, which sets it back to null.
	 */
	private TrackerLeastData lastLocData;
	/**
	 * Index into locDataList of the point shown or walked; the navigation methods clamp it to
	 * 0..size-1.
	 */
	int currentIndex = 0;
	/**
	 * Anchor index for the recursive filters removeCloseDuplicates and removeNoisePoints; each
	 * level moves it up by one and neither resets it, so a run starts from whatever value it
	 * holds.
	 */
	int scanIndex = 0;
	/**
	 * True while the walk is playing; onClick flips it, resetPlayback clears it, and focusOnPoint
	 * only animates the camera while it is true.
	 */
	boolean playing = false;
	/**
	 * Zoom kept in step with the camera by onCameraChange, so newLatLngZoom moves keep the user's
	 * zoom; a newly picked date resets it to 13.
	 */
	private float zoomLevel = 13f;
	boolean loadingHistory = false;
	GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GMapInfoWindowClickListener(this);
	GoogleMap.OnMarkerClickListener markerClickListener = new GMapMarkerClickListener(this);
	GoogleMap.InfoWindowAdapter infoWindowAdapter = new GMapInfoWindowAdapter(this);
	Handler timeoutHandler = new HistoryLocationHandler2(this);
	BroadcastReceiver historyReceiver = new HistoryDataReceiver2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_location);
		// Registered before the Play services check so that the unregister in onDestroy, which
		// still runs after finish, finds a registered receiver.
		registerReceivers();
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
			Toast.makeText(this, getString(R.string.not_support_gms), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Order matters: initMap must give googleMap before moveToLastLocation moves the camera,
		// and moveToLastLocation fills lastLocData, which loadLastLocation then reads.
		initMap(savedInstanceState);
		initViews();
		initHeadIcon();
		this.moveToLastLocation();
		this.loadLastLocation();
		AppUtils.activityS.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must be sent the activity's lifecycle calls; onCreate is forwarded in initMap
		// and onDestroy in onDestroy.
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
		if (historyReceiver != null)
			unregisterReceiver(historyReceiver);
		if (mapView != null)
			mapView.onDestroy();
		AppUtils.activityS.remove(this);
	}

	private void initViews() {
		// The calendar popup is later shown below this title bar.
		anchorView = commonTitleBar;
		Date now = new Date(System.currentTimeMillis());
		titleText.setText(DateFormatUtils.format(now, "yyyy-MM-dd"));

		// The play button starts hidden here and keeps its start icon; onClick swaps it to the
		// stop icon while playing.
		titleRightButton.setVisibility(View.GONE);
		titleRightButton.setImageResource(R.drawable.history_walking_begin);
		titleArrow.setVisibility(View.VISIBLE);

		mapContainer = (FrameLayout) findViewById(R.id.fl_amap_history_run);
		kidWalkView = (KidWalkView) findViewById(R.id.kidWalk_amap_history_run);
		roundCornerView = (ImageView) findViewById(R.id.iv_history_round_conner);
		interceptView = (InterceptView) findViewById(R.id.intercept_history_map_bottom);
		// The walking figure and its round frame show only during a walk step, and interceptView
		// only while playing.
		setMapViewsVisibility(View.GONE);
		interceptView.setVisibility(View.GONE);

		View popuwindow_calendar = LayoutInflater.from(this).inflate(R.layout.popuwindow_calendar, null);
		calendarView = (MyCalendarView) popuwindow_calendar.findViewById(R.id.calendarView);
		calendarView.setOnItemClickListener(new DateSelectListener());
		// Full width, height of its content; focusable and outside-touchable with a background so
		// a touch outside the popup dismisses it.
		calendarPopup = new PopupWindow(popuwindow_calendar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		calendarPopup.setFocusable(true);
		calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popuwindow));
		calendarPopup.setOutsideTouchable(true);
		calendarPopup.setOnDismissListener(new GMapPopupDismissListener(this));
		// The month buttons page the calendar and land in onClick, which refreshes the year-month
		// label.
		popuwindow_calendar.findViewById(R.id.id_last_month).setOnClickListener(this);
		popuwindow_calendar.findViewById(R.id.id_next_month).setOnClickListener(this);

		yearMonthText = (TextView) popuwindow_calendar.findViewById(R.id.id_year_month);
		yearMonthText.setText(calendarView.getYearAndmonth());
		
		locTypeLayout = (RelativeLayout) this.findViewById(R.id.location_loctype);
		locTypeLayout.setVisibility(View.GONE);
		locTypeImage = (ImageView) this.findViewById(R.id.loc_loctype_img);
		locTypeNameText = (TextView) this.findViewById(R.id.loc_loctype_name);
		locTypeAddressText = (TextView) this.findViewById(R.id.loc_loctype_address);
		locTypeDeleteButton = (ImageView) this.findViewById(R.id.loc_loctype_dele);
		historyNavLayout = (LinearLayout) this.findViewById(R.id.history_ghl_ll);
		firstDataLayout = (LinearLayout) this.findViewById(R.id.ghl_data_first_ll);
		preDataLayout = (LinearLayout) this.findViewById(R.id.ghl_data_pre_ll);
		nextDataLayout = (LinearLayout) this.findViewById(R.id.ghl_data_next_ll);
		lastDataLayout = (LinearLayout) this.findViewById(R.id.ghl_data_last_ll);
		preDataButton = (ImageView) this.findViewById(R.id.ghl_data_pre);
		nextDataButton = (ImageView) this.findViewById(R.id.ghl_data_next);
		firstDataButton = (ImageView) this.findViewById(R.id.ghl_data_first);
		lastDataButton = (ImageView) this.findViewById(R.id.ghl_data_last);

		titleText.setOnClickListener(this);
		titleArrow.setOnClickListener(this);
		titleLeftButton.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
		kidWalkView.setClickable(false);
		locTypeDeleteButton.setOnClickListener(this);
		locTypeLayout.setOnClickListener(this);
		firstDataLayout.setOnClickListener(this);
		preDataLayout.setOnClickListener(this);
		nextDataLayout.setOnClickListener(this);
		lastDataLayout.setOnClickListener(this);
		preDataButton.setOnClickListener(this);
		nextDataButton.setOnClickListener(this);
		firstDataButton.setOnClickListener(this);
		lastDataButton.setOnClickListener(this);
	}

	/**
	 * Puts the title arrow back in its down state, tag 0, the state toggleArrow flips from.
	 */
	final void collapseArrow() {
		titleArrow.setTag(0);
		titleArrow.setImageResource(R.drawable.title_arrow_down);
	}

	/**
	 * Flips the title arrow between down (tag 0) and up (tag 1); a missing tag counts as 0, so the
	 * first tap turns it up.
	 */
	private void toggleArrow() {
		Integer tag = (Integer) titleArrow.getTag();
		if (tag == null) {
			tag = 0;
		}
		switch (tag) {
		case 0:
			titleArrow.setTag(1);
			titleArrow.setImageResource(R.drawable.title_arrow_up);
			break;
		case 1:
			collapseArrow();
			break;
		}
	}

	private void initHeadIcon() {
		// Head picture of the current wearer, looked up by wearer id; both head markers are built
		// from this bitmap.
		headBitmap = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
		headDescriptor = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converHistoryLayoutGoogleView(this,
				headBitmap, R.drawable.history_circle_mark2));
	}

	private void moveToLastLocation() {
		// Centres the map on the wearer's last known point at zoomLevel; a (0, 0) point counts as
		// no fix and the default position is used instead, and nothing moves when no last point is
		// stored.
		lastLocData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(LoveSdk.getLoveSdk().currentWearer.imei);
		if (lastLocData != null) {

			LatLng latlng;
			if (lastLocData.loc.getLat() == 0.0 && lastLocData.loc.getLon() == 0.0) {
				latlng = new LatLng(Utils.DEFAULT_LAT, Utils.DEFAULT_LON);
			} else {
				latlng = new LatLng(lastLocData.loc.getLat(), lastLocData.loc.getLon());
			}
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
		}
	}

	private void initMap(Bundle savedInstanceState) {
		try {
			FrameLayout mapLayout = (FrameLayout) findViewById(R.id.history_gmap_fl);
			// The MapView is built in code and placed in history_gmap_fl; any Throwable during
			// setup is swallowed, which leaves googleMap null.
			mapView = new MapView(this);
			mapView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mapView.onCreate(savedInstanceState);
			mapLayout.addView(mapView);
			MapManager mapManager = new MapManager(this, true);
			googleMap = mapManager.configureAMap(mapView, GoogleMap.MAP_TYPE_NORMAL, false);
			googleMap.setOnMarkerClickListener(markerClickListener);
			googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
			googleMap.setInfoWindowAdapter(infoWindowAdapter);
			// Lets onCameraChange track the zoom the user picks.
			googleMap.setOnCameraChangeListener(this);
		} catch (Throwable e) {

		}
	}

	/**
	 * Starts a fresh route: the old options' points are cleared and new options get z-index 1 and
	 * the route colour.
	 */
	private void initPolylineOptions() {
		if (polylineOptions != null) {
			polylineOptions.getPoints().clear();
		}
		polylineOptions = new PolylineOptions();
		polylineOptions.zIndex(1f);
		polylineOptions.color(getResources().getColor(R.color.abardeen_blue));
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.wearhistoryget");
		filter.addAction("com.teldalia.kt.mobileaddress");
		registerReceiver(historyReceiver, filter);
	}

	/**
	 * Turns all map gestures and the MapView's touch handling on or off; playback turns them off
	 * so the user cannot move the camera while the walk drives it.
	 */
	private void setMapGesturesEnabled(boolean enabled) {
		UiSettings settings = googleMap.getUiSettings();
		settings.setAllGesturesEnabled(enabled);
		settings.setZoomGesturesEnabled(enabled);
		settings.setScrollGesturesEnabled(enabled);
		mapView.setClickable(enabled);
		mapView.setEnabled(enabled);
		mapView.setFocusable(enabled);
		mapView.setClipChildren(enabled);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivTitleBtnRightButton) {
			// Play/stop needs loaded points; with none it only shows a toast and the play state
			// does not change.
			if (locDataList == null || locDataList.isEmpty()) {
				Toast.makeText(this, getString(R.string.history_no_data), Toast.LENGTH_LONG).show();
				return;
			}

			// XOR with true toggles the flag: false becomes true and true becomes false.
			playing ^= true;
			if (playing) {
				// A walk that ended on the last point starts again from the first one.
				if (currentIndex == locDataList.size() - 1) {
					currentIndex = 0;
				}
				int pointIndex = currentIndex;
				this.selectCurrentLocation();
				titleRightButton.setImageResource(R.drawable.history_walking_stop);
				// The camera is only driven when neither coordinate equals the default position;
				// interceptView shows in either case.
				if (currentLocData.getLat() != Utils.DEFAULT_LAT && currentLocData.getLon() != Utils.DEFAULT_LON) {
					setMapGesturesEnabled(false);
					this.focusOnPoint(currentLocData.getGoogleLatLng());
				}
				interceptView.setVisibility(View.VISIBLE);
			}
			// 点击停止
			else {
				setMapGesturesEnabled(true);
				titleRightButton.setImageResource(R.drawable.history_walking_begin);
				interceptView.setVisibility(View.GONE);
			}
		} else if (id == R.id.ivTitleName || id == R.id.img_arrow) {
			// The title and its arrow both flip the arrow and call loadLastLocation, whose first
			// call loads the last day and whose later calls post the drop-down runnable.
			toggleArrow();
			loadLastLocation();
		} else if (id == R.id.ivTitleBtnLeftButton) {
			finish();
		} else if (id == R.id.id_last_month) {
			calendarView.prevMonth();
			yearMonthText.setText(calendarView.getYearAndmonth());
		} else if (id == R.id.id_next_month) {
			calendarView.nextMonth();
			yearMonthText.setText(calendarView.getYearAndmonth());
		} else if (id == R.id.loc_loctype_dele) {
			locTypeLayout.setVisibility(View.GONE);
		} else if (id == R.id.ghl_data_first || id == R.id.ghl_data_first_ll) {
			goFirstData();
		} else if (id == R.id.ghl_data_pre || id == R.id.ghl_data_pre_ll) {
			goPreData();
		} else if (id == R.id.ghl_data_next || id == R.id.ghl_data_next_ll) {
			goNextData();
		} else if (id == R.id.ghl_data_last || id == R.id.ghl_data_last_ll) {
			goLastData();
		}
	}

	/**
	 * Shows or hides the first/previous/next/last bar and brings its button states up to date.
	 */
	private void setNavVisibility(int visibility) {
		historyNavLayout.setVisibility(visibility);
		updateNavButtons();
	}

	/**
	 * Each move sets currentIndex, refreshes the buttons and shows that point's panel and marker.
	 */
	private void goFirstData() {
		currentIndex = 0;
		updateNavButtons();
		showLocationAt(currentIndex);
	}

	private void goLastData() {
		currentIndex = locDataList.size() - 1;
		updateNavButtons();
		showLocationAt(currentIndex);
	}

	private void goPreData() {
		currentIndex--;
		// Clamped so a tap on the first point stays at index 0.
		if (currentIndex <= 0) {
			currentIndex = 0;
		}
		updateNavButtons();
		showLocationAt(currentIndex);
	}

	private void goNextData() {
		currentIndex++;
		// Clamped so a tap on the last point stays at size-1.
		if (currentIndex >= locDataList.size()) {
			currentIndex = locDataList.size() - 1;
		}
		updateNavButtons();
		showLocationAt(currentIndex);
	}

	/**
	 * Index 0 disables first and previous; index size-1 disables last and next; a one-point list
	 * disables all four. For 5 points and index 4, first and previous are enabled and last and
	 * next are not.
	 */
	private void updateNavButtons() {
		if (currentIndex == 0) {
			firstDataButton.setEnabled(false);
			firstDataButton.setBackgroundResource(R.drawable.history_data_before_ten_press);
			preDataButton.setEnabled(false);
			preDataButton.setBackgroundResource(R.drawable.history_data_before_press);
		} else {
			firstDataButton.setEnabled(true);
			firstDataButton.setBackgroundResource(R.drawable.history_data_before_selector_ten);
			preDataButton.setEnabled(true);
			preDataButton.setBackgroundResource(R.drawable.history_data_before_selector);
		}
		if (currentIndex == locDataList.size() - 1) {
			lastDataButton.setEnabled(false);
			lastDataButton.setBackgroundResource(R.drawable.history_data_after_ten_press);
			nextDataButton.setEnabled(false);
			nextDataButton.setBackgroundResource(R.drawable.history_data_after_press);
		} else {
			lastDataButton.setEnabled(true);
			lastDataButton.setBackgroundResource(R.drawable.history_data_after_selector_ten);
			nextDataButton.setEnabled(true);
			nextDataButton.setBackgroundResource(R.drawable.history_data_after_selector);
		}
	}

	/**
	 * Builds the info window of a marker from its title (the time range) and snippet (the
	 * address), on a transparent background; a blank title or snippet leaves that line empty.
	 */
	protected View createInfoWindowView(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.history_info_widow, null);
		LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.line_history_info_window_bg);
		bgLayout.setBackgroundColor(0);
		TextView timeText = (TextView) view.findViewById(R.id.tv_history_info_window_time);
		TextView addrText = (TextView) view.findViewById(R.id.tv_history_info_window_address);
		String timeStr = marker.getTitle();
		if (StringUtils.isNotBlank(timeStr)) {
			SpannableString str = new SpannableString(timeStr);
			ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text));
			str.setSpan(span, 0, str.length(), 0);
			timeText.setTextSize(15f);
			timeText.setText(str);
		} else {
			timeText.setText("");
		}
		String addrStr = marker.getSnippet();
		if (StringUtils.isNotBlank(addrStr)) {
			SpannableString str = new SpannableString(addrStr);
			ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text));
			str.setSpan(span, 0, str.length(), 0);
			addrText.setTextSize(12f);
			addrText.setText(str);
		} else {
			addrText.setText("");
		}
		return view;
	}

	/**
	 * A one-point day has nothing to walk to: the figure marker, its address and the first point
	 * marker are shown straight away, and pointMarkers must already be filled.
	 */
	public void focusOnPoint(LatLng latLng) {
		if (locDataList.size() == 1) {
			this.addKidWalkMarker(latLng);
			this.showAddressForLocation(new LatLng(currentLocData.getLat(), currentLocData.getLon()));
			pointMarkers.get(0).setVisible(true);
			return;
		}
		// The walking figure is hidden between steps; the 800 ms camera move hands on to
		// WalkCameraCallback, and when playing is false the chain stops here.
		setMapViewsVisibility(View.GONE);
		boolean ready = playing;
		if (ready) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 800, new WalkCameraCallback(latLng));
		}
	}

	/**
	 * Ends the walk: gestures back on, stop icon swapped back, any step animation cleared with the
	 * figure views hidden, and the head marker with its info window removed.
	 */
	final void resetPlayback() {
		setMapGesturesEnabled(true);
		playing = false;
		interceptView.setVisibility(View.GONE);
		titleRightButton.setImageResource(R.drawable.history_walking_begin);
		if (walkAnimation != null) {
			kidWalkView.clearAnimation();
			walkAnimation = null;
			setMapViewsVisibility(View.GONE);
		}
		if (currentMarker != null) {
			currentMarker.hideInfoWindow();
			currentMarker.remove();
		}
	}

	/**
	 * Puts the walking-figure head marker at the point, replacing any previous head marker.
	 */
	private void addKidWalkMarker(LatLng latLng) {
		if (currentMarker != null) {
			currentMarker.remove();
		}
		currentMarker = googleMap.addMarker(new MarkerOptions().icon(
				BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converLayout2KidwalkGoogleView(this, headBitmap)))
				.position(latLng).visible(true));
		mapView.invalidate();
	}

	/**
	 * Puts the history head icon at the point, replacing any previous head marker; used when a
	 * point is picked with the navigation buttons.
	 */
	void addHistoryMarker(LatLng latLng) {
		if (currentMarker != null) {
			currentMarker.remove();
		}
		headDescriptor = BitmapDescriptorFactory.fromBitmap(MapMarkerUtil.converHistoryLayoutGoogleView(this,
				headBitmap, R.drawable.history_circle_mark2));
		currentMarker = googleMap.addMarker(new MarkerOptions().icon(headDescriptor).position(latLng).visible(true));
	}

	/**
	 * add point marker
	 */
	void addPointMarkers() {
		// One shared icon for every point marker.
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.history_circle_mark);
		if (pointMarkers == null) {
			pointMarkers = new ArrayList<Marker>();
		} else {
			pointMarkers.clear();
		}
		for (int i = 0; i < locDataList.size(); i++) {
			// The 0.5/0.5 anchor centres the circle icon on the point.
			MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor)
					.position(locDataList.get(i).getGoogleLatLng()).anchor(0.5f, 0.5f);
			Marker marker = googleMap.addMarker(markerOptions);
			pointMarkers.add(marker);
			pointMarkers.get(i).setVisible(true);
		}
		mapView.invalidate();
		// The navigation bar shows only when there are points, and setNavVisibility also refreshes
		// its buttons.
		if (locDataList.size() > 0) {
			this.setNavVisibility(View.VISIBLE);
		} else {
			this.setNavVisibility(View.GONE);
		}
	}

	/**
	 * clear marker
	 */
	final void clearMarkers() {
		try {
			// Removes every marker and polyline from the map; a failure is only logged so the list
			// cleanup below still runs.
			googleMap.clear();
		} catch (Exception e) {
			Log.e(TAG, "clearMarkList 清除marker exception");
		}
		if (pointMarkers != null) {
			for (int i = 0; i < pointMarkers.size(); i++) {
				if (pointMarkers.get(i) != null && pointMarkers.get(i).isVisible()) {
					pointMarkers.get(i).remove();
				}
			}
			// Also empties locDataList, so currentIndex and the navigation must be reset before
			// the list is used again.
			pointMarkers.clear();
			Log.i(TAG, "clearMarkList 清掉mMarketList所有标记");
		}
		if (locDataList != null)
			locDataList.clear();
		mapView.invalidate();
	}

	/**
	 * Hides the point markers but keeps them, so they can be shown again; pointMarkers must not be
	 * null.
	 */
	private void hideMarkers() {
		for (int i = 0; i < pointMarkers.size(); i++) {
			if (pointMarkers.get(i) != null) {
				pointMarkers.get(i).setVisible(false);
			}
		}
		mapView.invalidate();
	}

	private void setMapViewsVisibility(int visibility) {
		roundCornerView.setVisibility(visibility);
		kidWalkView.setVisibility(visibility);
	}

	/**
	 * select current location
	 */
	final void selectCurrentLocation() {
		if (locDataList == null || locDataList.isEmpty()) {
			Log.i(TAG, "服务器无此当天历史数据");
			return;
		}
		currentLocData = locDataList.get(currentIndex);
	}

	/**
	 * latlng to screen point
	 */
	public Point toScreenPoint(LatLng latLng) {
		return googleMap.getProjection().toScreenLocation(latLng);
	}

	/**
	 * Skipped only when both coordinates equal the default position. The cache key is the two
	 * numbers joined with no separator, so latitude 22.5 and longitude 114.1 give the key
	 * "22.5114.1".
	 */
	private void showAddressForLocation(LatLng latLng) {
		if (latLng == null)
			return;

		if (latLng.latitude != Utils.DEFAULT_LAT || latLng.longitude != Utils.DEFAULT_LON) {
			String mobileAddress = PreferenceUtil.getValue(HistoryLocationGMapActivity.this,
					latLng.latitude + "" + latLng.longitude, "");
			// Nothing cached: a lookup starts under this activity's tag and the info window shows
			// its time range without an address for now.
			if (TextUtils.isEmpty(mobileAddress)) {
				new LocationMobileGMapUtil(this).startAddressLookup(latLng.latitude, latLng.longitude,
						"HistoryLocationGMapActivity");
				showInfoWindowTitle(mobileAddress);
			} else {
				if (currentMarker != null) {
					this.showInfoWindowTitle(mobileAddress);
				}
			}
		}
	}

	/**
	 * Fills the bottom panel for a tapped point marker and makes it the current point;
	 * indexOfMarker gives -1 for a marker not in pointMarkers, the list lookup then throws and the
	 * empty catch ends the method with the panel shown but not refilled.
	 */
	void showMarkerInfo(Marker marker) {
		locTypeLayout.setVisibility(View.VISIBLE);
		if (marker != null) {
			try {
				int index = indexOfMarker(marker);
				currentIndex = index;
				updateNavButtons();
				TrackerLocData data = locDataList.get(index);
				if (data != null) {
					// Locate type 0 shows the gps icon, 2 wifi, 3 wifi_correction, and 1 or any
					// other value the agqs icon.
					if (data.getLocType() == 0) {
						locTypeImage.setImageResource(R.drawable.loctype_gps);
					} else if (data.getLocType() == 1) {
						locTypeImage.setImageResource(R.drawable.loctype_agqs);
					} else if (data.getLocType() == 2) {
						locTypeImage.setImageResource(R.drawable.loctype_wifi);
					} else if (data.getLocType() == 3) {
						locTypeImage.setImageResource(R.drawable.loctype_wifi_correction);
					} else {
						locTypeImage.setImageResource(R.drawable.loctype_agqs);
					}
					String time = "";
					if (!TextUtils.isEmpty(data.time)) {
						// Reads the time as yyMMddHHmmss and prefixes "20", so yyMMddHHmmss
						// becomes 20yy-MM-dd HH:mm:ss; a time under 12 characters throws and the
						// catch skips the rest.
						time = "20" + data.time.substring(0, 2) + "-" + data.time.substring(2, 4) + "-"
								+ data.time.substring(4, 6) + " " + data.time.substring(6, 8) + ":"
								+ data.time.substring(8, 10) + ":" + data.time.substring(10, 12);
					}

					locTypeNameText.setText(LoveSdk.getLoveSdk().currentWearer.getWearerName() + "   " + time);
					// The placeholder stays until the address lookup started below delivers a
					// result.
					locTypeAddressText.setText(getString(R.string.history_no_locaddress));
					new LocationMobileGMapUtil(this).startAddressLookup(data.lat, data.lon,
							"HistoryLocationGMapActivity");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same panel as showMarkerInfo, but for a list index; it also puts the history head marker on
	 * the point and centres the camera there at the current zoom.
	 */
	private void showLocationAt(int index) {
		locTypeLayout.setVisibility(View.VISIBLE);
		try {
			TrackerLocData data = locDataList.get(index);
			if (data != null) {
				if (data.getLocType() == 0) {
					locTypeImage.setImageResource(R.drawable.loctype_gps);
				} else if (data.getLocType() == 1) {
					locTypeImage.setImageResource(R.drawable.loctype_agqs);
				} else if (data.getLocType() == 2) {
					locTypeImage.setImageResource(R.drawable.loctype_wifi);
				} else if (data.getLocType() == 3) {
					locTypeImage.setImageResource(R.drawable.loctype_wifi_correction);
				} else {
					locTypeImage.setImageResource(R.drawable.loctype_agqs);
				}
				String time = "";
				if (!TextUtils.isEmpty(data.time)) {
					time = "20" + data.time.substring(0, 2) + "-" + data.time.substring(2, 4) + "-"
							+ data.time.substring(4, 6) + " " + data.time.substring(6, 8) + ":"
							+ data.time.substring(8, 10) + ":" + data.time.substring(10, 12);
				}

				locTypeNameText.setText(LoveSdk.getLoveSdk().currentWearer.getWearerName() + "   " + time);
				locTypeAddressText.setText(getString(R.string.history_no_locaddress));
				new LocationMobileGMapUtil(this).startAddressLookup(data.lat, data.lon, "HistoryLocationGMapActivity");
				addHistoryMarker(data.getGoogleLatLng());
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(data.getGoogleLatLng(), zoomLevel));
			}

		} catch (Exception e) {
		}
	}

	private void showInfoWindowTitle(String addressString) {
		// Title is this point's time to the next point's time; the last point has no next, so its
		// own time is used twice. With 5 points, index 2 shows times 2 and 3, index 4 shows time 4
		// twice.
		String startTime = DateUtil.formate24HourbySubstring(currentLocData.time);
		String endTime = "";
		if (currentIndex + 1 < locDataList.size()) {
			endTime = DateUtil.formate24HourbySubstring(locDataList.get(currentIndex + 1).time);
		} else {
			endTime = DateUtil.formate24HourbySubstring(locDataList.get(locDataList.size() - 1).time);
		}

		String timeStr = startTime + " - " + endTime;
		currentMarker.setTitle(timeStr);
		// A blank address keeps the snippet already on the marker.
		if (StringUtils.isNotBlank(addressString)) {
			currentMarker.setSnippet(addressString);
		}
		currentMarker.showInfoWindow();
	}

	/**
	 * Finds the marker by equals in pointMarkers, whose order matches locDataList; -1 when it is
	 * not there.
	 */
	private int indexOfMarker(Marker marker) {
		int index = -1;
		for (int i = 0; i < pointMarkers.size(); i++) {
			if (marker.equals(pointMarkers.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * load last location
	 */
	protected void loadLastLocation() {
		// The first call uses the last known point: its time, taken as yyMMdd... and prefixed with
		// "20", sets the title to yyyy-MM-dd and its converted form gives the request range.
		if (lastLocData != null) {
			String timeString = lastLocData.time;
			if (StringUtils.isNotBlank(timeString)) {
				timeString = "20" + timeString;
				titleText.setText(String.format("%s-%s-%s", StringUtils.substring(timeString, 0, 4),
						StringUtils.substring(timeString, 4, 6), StringUtils.substring(timeString, 6, 8)));
				timeString = DateUtil.formateLastLocationTime2HistoryTime(timeString);
				String endString = DateUtil.formate24HourbySubstring2(timeString);
				requestHistory(timeString, endString);
			} else {
				new Handler().postDelayed(new HistoryDropDownRunnable(this), 300);
			}
			// Cleared so that every later call takes the branch that posts the drop-down runnable.
			lastLocData = null;
		} else {
			new Handler().postDelayed(new HistoryDropDownShowRunnable(this), 30);
		}
	}

	/**
	 * request history data
	 * 
	 * @param startTime
	 * @param endTime
	 */
	private void requestHistory(String startTime, String endTime) {
		// Without a network only a toast is shown, and neither a dialog nor a request is made.
		if (!SocketUtils.hasNetwork(this)) {
			Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
			return;
		}
		this.showProgressDialog();
		loadingHistory = false;
		// The request only queues a socket packet; the reply comes back as a broadcast to
		// historyReceiver, registered for the two actions in registerReceivers.
		SocketManager.addTrackerHistoryGetPkg(LoveSdk.getLoveSdk().currentWearer.imei, startTime, endTime);
	}

	private void showProgressDialog() {
		// A new dialog each time, with a 1680 ms timeout message queued on timeoutHandler.
		progressDialog = new CustomProgressDialog(this).setIconResource(R.drawable.refresh_normal);
		progressDialog.setMessage(getString(R.string.dialog_message_history_location));
		progressDialog.show();
		this.scheduleTimeout(1680);
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	void scheduleTimeout(long delayMillis) {
		timeoutHandler.removeMessages(HANDLER_DISMISS_DIALOG);
		Message msg = new Message();
		msg.what = HANDLER_DISMISS_DIALOG;
		timeoutHandler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * Each call adds one point to the shared options and adds a new polyline drawn from all points
	 * so far; routePolyline refers to the newest one.
	 */
	private void addPolylinePoint(LatLng latLng) {
		if (locDataList != null) {
			polylineOptions.add(latLng);
			routePolyline = googleMap.addPolyline(polylineOptions);
			locDataList.size();
		}
	}

	/**
	 * clear polyline
	 */
	final void clearPolyline() {
		// The map clear also removes every marker, not only the route.
		if (routePolyline != null) {
			routePolyline.remove();
			routePolyline = null;
		}
		googleMap.clear();
	}

	/**
	 * focus first location
	 */
	final void focusFirstLocation() {
		// Needs both a selected point and a non-empty list; it then selects index 0, centres on it
		// and fills the panel.
		if (currentLocData == null || locDataList.isEmpty()) {
			return;
		}
		currentIndex = 0;
		this.selectCurrentLocation();
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocData.getGoogleLatLng(), zoomLevel));
		showLocationAt(currentIndex);
	}

	/**
	 * parse history data
	 * 
	 * @param payload
	 */
	protected void parseHistoryResponse(String payload) {
		Gson gson = new Gson();
		try {
			TrackerLocDataResponseData trackerLocDataResp = gson.fromJson(payload, TrackerLocDataResponseData.class);
			// Walks backwards so remove(i) never shifts an entry not yet visited. Points at (0, 0)
			// are dropped, and when Utils.isBIPY is set so is every point whose locateType is not
			// 0.
			for (int i = trackerLocDataResp.list.size() - 1; i >= 0; i--) {
				TrackerLocData data = trackerLocDataResp.list.get(i);
				if (data.lat == 0.0 && data.lon == 0.0) {
					trackerLocDataResp.list.remove(i);
				} else if (Utils.isBIPY && data.locateType != 0) {
					trackerLocDataResp.list.remove(i);
				}
			}
			// The filtered list replaces locDataList and a copy goes into backupLocList; malformed
			// JSON or a null list throws before this, and the catch leaves both lists as they
			// were.
			locDataList = trackerLocDataResp.list;
			backupLocList.clear();
			backupLocList.addAll(trackerLocDataResp.list);
			Log.i(TAG, "历史位置数据长度》" + locDataList.size());
			if (locDataList == null || locDataList.size() <= 0) {
				Toast.makeText(this, getString(R.string.history_no_data), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * remove close points
	 */
	private void removeCloseDuplicates() {
		// Each call takes the point at scanIndex as anchor and drops later points under 500 m from
		// it, looking at later points until one is more than 3,600,000 (60*60*1000) from the
		// anchor in time, then recurses with scanIndex + 1 until it passes the end, so the depth
		// grows with the points kept.
		if (locDataList != null) {
			Log.i(TAG, "从下标：" + scanIndex + " 开始移除");
			if (scanIndex < 0 || scanIndex >= locDataList.size()) {
				Log.i(TAG, "最终集合长度》" + locDataList.size());
				return;
			}
			Collections.sort(locDataList);
			List<TrackerLocData> tempList = new ArrayList<TrackerLocData>();
			for (int i = scanIndex; i < locDataList.size(); i++) {
				if (i == scanIndex)
					continue;

				String timeGap = locDataList.get(scanIndex).time;
				String timeGap2 = locDataList.get(i).time;
				long timeDelta = DateUtil.calculateDate(timeGap2, timeGap);
				if (timeDelta > 60 * 60 * 1000) {
					Log.i(TAG, "跳出移除循环！");
					break;
				}
				float distance = AMapUtils.calculateLineDistance(locDataList.get(scanIndex).getLatLng(),
						locDataList.get(i).getLatLng());
				// 小于移除范围则是噪点或重复点
				if (distance < 500.f && i != locDataList.size() - 1)// 保留最后一个点
				{
					tempList.add(locDataList.get(i));
				}
			}
			locDataList.removeAll(tempList);
			scanIndex++;
			Log.i(TAG, "移除点后,集合的长度》" + locDataList.size());
			this.removeCloseDuplicates();
		}
	}

	/**
	 * Walks from the end down to start, removing each point within removeRange metres of the point
	 * at start and not more than 3,600,000 (60*60*1000) after it in time, then recurses with start
	 * + 1 until start equals the list size.
	 */
	private void removeRedundantPoints(int start, int removeRange) {
		for (int i = locDataList.size() - 1; i >= start; i--) {
			float distance = AMapUtils.calculateLineDistance(locDataList.get(start).getLatLng(),
					locDataList.get(i).getLatLng());

			String timeGap = locDataList.get(start).time;
			String timeGap2 = locDataList.get(i).time;
			long timeDelta = DateUtil.calculateDate(timeGap2, timeGap);
			if (timeDelta <= 60 * 60 * 1000 && distance <= removeRange) {
				locDataList.remove(i);
			}
		}
		if (start == locDataList.size()) {
			return;
		}
		this.removeRedundantPoints(start + 1, removeRange);
	}

	/**
	 * Anchored at scanIndex like removeCloseDuplicates, it drops later points that look like
	 * noise: too fast, too close, or, within ten minutes, under 500 m, a type-2 anchor followed by
	 * a type-1 point, or two type-1 points more than 1000 m apart; after more than 3,600,000
	 * (60*60*1000) it stops looking, and in between drops only jumps over 100 km.
	 */
	private void removeNoisePoints() {
		if (locDataList != null) {
			Log.i(TAG, "removeNoisePoint 从下标：" + scanIndex + " 开始移除");
			if (scanIndex < 0 || scanIndex >= locDataList.size()) {
				Log.i(TAG, "removeNoisePoint 最终集合长度》" + locDataList.size());
				return;
			}
			Collections.sort(locDataList);
			List<TrackerLocData> tempList = new ArrayList<TrackerLocData>();
			for (int i = scanIndex; i < locDataList.size(); i++) {
				if (i == scanIndex)
					continue;

				float distance = AMapUtils.calculateLineDistance(locDataList.get(scanIndex).getLatLng(),
						locDataList.get(i).getLatLng());// 米。

				String timeGap = locDataList.get(scanIndex).time;
				String timeGap2 = locDataList.get(i).time;
				long timeInterval = DateUtil.calculateDate(timeGap2, timeGap);
				// Metres per millisecond; 500 m in 10 ms gives 50, above 34, so the point is
				// dropped. A zero gap with a non-zero distance gives Infinity, which is also
				// dropped; with both zero the float result is NaN, which fails every comparison
				// and falls through to the 50 m test.
				float speed = distance / (float) timeInterval;// 速度单位：米/毫秒
				if (speed > 34f) {
					tempList.add(locDataList.get(i));
					continue;
				}
				if (distance < 50.f) {
					tempList.add(locDataList.get(i));
				} else if (timeInterval < 10 * 60 * 1000) {
					if (distance < 500.f) {
						tempList.add(locDataList.get(i));
						continue;
					} else if (locDataList.get(scanIndex).getLocType() == 2
							&& locDataList.get(i).getLocType() == 1) {
						tempList.add(locDataList.get(i));
						continue;
					} else if (locDataList.get(scanIndex).getLocType() == 1
							&& locDataList.get(i).getLocType() == 1 && distance > 1000.f) {
						tempList.add(locDataList.get(i));
						continue;
					}
				} else {
					if (timeInterval > 60 * 60 * 1000) {
						Log.i(TAG, "removeNoisePoint 跳出移除循环！");
						break;
					}
					if (distance > 100000.f) {
						tempList.add(locDataList.get(i));
						continue;
					}
				}
			}
			locDataList.removeAll(tempList);
			scanIndex++;
			Log.i(TAG, "removeNoisePoint 移除点后,集合的长度》" + locDataList.size());
			this.removeNoisePoints();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Keeps zoomLevel equal to the camera's zoom after every camera change, whether made by
		// the user or by code.
		zoomLevel = googleMap.getCameraPosition().zoom;
	}

	/** Once the camera stands on a point of the walk: the walk ends at the last point, else it zooms in for the step. */
	private class WalkCameraCallback implements GoogleMap.CancelableCallback {
		/**
		 * Point the camera just moved to, passed on as the start of the step.
		 */
		private final LatLng target;

		WalkCameraCallback(LatLng target) {
			this.target = target;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onFinish() {
			// The walk ends here once the current point is the last one, so the last point never
			// starts another step.
			if (currentIndex >= locDataList.size() - 1) {
				kidWalkView.stopWalking();
				resetPlayback();
				return;
			}
			LatLng next = locDataList.get(currentIndex + 1).getGoogleLatLng();
			// Zooms to 15 over 1100 ms before the step, so both points are turned into screen
			// positions at the zoom the step is drawn at.
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 1100, new WalkAnimateCallback(target, next));
		}
	}

	/** After the zoom, the kid walks from the point to the next one: from the first point once its marker has shown. */
	private class WalkAnimateCallback implements GoogleMap.CancelableCallback, Runnable {
		/**
		 * The step's start and end points; the slide is their difference in screen pixels.
		 */
		private final LatLng from, to;

		WalkAnimateCallback(LatLng from, LatLng to) {
			this.from = from;
			this.to = to;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onFinish() {
			if (locDataList.isEmpty()) {
				return;
			}
			Point startPoint = toScreenPoint(from);
			Point nextPoint = toScreenPoint(to);
			// Slides by the pixel difference between the two points; if the next point is 120 px
			// right of and 40 px above the current one, the slide is (120, -40).
			walkAnimation = new TranslateAnimation(0f, nextPoint.x - startPoint.x, 0f, nextPoint.y - startPoint.y);
			walkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			walkAnimation.setDuration(1211);
			walkAnimation.setAnimationListener(new WalkAnimationListener());
			kidWalkView.beginWalking();
			// On the first step the figure marker and address of point 0 are shown and the slide
			// starts 1300 ms later so they can be seen; later steps start at once.
			if (currentIndex == 0) {
				addKidWalkMarker(currentLocData.getGoogleLatLng());
				pointMarkers.get(0).setVisible(true);
				showAddressForLocation(currentMarker.getPosition());
				new Handler().postDelayed(this, 1300);
			} else {
				run();
			}
			setMapViewsVisibility(View.VISIBLE);
		}

		@Override
		public void run() {
			mapContainer.startAnimation(walkAnimation);
		}
	}

	/** After each step the kid stands on the next point with its time and address, and walks on from there. */
	private class WalkAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
			// The head marker and its info window go while the map slides; onAnimationEnd puts a
			// new one at the next point.
			if (currentMarker != null) {
				currentMarker.hideInfoWindow();
				currentMarker.remove();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// On the last point the index stays put and the figure is shown there again.
			if (currentIndex < locDataList.size() - 1) {
				currentIndex++;
				selectCurrentLocation();
			}
			addKidWalkMarker(currentLocData.getGoogleLatLng());
			showAddressForLocation(currentMarker.getPosition());
			// Each point marker is shown when the walk reaches it; pointMarkers must match
			// locDataList.
			pointMarkers.get(currentIndex).setVisible(true);
			// Starts the next step; once currentIndex is the last index, WalkCameraCallback ends
			// the walk.
			focusOnPoint(currentLocData.getGoogleLatLng());
		}
	}

	/**
	 * A picked date closes the popup, shows the date in the title and requests that whole day,
	 * 00:00:00 to 23:59:59, resetting zoomLevel to 13.
	 */
	private class DateSelectListener implements MyCalendarView.OnItemClickListener {

		@Override
		public void onDateSelected(Date date) {
			calendarPopup.dismiss();
			titleText.setText(DateFormatUtils.format(date, "yyyy-MM-dd"));
			String startString = DateFormatUtils.format(date, "yyyyMMdd000000");
			String endString = DateFormatUtils.format(date, "yyyyMMdd235959");
			requestHistory(startString, endString);
			zoomLevel = 13f;
		}
	}

}
