/*
 * Handles ConfirmDialog buttons. Confirm closes the tracked activities, saves the exit state and
 * ends the process. Cancel broadcasts the relogin action and stores false under key_kot for the
 * current login method.
 */
package com.teldalia.kt.loc;

import android.content.Context;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

class LogoutDialogListener
  implements ConfirmDialog.OnBttonClick
{
  final LoveSdk sdk;
  final Context context;

  LogoutDialogListener(LoveSdk sdk, Context context)
  {
    this.sdk = sdk;
    this.context = context;
  }

  @Override
  public void onConfirm()
  {
    AppUtils.removeAllActivitys();
    AppUtils.removeTopActivitys();
    // The exit state must be written before System.exit, because nothing after that call runs.
    PreferenceUtil.setExitState(context, true);
    System.exit(0);
  }

  @Override
  public void onCancel()
  {
    SendBroadcasts.sendBoastcasts("com.teldalia.kt.relogin", context);
    Utils.setSharedPreferencesAll(context, Boolean.valueOf(false), "key_kot", SocketManager.loginMethod);
  }
}
