/*
 * Applies a choice from the relation dialog to the add-child form, storing the photo id and name
 * id separately.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.widget.RelationDialog;

class RelationSelectListener implements RelationDialog.IDialogDismiss {
    final HandAddChildActivity activity;

    RelationSelectListener(HandAddChildActivity handAddChildActivity) {
        this.activity = handAddChildActivity;
    }

    @Override
    public void onSelected(int photoId, int nameId) {
        this.activity.relation.setPhotoId(photoId);
        this.activity.relation.setNameId(nameId);
        // The stored photo id indexes RelationData.imageId rather than newImageId, and the label
        // comes from getNameByNameId.
        this.activity.relationImage.setImageResource(RelationData.imageId[this.activity.relation.getPhotoId()]);
        this.activity.relationText.setText(this.activity.relation.getNameByNameId());
    }

    @Override
    public void onDismiss() {
    }
}
