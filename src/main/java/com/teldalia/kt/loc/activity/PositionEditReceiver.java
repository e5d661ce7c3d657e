/*
 * Handles server replies for PositionToEditActivity: saving a new location mark (locmarkset),
 * updating one (locmarkupdate), and the mobile-address broadcast. Both save replies close the
 * progress dialog. On status "0" they toast success and finish the activity; any other status
 * keeps the editor open. A non-empty msg extra is toasted after every action, so a failed save
 * still shows the server's message.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.LocationMobileGMapUtil;

class PositionEditReceiver extends BroadcastReceiver {
    final PositionToEditActivity activity;

    PositionEditReceiver(PositionToEditActivity positionToEditActivity) {
        this.activity = positionToEditActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.locmarkset")) {
            // The dialog is dismissed only when the activity is not finishing and the dialog
            // exists and is showing, so a window that is going away is not touched.
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                Toast.makeText(this.activity, this.activity.getString(R.string.position_setting_success), Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else if (action.equals("com.teldalia.kt.locmarkupdate")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                Toast.makeText(this.activity, this.activity.getString(R.string.position_update_success), Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else if (action.equals("com.teldalia.kt.mobileaddress")) {
            // For this action the status extra names the screen that asked for the address, not a
            // result code.
            String senderScreen = intent.getStringExtra("status");
            // The address is applied only for requests from PositionToEditActivity, only when
            // fromPosition is set, and only when markList has entries.
            if (senderScreen.equals("PositionToEditActivity") && this.activity.fromPosition && this.activity.markList != null && this.activity.markList.size() > 0) {
                // The address is read from LocationMobileGMapUtil, not from the intent, and is
                // placed on a new line under the position label.
                this.activity.positionView.setText(this.activity.getString(R.string.position_edit_position) + "\n" + LocationMobileGMapUtil.getAddress());
            }
        }
        String message = intent.getStringExtra("msg");
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
