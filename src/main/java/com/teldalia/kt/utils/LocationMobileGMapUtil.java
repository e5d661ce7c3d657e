package com.teldalia.kt.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The phone's own position through Android's LocationManager, and street addresses through
 * Geocoder, for the Google map screens. Each instance listens on the enabled providers until a
 * good fix arrives ("com.teldalia.kt.locmobile"); startAddressLookup answers with
 * "com.teldalia.kt.mobileaddress" whose status is the caller's tag.
 */
public class LocationMobileGMapUtil {

    private static final int TWO_MINUTES = 2 * 60 * 1000;

    static double mMobileLat = Utils.DEFAULT_LAT;
    static double mMobileLng = Utils.DEFAULT_LON;
    private static String address = "";

    final int locationMessage = 1;
    /** Cleared by the listener once a fix is taken. */
    boolean needLocation = true;
    /** The best fix known when listening began. */
    Location lastLocation;
    final Handler handler;
    private final Context context;
    private final LocationManager locationManager;
    private final LocationListener listener = new GMapLocationListener(this);

    public LocationMobileGMapUtil(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == locationMessage && !needLocation) {
                    locationManager.removeUpdates(listener);
                    SendBroadcasts.sendBoastcasts("com.teldalia.kt.locmobile", LocationMobileGMapUtil.this.context);
                }
            }
        };
        for (String provider : locationManager.getProviders(true)) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && isBetterLocation(known, lastLocation)) {
                lastLocation = known;
                mMobileLat = known.getLatitude();
                mMobileLng = known.getLongitude();
            }
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    /** The phone's latest position; DEFAULT_LAT/DEFAULT_LON before the first fix. */
    public static LatLng getLatLng() {
        return new LatLng(mMobileLat, mMobileLng);
    }

    /** The address of the latest lookup. */
    public static String getAddress() {
        return address;
    }

    /** Looks the address of a position up in the background. */
    public void startAddressLookup(final double lat, final double lon, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String line = "";
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        line = found.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    Log.e("LocationMobileGMapUtil", "address lookup " + e);
                }
                address = line;
                SendBroadcasts.sendBoastcasts("com.teldalia.kt.mobileaddress", context, tag, line);
            }
        }).start();
    }

    /** Whether a new fix beats the current one: newer, more accurate, or as good from the same provider. */
    boolean isBetterLocation(Location location, Location current) {
        if (current == null) {
            return true;
        }
        long timeDelta = location.getTime() - current.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        } else if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean isNewer = timeDelta > 0;
        int accuracyDelta = (int) (location.getAccuracy() - current.getAccuracy());
        boolean sameProvider = location.getProvider() == null ? current.getProvider() == null
                : location.getProvider().equals(current.getProvider());
        return accuracyDelta < 0 || (isNewer && accuracyDelta <= 0) || (isNewer && accuracyDelta <= 200 && sameProvider);
    }
}
