/*
 * Reacts to the outcome of adding a wearer from ScanCodeAddActivity. On a successful add it sets
 * LoveSdk's locationPending flag, sends a position query for the last wearer in LoveSdk's list,
 * and shows a success dialog. On failure it toasts the msg extra and finishes the activity. A
 * familynumberquery broadcast shows the same success dialog without checking any status.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

class ScanAddReceiver extends BroadcastReceiver {
    final ScanCodeAddActivity activity;

    ScanAddReceiver(ScanCodeAddActivity scanCodeAddActivity) {
        this.activity = scanCodeAddActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.weareradd")) {
            if ("0".equals(intent.getStringExtra("status"))) {
                // locationPending is set even when the wearer list is empty; in that case no
                // command is sent and no dialog appears.
                LoveSdk.getLoveSdk().locationPending = true;
                if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                    // Ask the newly added wearer for its position
                    String imei = LoveSdk.getLoveSdk().getWearers().get(LoveSdk.getLoveSdk().getWearers().size() - 1).imei;
                    // The IMEI comes from the last element of getWearers(), so the new wearer must
                    // already be appended when this broadcast arrives. The command is the fixed
                    // prefix, the IMEI and a closing asterisk.
                    SocketManager.addCMDSendPkg(LongSocketCmd.CMD_CXWZ, imei, "kt*cxwz*" + imei + "*");
                    this.activity.dialog = new MyDialog(this.activity).showMessageDialog(this.activity.getString(R.string.dialog_title), this.activity.getString(R.string.add_code_success_hint));
                    // The activity is the dialog listener, so its own confirm and cancel code
                    // decides what happens after the dialog.
                    this.activity.dialog.setOnMyDialogListener(this.activity);
                    this.activity.dialog.show();
                }
            } else {
                String message = intent.getStringExtra("msg");
                Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                // Any status other than "0" ends the scan screen after showing the toast.
                this.activity.finish();
            }
        } else if (action.equals("com.teldalia.kt.familynumberquery")) {
            this.activity.dialog = new MyDialog(this.activity).showMessageDialog(this.activity.getString(R.string.dialog_title), this.activity.getString(R.string.add_code_success_hint));
            this.activity.dialog.setOnMyDialogListener(this.activity);
            this.activity.dialog.show();
        }
    }
}
