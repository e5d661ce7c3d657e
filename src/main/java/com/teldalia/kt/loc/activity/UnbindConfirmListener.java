/*
 * Confirms removing a member from a wearer. OK queues an unbind packet naming the wearer, owner
 * and target IMEIs and shows a progress dialog in the activity's shared progressDialog field;
 * cancel does nothing. FamilyMembersReceiver dismisses that dialog after a failed wearerunbind
 * reply, or once the member list requested after a successful one arrives.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;

class UnbindConfirmListener implements ConfirmDialog.OnBttonClick {

    final SettingFamilyMembersActivity activity;
    final String wearerImei;
    final String ownerImei;
    final String targetImei;

    UnbindConfirmListener(SettingFamilyMembersActivity activity, String wearerImei, String ownerImei, String targetImei) {
        this.activity = activity;
        this.wearerImei = wearerImei;
        this.ownerImei = ownerImei;
        this.targetImei = targetImei;
    }

    @Override
    public void onOkClick() {
        SocketManager.addWearerUnbindPkd(wearerImei, ownerImei, targetImei);

        // Replacing activity.progressDialog means the receiver dismisses this new dialog, not any
        // earlier one that field held.
        activity.progressDialog = new CustomProgressDialog(activity).setIcon(R.drawable.refresh_normal).setMessage(activity.getString(R.string.setting));
        activity.progressDialog.show();
    }

    @Override
    public void onCancelClick() {
        // Do nothing
    }
}
