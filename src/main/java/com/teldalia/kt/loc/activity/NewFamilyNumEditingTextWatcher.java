/*
 * Checks the family-member name in the first editor after every change and shows a hint when
 * non-blank text fails the RegExp name check. The text is left as typed.
 */
package com.teldalia.kt.loc.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.RegExp;

class NewFamilyNumEditingTextWatcher implements TextWatcher {
    final NewFamilyNumEditingActivity activity;

    NewFamilyNumEditingTextWatcher(NewFamilyNumEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed text of length 0 is skipped, so clearing the field never shows the hint; an
        // invalid name shows it again after each further keystroke.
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
