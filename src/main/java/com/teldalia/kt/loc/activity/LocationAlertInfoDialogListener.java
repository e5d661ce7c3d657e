/*
 * Handles the hint dialog that LocationAlertSwitchClickListener shows when the alert switch is
 * turned on while locSwh is off. Confirm queues the CMD_WZGZ_KQ command for the wearer's IMEI,
 * closes the dialog, draws the switch as on and pushes an alert update with true. Cancel only
 * closes the dialog, so the switch stays off.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

class LocationAlertInfoDialogListener implements MyDialog.OnMyDialogListener {
    final LocationAlertSwitchClickListener clickListener;
    final MyDialog dialog;

    LocationAlertInfoDialogListener(LocationAlertSwitchClickListener clickListener, MyDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        String command = "kt*wzgz*kq*" + clickListener.activity.wearer.imei + "*";
        SocketManager.addCMDSendPkg(
                LongSocketCmd.CMD_WZGZ_KQ,
                clickListener.activity.wearer.imei,
                command);
        dialog.dismiss();
        clickListener.activity.onOffView.setImageResource(R.drawable.kaiguan_kai);
        clickListener.activity.pushAlertUpdate(true);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }


}
