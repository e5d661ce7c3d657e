/*
 * Confirm and cancel handler for the dialog that ToggleSwitchListener shows before switching on a
 * location mark while frequent-position tracking is enabled. Confirming sends a command for the
 * wearer's IMEI through SocketManager. It then sets the same row's icon and the adapter's
 * showSwitch flag, and passes the list to updateLocMark, as the toggle's other switch-on paths do.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

class FrequentPositionDialogListener implements MyDialog.OnMyDialogListener {
    final MyDialog dialog;
    final ToggleSwitchListener toggleListener;

    FrequentPositionDialogListener(ToggleSwitchListener toggleSwitchListener, MyDialog myDialog) {
        this.toggleListener = toggleSwitchListener;
        this.dialog = myDialog;
    }

    @Override
    public void onConfirm() {
        // The command is the fixed prefix, then the IMEI, then a closing asterisk.
        String command = "kt*wzgz*kq*" + this.toggleListener.adapter.activity.wearer.imei + "*";
        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, this.toggleListener.adapter.activity.wearer.imei, command);
        this.dialog.dismiss();
        this.toggleListener.holder.selectIcon.setImageResource(R.drawable.kaiguan_kai);
        this.toggleListener.adapter.showSwitch = true;
        this.toggleListener.adapter.activity.updateLocMark(this.toggleListener.adapter.locations, this.toggleListener.adapter.showSwitch, this.toggleListener.position);
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the dialog; the row icon and showSwitch keep their previous
        // state.
        this.dialog.dismiss();
    }
}
