/*
 * Handles the two buttons of a ConfirmDialog. Cancel starts an add-child screen from the stored
 * context: HandAddChildActivity when Utils.isBIPY is true, ScanCodeAddActivity otherwise. Confirm
 * does nothing.
 */
package com.teldalia.kt.loc;

import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.loc.activity.HandAddChildActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.utils.Utils;

class AddChildDialogListener
  implements ConfirmDialog.OnBttonClick
{
  final LoveSdk sdk;
  final Context context;

  AddChildDialogListener(LoveSdk sdk, Context context)
  {
    this.sdk = sdk;
    this.context = context;
  }

  @Override
  public void onCancel()
  {
    Intent intent = Utils.isBIPY ? new Intent(context, HandAddChildActivity.class)
        : new Intent(context, ScanCodeAddActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onConfirm()
  {
  }
}
