/*
 * Applies a choice from the new-style relation dialog to the add-child form; dismissing the dialog
 * without a choice changes nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.widget.NewRelationDialog;

class NewRelationSelectListener implements NewRelationDialog.NewDialogDismiss {
    final HandAddChildActivity activity;

    NewRelationSelectListener(HandAddChildActivity handAddChildActivity) {
        this.activity = handAddChildActivity;
    }

    @Override
    public void onSelected(int relationIndex) {
        // A single index sets both the photo id and the name id, and the stored photo id then
        // indexes RelationData.newImageId. That index must therefore lie within that array.
        this.activity.relation.setPhotoId(relationIndex);
        this.activity.relation.setNameId(relationIndex);
        this.activity.relationImage.setImageResource(RelationData.newImageId[this.activity.relation.getPhotoId()]);
        this.activity.relationText.setText(this.activity.relation.getNameByNameId());
    }

    @Override
    public void onDismiss() {
    }
}
