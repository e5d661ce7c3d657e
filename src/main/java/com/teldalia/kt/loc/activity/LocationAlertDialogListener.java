/*
 * Handles the dialog that asks to turn on position tracking for LocationAlertActivity's wearer.
 * Confirm queues a CMD_WZGZ_KQ command with the text "kt*wzgz*kq*<imei>*", asks the activity to
 * send its alert package and closes the dialog. Cancel only closes the dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

/**
 * 开启位置跟踪对话框监听器
 */
class LocationAlertDialogListener implements MyDialog.OnMyDialogListener {
    final LocationAlertActivity activity;
    final MyDialog dialog;

    LocationAlertDialogListener(LocationAlertActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        String command = "kt*wzgz*kq*" + activity.wearer.imei + "*";
        SocketManager.addCMDSendPkg(
                LongSocketCmd.CMD_WZGZ_KQ,
                activity.wearer.imei,
                command);
        activity.sendAlertPackage();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
