/*
 * Handler run on the creating thread's looper that destroys the SDK's location client and drops
 * the reference; any other message code is ignored.
 */
package com.teldalia.kt.loc;

import android.os.Handler;
import android.os.Message;

class DestroyHandler extends Handler
{
  final LoveSdk sdk;

  DestroyHandler(LoveSdk sdk)
  {
    super();
    this.sdk = sdk;
  }

  @Override
  public void handleMessage(Message message)
  {
    // 1001: release the location client
    if (message.what == 1001)
    {
      if (sdk.locationClient != null)
        sdk.locationClient.onDestroy();
      // Cleared even when already null, so a repeated message finds null and skips onDestroy.
      sdk.locationClient = null;
    }
  }
}
