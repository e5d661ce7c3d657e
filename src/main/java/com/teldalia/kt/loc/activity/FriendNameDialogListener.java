/*
 * Handles the rename dialog for a friend entry in SettingCTTSActivity. Confirm closes the dialog
 * and checks the trimmed name. It then either toasts a hint or shows a progress dialog and queues
 * an update packet. FamilyNumberReceiver dismisses that progress dialog when the
 * trackerblufriendsupdate reply arrives.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;

class FriendNameDialogListener implements MyDialog.OnMyDialogListener {

    final SettingCTTSActivity activity;
    final MyDialog dialog;
    final NewFamilyNumData data;
    private byte[] payload = null;

    FriendNameDialogListener(SettingCTTSActivity activity, MyDialog dialog, NewFamilyNumData data) {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        // The dialog closes before validation, so a rejected name leaves only a toast and the user
        // has to reopen the dialog.
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        //update user input names
        String newName = dialog.getInputText().toString().trim();
        // After trimming, a name made only of spaces has length 0 and falls to the else branch
        // with the friends_blu_name_hint toast.
        if (newName != null && newName != "" && newName.length() > 0) {
            // A non-empty name must still pass RegExp.PersonNameRegExp; a rejected name returns
            // before any progress dialog or packet.
            if (!RegExp.PersonNameRegExp(newName)) {
                Toast.makeText(activity, activity.getString(R.string.position_editname_hint),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            activity.progressDialog = new CustomProgressDialog(activity)
                    .setIcon(R.drawable.refresh_normal)
                    .setMessage(
                            activity.getString(R.string.tips_network_waiting));
            activity.progressDialog.show();

            // The update keeps the entry's id, friendImei and mobile and changes only the name,
            // with -1 as the fourth argument.
            SocketManager.addUpdateTrackerBluFriendsPkg(data.id, activity.wearer.imei, data.friendImei, -1, newName, data.mobile);

        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.friends_blu_name_hint),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
