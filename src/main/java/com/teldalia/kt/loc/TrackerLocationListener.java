/*
 * Location callback that measures each new fix against the last stored location of the tracker
 * sdk.locatingImei. A large enough move is reported as a location update for that IMEI with the
 * new coordinates.
 */
package com.teldalia.kt.loc;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;

class TrackerLocationListener
  implements AMapLocationListener
{
  final LoveSdk sdk;

  TrackerLocationListener(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void onLocationChanged(AMapLocation location)
  {
    // When no stored data exists for locatingImei, the fix is ignored.
    TrackerLeastData trackerLeastData = sdk.trackerLeastDataMap.get(sdk.locatingImei);
    if (trackerLeastData != null)
    {
      float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
          location.getLongitude()), trackerLeastData.loc.getLatLng());
      // Example: a fix 25 m away with nonzero coordinates is sent; one 15 m away, or with either
      // coordinate exactly 0, is not.
      Log.e("LOVESDK", "distance==>" + distance);
      // report only a valid position more than 20 m away from the last known one
      if ((distance > 20.0F) && (location.getLongitude() != 0.0D) && (location.getLatitude() != 0.0D))
        SocketManager.addTrackerLocUpdatePkg(sdk.locatingImei, location.getLongitude(), location.getLatitude(), 4);
    }
  }
}
