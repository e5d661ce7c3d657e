/*
 * Runnable that queues one location-mark query packet per wearer in sdk.trackerData, each with the
 * arguments 0 and false.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;

class LocMarkQueryTask implements Runnable
{
  final LoveSdk sdk;

  LocMarkQueryTask(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void run()
  {
    for (Wearer wearer : sdk.trackerData.mWearers)
    {
      SocketManager.addLocMarkQueryPkg(wearer.id, 0, false);
    }
  }
}
