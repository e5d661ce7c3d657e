/*
 * Handles confirm on a dialog in GetMoreActivity2 by sending the white-list setting through
 * sendWhiteListSet. Cancel does nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.res.ConfirmDialog;

class GetMoreConfirmListener implements ConfirmDialog.OnBttonClick {
    final GetMoreActivity2 activity;

    GetMoreConfirmListener(GetMoreActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.sendWhiteListSet();
    }

    @Override
    public void onCancelClick() {}
}
