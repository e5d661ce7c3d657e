/*
 * Confirms handing a wearer's admin role to another member. OK queues an admin-change packet
 * through SocketManager and shows a progress dialog, and cancel does nothing.
 * FamilyMembersReceiver dismisses that dialog when the weareradminchange reply arrives.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;

class AdminChangeConfirmListener implements ConfirmDialog.OnBttonClick {

    final SettingFamilyMembersActivity activity;
    final String wearerImei;
    final String memberImei;

    AdminChangeConfirmListener(SettingFamilyMembersActivity activity, String wearerImei, String memberImei) {
        this.activity = activity;
        this.wearerImei = wearerImei;
        this.memberImei = memberImei;
    }

    @Override
    public void onOkClick() {
        SocketManager.addWearerAdminChangePkg(wearerImei, memberImei);

        // The dialog goes into the activity's shared progressDialog field, because the receivers
        // dismiss whatever that field holds when the reply broadcast comes in.
        activity.progressDialog = new CustomProgressDialog(activity).setIcon(R.drawable.refresh_normal).setMessage(activity.getString(R.string.setting));
        activity.progressDialog.show();
    }

    @Override
    public void onCancelClick() {
        // Do nothing
    }
}
