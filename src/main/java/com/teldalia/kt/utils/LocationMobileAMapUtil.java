package com.teldalia.kt.utils;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;

/**
 * The phone's own position through AMap location, for the AMap screens. Each instance asks for
 * one fix with its address; the latest position and address are kept for everyone, and
 * "com.teldalia.kt.locmobile" / "com.teldalia.kt.mobileaddress" (status = the asking screen's
 * class name) tell the screens.
 */
public class LocationMobileAMapUtil implements AMapLocationListener {

    private static double mobileLat = Utils.DEFAULT_LAT;
    private static double mobileLng = Utils.DEFAULT_LON;
    private static String address = "";
    /** Address of the newest fix, handed to saveAddress on the handler. */
    static String addressName;

    final int locationMessage = 1;
    final int addressMessage = 2;
    final String tag;
    private final Context context;
    private final AMapLocationClient client;
    private final Handler handler = new AMapLocationHandler(this);

    public LocationMobileAMapUtil(Context context) {
        this.context = context.getApplicationContext();
        tag = context.getClass().getSimpleName();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client = new AMapLocationClient(this.context);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    /** The phone's latest position; DEFAULT_LAT/DEFAULT_LON before the first fix. */
    public static LatLng getLatLng() {
        return new LatLng(mobileLat, mobileLng);
    }

    public static String getAddress() {
        return address;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            Log.e("LocationMobileAMapUtil", "no fix: " + (location == null ? "null" : location.getErrorCode()));
            client.onDestroy();
            return;
        }
        mobileLat = location.getLatitude();
        mobileLng = location.getLongitude();
        addressName = location.getAddress();
        handler.sendEmptyMessage(locationMessage);
        handler.sendEmptyMessage(addressMessage);
    }

    /** The fix is in: release the client and tell the map screens. */
    void finishLocation() {
        client.stopLocation();
        client.onDestroy();
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.locmobile", context);
    }

    void saveAddress(String name, String tag) {
        address = name;
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.mobileaddress", context, tag, name);
    }
}
