package com.teldalia.kt.loc.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter bound to the add-child form.
 */
class DecimalInputFilter implements InputFilter {
    final HandAddChildActivity activity;

    DecimalInputFilter(HandAddChildActivity handAddChildActivity) {
        this.activity = handAddChildActivity;
    }

    // Once the text already has a fractional part, cuts that many characters off the end of new input.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence charSequence2 = null;
        // Empty source means a deletion, and returning null accepts it unchanged.
        if (!"".equals(source.toString())) {
            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                // Equals the length of the existing fractional part; e.g. dest "12.5" and new
                // input "34" gives 1, keeping "3".
                int illegal = (split[1].length() + 1) - 1;
                // If the input is shorter than that count it passes through unchanged.
                if (illegal > 0 && end - illegal >= 0) {
                    charSequence2 = source.subSequence(start, end - illegal);
                }
            }
        }
        return charSequence2;
    }
}
