package com.teldalia.kt.loc.activity;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.teldalia.kt.utils.PreferenceUtil;

/**
 * Receives HistoryLocationActivity's reverse-geocode results: the address is cached under the key
 * showAddress reads, shown in the location panel and, while the marker's info window is open, in
 * that window too.
 */
class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final HistoryLocationActivity activity;

    GeocodeListener(HistoryLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the geocoder's success code; otherwise the panel keeps its "no address" text.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String address = result.getRegeocodeAddress().getFormatAddress();
        // An empty address is neither cached nor shown.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Latitude and longitude joined with no separator, as in showAddress.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        // For example, latitude 31.2 and longitude 121.5 give the key "31.2121.5".
        PreferenceUtil.putValue(activity, "" + point.getLatitude() + point.getLongitude(), address);
        activity.locTypeAddress.setText(address);
        // Only an open window is updated; a closed one stays closed.
        if (activity.currentMarker != null && activity.currentMarker.isInfoWindowShown()) {
            activity.showInfoWindow(address);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
