/*
 * Runnable that queues a single new-location-alert query packet on SocketManager each time it
 * runs.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.loc.longsocket.SocketManager;

class NewLocAlertQueryTask implements Runnable
{
  final LoveSdk sdk;

  NewLocAlertQueryTask(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void run()
  {
    SocketManager.addNewLocAlertQueryPkg();
  }
}
