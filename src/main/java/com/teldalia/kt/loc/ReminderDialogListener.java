/*
 * ConfirmDialog listener where cancel sets the static BluetoothLeService.hasReminded flag to true
 * and confirm does nothing.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.loc.service.BluetoothLeService;
import com.teldalia.kt.res.ConfirmDialog;

class ReminderDialogListener
  implements ConfirmDialog.OnBttonClick
{
  final LoveSdk sdk;

  ReminderDialogListener(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void onCancel()
  {
    BluetoothLeService.hasReminded = true;
  }

  @Override
  public void onConfirm()
  {
  }
}
