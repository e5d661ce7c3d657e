/*
 * Copies each edited family number into the adapter's numberMap. The Integer tag on the row's
 * numberEdit serves as the slot key.
 */
package com.teldalia.kt.loc.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TagTextWatcher implements TextWatcher {

        final SettingFamilyNumActivity.FamilyNumberAdapter       stateHolder;
        final SettingFamilyNumActivity.FamilyNumberHolder        itemHolder;

        TagTextWatcher(SettingFamilyNumActivity.FamilyNumberAdapter stateHolder, SettingFamilyNumActivity.FamilyNumberHolder itemHolder) {
            this.stateHolder = stateHolder;
            this.itemHolder = itemHolder;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (itemHolder.numberEdit.getTag() != null) {
                // slotCount is overwritten with the row's tag on each edit, so after the call it
                // names the slot most recently edited. Rows with no tag are skipped entirely.
                stateHolder.slotCount = (Integer) itemHolder.numberEdit.getTag();
                if (editable != null && !editable.equals("")) {
                    stateHolder.numberMap.put(stateHolder.slotCount, editable.toString());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }
    }
