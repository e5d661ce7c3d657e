/*
 * Handles the rename dialog for the blu friend at a fixed list position. Confirming closes the
 * dialog, reads and trims the typed name, and either shows a hint toast for an empty or rejected
 * name, or shows a waiting dialog and queues an update packet with the friend's other fields
 * unchanged. BluFriendsReceiver's update and query branches close that waiting dialog when the
 * reply arrives.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;

class BluFriendsNameDialogListener implements MyDialog.OnMyDialogListener {
    final BluFriendsActivity activity;
    /**
     * Index into activity.friends, read only at confirm time, so the list must still hold that row
     * when the user confirms.
     */
    final int position;
    private byte[] pendingBytes;

    BluFriendsNameDialogListener(BluFriendsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        pendingBytes = null;
    }

    @Override
    public void onConfirm() {
        if (!activity.isFinishing() && activity.itemDialog != null && activity.itemDialog.isShowing()) {
            activity.itemDialog.dismiss();
        }
        String itemName = activity.itemDialog.getInputText().toString().trim();
        if (itemName != null && itemName != "" && itemName.length() > 0) {
            // A name rejected by RegExp.PersonNameRegExp shows the edit-name hint and sends
            // nothing.
            if (!RegExp.PersonNameRegExp(itemName)) {
                Toast.makeText(activity, activity.getString(R.string.position_editname_hint),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The waiting dialog is stored on the activity so the broadcast receiver can close
                // it later.
                activity.progressDialog = new CustomProgressDialog(activity)
                        .setIcon(R.drawable.refresh_normal).setMessage(activity.getString(R.string.tips_network_waiting));
                activity.progressDialog.show();
                // 请求修改名称service
                SocketManager.addUpdateTrackerBluFriendsPkg(activity.friends.get(position).id,
                        activity.wearer.imei, activity.friends.get(position).imei,
                        activity.friends.get(position).picId, itemName,
                        activity.friends.get(position).friendMobile);
            }
        } else {
            // Blank or all-space input shows the name hint instead.
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.friends_blu_name_hint),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        if (!activity.isFinishing() && activity.itemDialog != null && activity.itemDialog.isShowing()) {
            activity.itemDialog.dismiss();
        }
    }
}
