/*
 * Handles confirm and cancel on the SMS location switch dialog for GetMoreActivity2. Confirm
 * closes the dialog, shows the switch image as on, opens a waiting progress dialog and queues the
 * switch value for this wearer through SocketManager. Cancel closes the dialog and shows the
 * switch image as off.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.ImageView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;

class SwitchDialogListener implements MyDialog.OnMyDialogListener {
    final GetMoreActivity2 activity;
    final MyDialog dialog;
    final View view;
    final String switchValue;

    SwitchDialogListener(GetMoreActivity2 activity, MyDialog dialog, View view, String value) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
        this.switchValue = value;
    }
    @Override
    public void onConfirm() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((ImageView) view).setImageResource(R.drawable.kaiguan_kai);
        // Stored on the activity rather than kept locally, so the receiver that handles the reply
        // can find and dismiss it.
        activity.progressDialog = new CustomProgressDialog(activity).setIcon(R.drawable.refresh_normal).setMessage(activity.getString(R.string.tips_network_waiting));
        activity.progressDialog.show();
        //加入发送端
        SocketManager.addSetTrackerLocSMS(activity.wearer.imei, switchValue);
    }

    @Override
    public void onCancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((ImageView) view).setImageResource(R.drawable.kaiguan_guan);
    }
}
