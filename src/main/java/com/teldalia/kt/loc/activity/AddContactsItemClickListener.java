/*
 * Handles a tap in the contacts image grid. It stores a highlight colour for every cell in the
 * activity's backgroundColors, picks the text for the name field, records the tapped index in
 * photoIndex, and asks imgAdapter to redraw from those colours. Index 11 also opens the image
 * selection dialog.
 */
package com.teldalia.kt.loc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.SelectImageDialog;

class AddContactsItemClickListener implements AdapterView.OnItemClickListener {
    final AddContactsActivity activity;
    AddContactsItemClickListener(AddContactsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each index from 0 to getCount()-1 is rewritten, the tapped one with the select colour
        // and all others with the gray line colour, so the previous highlight is cleared by the
        // same pass.
        for (int i = 0; i < activity.imgAdapter.getCount(); i++) {
            if (position == i) {
                activity.backgroundColors.append(i, R.color.color_relation_select);
            } else {
                activity.backgroundColors.append(i, R.color.color_gray_line);
            }
        }

        // The name comes first from an existing contact, then from a non-empty contactName. Only
        // positions 0 to 5 fall back further to relationNames[position], so for position 8 with
        // neither source the field keeps its current text.
        if (position < 6) {
            if (activity.contact != null) {
                activity.nameInput.setText(activity.contact.name);
            } else if (!TextUtils.isEmpty(activity.contactName)) {
                activity.nameInput.setText(activity.contactName);
            } else {
                activity.nameInput.setText(activity.relationNames[position]);
            }
            activity.nameInput.setTextColor(activity.getResources().getColor(R.color.color_blackgray_text));
        } else {
            if (activity.contact != null) {
                activity.nameInput.setText(activity.contact.name);
            } else if (!TextUtils.isEmpty(activity.contactName)) {
                activity.nameInput.setText(activity.contactName);
            }
            activity.nameInput.setTextColor(activity.getResources().getColor(R.color.color_blackgray_text));
        }

        // Redraw only after all colours are stored, so the grid shows the new highlight in one
        // pass.
        activity.imgAdapter.notifyDataSetChanged();

        activity.photoIndex = position;

        // photoIndex is already 11 when the dialog opens.
        if (activity.photoIndex == 11) {
            SelectImageDialog selectImageDialog = new SelectImageDialog(activity);
            selectImageDialog.show();
        }
    }
}
