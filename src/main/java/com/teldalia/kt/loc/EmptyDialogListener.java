/*
 * ConfirmDialog button listener whose confirm and cancel callbacks both do nothing.
 */
package com.teldalia.kt.loc;

import com.teldalia.kt.res.ConfirmDialog;

final class EmptyDialogListener
  implements ConfirmDialog.OnBttonClick
{
  @Override
  public void onConfirm()
  {
  }

  @Override
  public void onCancel()
  {
  }
}
