/*
 * Runnable that, for every wearer held in sdk.trackerData, queues a socket request for that
 * wearer's alert area.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;

class AlertAreaSyncTask
  implements Runnable
{
  final LoveSdk sdk;

  AlertAreaSyncTask(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void run()
  {
    for (Wearer wearer : sdk.trackerData.mWearers)
    {
      // Wearers with a null or empty area list are skipped, and only the first area's id is
      // requested.
      if ((wearer.areas != null) && (wearer.areas.size() > 0))
        SocketManager.addAlertAreaGetPkg(wearer.areas.get(0).id);
    }
  }
}
