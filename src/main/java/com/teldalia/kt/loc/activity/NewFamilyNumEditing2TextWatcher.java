/*
 * Warns while the user types a family-member name in the second editor: after each change,
 * non-blank text that fails the RegExp name check shows a short hint. The text itself is never
 * altered or blocked.
 */
package com.teldalia.kt.loc.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.RegExp;

class NewFamilyNumEditing2TextWatcher implements TextWatcher {
    final NewFamilyNumEditing2Activity activity;

    NewFamilyNumEditing2TextWatcher(NewFamilyNumEditing2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text passes silently because its trimmed length is 0; a failing
        // name shows the toast again after every further edit.
        if (s.toString().trim() != null && s.toString().trim() != "" && s.toString().trim().length() > 0 && !RegExp.StringEditRegExp(s.toString().trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
