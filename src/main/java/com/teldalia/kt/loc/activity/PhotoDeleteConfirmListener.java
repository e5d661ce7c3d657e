/*
 * Handles the delete confirmation for the photo screen. Confirm calls setDelAuto(2) on the
 * activity's chatBean and passes it to updateVoiceDelSource, with a PhotoDeleteDbListener that
 * reports the outcome. Cancel does nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.res.ConfirmDialog;

class PhotoDeleteConfirmListener implements ConfirmDialog.OnBttonClick {
    final PhotoViewActivity activity;
    PhotoDeleteConfirmListener(PhotoViewActivity photoActivity){
        this.activity = photoActivity;
    }
    @Override public void onConfirm() {
        // The flag is set on the bean before the database update, so the update writes the new
        // value.
        activity.chatBean.setDelAuto(2);
        LoveAroundDataBase.getInstance(activity).
            updateVoiceDelSource(activity.chatBean, new PhotoDeleteDbListener(this));
    }
    @Override public void onCancel() { }
}
