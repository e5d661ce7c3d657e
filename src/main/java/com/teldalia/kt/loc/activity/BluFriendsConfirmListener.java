/*
 * Calls the activity's deleteSelected when the delete confirmation is accepted; cancelling does
 * nothing and leaves the selection as it was.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.res.ConfirmDialog;

class BluFriendsConfirmListener implements ConfirmDialog.OnBttonClick {
    final BluFriendsActivity activity;

    BluFriendsConfirmListener(BluFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteSelected();
    }

    @Override
    public void onCancel() {
    }
}
