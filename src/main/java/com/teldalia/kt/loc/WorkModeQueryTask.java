/*
 * Runnable that queues a work-mode query for every wearer that has an IMEI. It uses the HV packet
 * when FunUtils.isTrackerSupportWeekRepeat returns true for that IMEI and the plain packet
 * otherwise.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FunUtils;

class WorkModeQueryTask implements Runnable
{
  final LoveSdk sdk;

  WorkModeQueryTask(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void run()
  {
    for (Wearer wearer : sdk.trackerData.mWearers)
    {
      // Null wearers and wearers without an IMEI are skipped.
      if ((wearer != null) && (wearer.imei != null))
      {
        if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei))
          SocketManager.addGetTrackerWorkModeHVPkg(wearer.imei);
        else
          SocketManager.addGetTrackerWorkModePkg(wearer.imei);
      }
    }
  }
}
