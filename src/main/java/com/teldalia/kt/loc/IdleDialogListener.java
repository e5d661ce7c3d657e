/*
 * ConfirmDialog button listener that keeps the SDK reference; both confirm and cancel are empty,
 * so either button just returns.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.res.ConfirmDialog;

class IdleDialogListener
  implements ConfirmDialog.OnBttonClick
{
  final LoveSdk sdk;

  IdleDialogListener(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void onConfirm()
  {
  }

  @Override
  public void onCancel()
  {
  }
}
