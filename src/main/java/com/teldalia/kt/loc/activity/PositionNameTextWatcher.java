/*
 * Checks a position name in PositionToEditActivity as it is typed. After each edit, trimmed
 * non-empty text that fails RegExp.StringEditRegExp brings up a short toast with the name hint.
 * Only afterTextChanged does any work, and the text is never changed, so invalid input stays in
 * the field.
 */
package com.teldalia.kt.loc.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.RegExp;

class PositionNameTextWatcher implements TextWatcher {
    final PositionToEditActivity activity;

    PositionNameTextWatcher(PositionToEditActivity positionToEditActivity) {
        this.activity = positionToEditActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text made only of spaces trims to empty and produces no toast.
        if (editable.toString().trim() != null && editable.toString().trim() != "" && editable.toString().trim().length() > 0 && !RegExp.StringEditRegExp(editable.toString().trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
