package com.teldalia.kt.loc;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker
  implements DialogInterface.OnKeyListener
{
  final LoveSdk sdk;

  BackKeyBlocker(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  // consumes every key, so the dialog cannot be dismissed by keys
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
