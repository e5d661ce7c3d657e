/*
 * Handles the confirm dialog that switches on location alerts for a wearer. Confirm queues the
 * enable command on the socket, closes the dialog, sets alarmOn and pushes the time update. Cancel
 * only closes the dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

class NewLocAlertDialogListener implements MyDialog.OnMyDialogListener {
    final NewLocAlertActivity activity;
    final MyDialog dialog;

    NewLocAlertDialogListener(NewLocAlertActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The command text wraps the IMEI; for IMEI "123" it reads "kt*wzgz*kq*123*".
        String cmd = "kt*wzgz*kq*" + this.activity.wearer.imei + "*";
        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, this.activity.wearer.imei, cmd);
        this.dialog.dismiss();
        // The flag is set before pushTimeUpdate so the update is sent with the alarm already
        // switched on.
        this.activity.alarmOn = true;
        this.activity.pushTimeUpdate(this.activity.alarmOn);
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
