/*
 * Receives Android location updates for LocationMobileGMapUtil. When a fix beats the last
 * location, it stores the fix in the utility's static coordinates and signals the utility's
 * handler. Otherwise it marks that another fix is still needed.
 */
package com.teldalia.kt.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GMapLocationListener implements LocationListener {
    final LocationMobileGMapUtil util;

    GMapLocationListener(LocationMobileGMapUtil util) {
        this.util = util;
    }

    @Override
    public void onLocationChanged(Location location) {
        // needLocation is cleared first, and the branches below set it back to true when the fix
        // cannot be used.
        if (util.isBetterLocation(location, util.lastLocation)) {
            util.needLocation = false;
            // A latitude or longitude of exactly 0.0 counts as no fix, so needLocation returns to
            // true and no message is sent.
            if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                LocationMobileGMapUtil.mMobileLat = location.getLatitude();
                LocationMobileGMapUtil.mMobileLng = location.getLongitude();
                util.handler.sendEmptyMessage(util.locationMessage);
            } else {
                util.needLocation = true;
            }
        } else {
            util.needLocation = true;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
