/*
 * Supports the AMap 2D map screens: it finds a wearer's name, mobile number and head image by
 * IMEI, builds colored accuracy circles, measures distances, checks the network location provider
 * and runs asynchronous reverse geocoding. Wearers come from LoveSdk at construction or from
 * setWearers, but trackers are set only through setTrackers, and the IMEI lookups return their
 * defaults while trackers is empty. requestAddress registers this instance as the listener, and
 * onRegeocodeSearched later stores the formatted address and sends a broadcast, so callers should
 * read getAddress after that broadcast arrives.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图数据转换util
 */
public class LocationAMapUtil implements GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Depends on LoveSdk for wearer and tracker data; wearers stays empty when the SDK has none
	 * and no non-empty list is set, and the lookups below then find nothing.
	 */
	private Context context;
	private boolean hasMatch = false;
	private List<Wearer> wearers = new ArrayList<Wearer>();
	private List<TrackerLeastData> trackers = new ArrayList<TrackerLeastData>();
	private Bitmap defaultHead;
	private GeocodeSearch geocodeSearch;
	/**
	 * Written only by matchWifiData, which leaves it unchanged when no MAC pair matches, so it can
	 * hold an index from an earlier call.
	 */
	public int matchIndex;
	public String address;

	/**
	 * Wearers are copied from the SDK only when its list is non-empty; otherwise the field stays
	 * empty until setWearers is called.
	 */
	public LocationAMapUtil(Context context) {
		this.context = context;
		if (LoveSdk.getLoveSdk().trackerData != null
				&& LoveSdk.getLoveSdk().trackerData.mWearers != null
				&& LoveSdk.getLoveSdk().trackerData.mWearers.size() > 0) {
			this.wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
		}
	}

	public void setWearers(List<Wearer> wears) {
		if (wears != null && wears.size() > 0) {
			this.wearers = wears;
		}
	}

	public void setTrackers(List<TrackerLeastData> tlds) {
		if (tlds != null && tlds.size() > 0) {
			this.trackers = tlds;
		} else {
			// An empty or null argument falls back to all tracker location data held by the SDK.
			this.trackers = LoveSdk.getLoveSdk().getAllTrackerLocData();
		}
	}

	public boolean matchWifiData(List<WiFiData> wfds, List<WiFiData> Wfds) {
		if (wfds != null && wfds.size() > 0 && Wfds != null && Wfds.size() > 0) {
			hasMatch = false;
			// Neither loop breaks, so matchIndex ends as the wfds index of the last matching pair:
			// wfds [A,B] and Wfds [B,A] first set 1, then 0.
			for (int i = 0; i < Wfds.size(); i++) {
				for (int j = 0; j < wfds.size(); j++) {
					// Entries in Wfds with a null MAC are skipped, and a null MAC in wfds never
					// equals a non-null one.
					if (Wfds.get(i).mac != null && Wfds.get(i).mac.equals(wfds.get(j).mac)) {
						hasMatch = true;
						matchIndex = j;
					}
				}
			}
		} else {
			hasMatch = false;
		}
		return hasMatch;
	}

	/**
	 * Returns -2 when no trackers are set, -1 when none has this IMEI, else the first matching
	 * index; imei must be non-null.
	 */
	public int indexOfImei(String imei) {
		int index = -1;
		if (trackers != null && trackers.size() > 0) {
			for (int i = 0; i < trackers.size(); i++) {
				if (imei.equals(trackers.get(i).imei)) {
					index = i;
					break;
				}
			}
		} else {
			return -2;
		}
		return index;
	}

	public String getWearerNameByImei(String imei) {
		String name = "";
		if (trackers != null && trackers.size() > 0) {
			// The tracker loop only requires a non-empty tracker list; the break leaves just the
			// wearer loop, so every pass finds the same first matching wearer.
			for (int i = 0; i < trackers.size(); i++) {
				for (int j = 0; j < wearers.size(); j++) {
					if (imei.equals(wearers.get(j).imei)) {
						name = wearers.get(j).getWearerName();
						break;
					}
				}
			}
		}
		return name;
	}

	public Bitmap getHeadBitmap(String imei) {
		Bitmap image = null;
		// The default picture is decoded again on every call.
		defaultHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_photo);
		if (trackers != null && trackers.size() > 0) {
			for (int i = 0; i < trackers.size(); i++) {
				for (int j = 0; j < wearers.size(); j++) {
					if (imei.equals(wearers.get(j).imei)) {
						try {
							// Head images come from the static map keyed by wearer id; with no
							// break, the last wearer with this IMEI wins, and any exception leaves
							// the previous value.
							image = LoveSdk.mHeadImgMap.get(wearers.get(j).getWearerId());
						} catch (Exception e) {

						}
					}
				}
			}
		}
		// Falls back to the default picture when no wearer matched or the map had no image.
		return image == null ? defaultHead : image;
	}

	public String getMobileByImei(String imei) {
		String mobile = "";
		if (trackers != null && trackers.size() > 0) {
			for (int i = 0; i < trackers.size(); i++) {
				for (int j = 0; j < wearers.size(); j++) {
					if (imei.equals(wearers.get(j).imei)) {
						mobile = wearers.get(j).mobile;
						break;
					}
				}
			}
		}
		return mobile;
	}

	/**
	 * indexOf must be 0 to 3 to pick the fill and stroke colors; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public CircleOptions buildCircleOptions(LatLng latLng, int indexOf, float fixRadius) {
		int[] circlecolor = new int[] { R.color.loc_circle_gps, R.color.loc_circle_agps, R.color.loc_circle_wifi,
				R.color.loc_circle_wifi };
		int[] linecolor = new int[] { R.color.loc_line_gps, R.color.loc_line_agps, R.color.loc_line_wifi,
				R.color.loc_circle_wifi };
		CircleOptions ccoOptions = new CircleOptions();
		ccoOptions.center(latLng).strokeWidth(1).radius(fixRadius)
				.strokeColor(context.getResources().getColor(linecolor[indexOf])).fillColor(context.getResources().getColor(
						circlecolor[indexOf]));
		return ccoOptions;
	}

	public float calculateDistance(LatLng latLng, LatLng mlatLng) {
		return AMapUtils.calculateLineDistance(latLng, mlatLng);
	}

	public boolean isNetworkProviderEnabled() {
		LocationManager mLocMag = (LocationManager) context.getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
		return mLocMag.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}

	// 地理编码查询的回调
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	// 逆地理编码查询的回调
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Any other result code, or a result with no formatted address, is ignored and the stored
		// address stays as it was.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				if (result.getRegeocodeAddress() != null
						&& result.getRegeocodeAddress().getFormatAddress() != null) {
					address = result.getRegeocodeAddress().getFormatAddress();
					setAddress(address);

					// Tells listeners that the address is ready to read through getAddress.
					SendBroadcasts.sendBoastcasts("com.teldalia.kt.regeocode", context, "", "", "");
				}
			}
		}
	}

	/**
	 * 地址逆编码
	 * 
	 * @param point
	 *            经纬度
	 */
	public void requestAddress(LatLonPoint point) {
		// Each request creates a new GeocodeSearch; the reply arrives later in
		// onRegeocodeSearched.
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(LocationAMapUtil.this);

		// Searches within a 200 radius of the point, in AMap coordinates.
		RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 设置Adress
	 * 
	 * @param adress
	 *            地址名称
	 */
	public void setAddress(String adress) {
		address = adress;
	}

	/**
	 * 获取Adress
	 */
	public String getAddress() {
		return address;
	}

	public BitmapDescriptor getMarkerIcon() {
		// LoveSdk.getLoveSdk().currentWearer must be set before this is called, since its wearer
		// id selects the head image drawn into the marker view.
		return BitmapDescriptorFactory.fromView(MapMarkerUtil.converLayoutGDView(context, LoveSdk.mHeadImgMap
				.get(LoveSdk.getLoveSdk().currentWearer.getWearerId())));
	}

}
