/*
 * Confirm and cancel handlers for the factory-reset dialog. Confirm closes the dialog and, when a
 * wearer imei exists, shows a waiting dialog and queues a reset package through SocketManager. The
 * waiting dialog is stored on the activity, where the reset receiver later dismisses it.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;

class RestFactoryConfirmListener implements MyDialog.OnMyDialogListener {
    final SettingRestFactoryActivity activity;
    final MyDialog dialog;

    RestFactoryConfirmListener(SettingRestFactoryActivity settingRestFactoryActivity, MyDialog myDialog) {
        this.activity = settingRestFactoryActivity;
        this.dialog = myDialog;
    }

    @Override
    public void onConfirm() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // With no wearer or no imei, nothing is sent and no waiting dialog appears.
        if (this.activity.wearer != null && this.activity.wearer.imei != null) {
            this.activity.progressDialog = new CustomProgressDialog(this.activity).setImage(R.drawable.refresh_normal).setMessage(this.activity.getString(R.string.tips_network_waiting));
            this.activity.progressDialog.show();
            SocketManager.addResetPkg(this.activity.wearer.imei);
        }
    }

    @Override
    public void onCancel() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
