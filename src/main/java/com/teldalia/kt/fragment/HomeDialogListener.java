/*
 * Handles the home dialog's buttons. Confirm opens HandAddChildActivity in edit mode for the
 * fragment's wearer, and both buttons dismiss the dialog if it is showing.
 */
package com.teldalia.kt.fragment;

import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.activity.HandAddChildActivity;
import com.teldalia.kt.res.MyDialog;

class HomeDialogListener implements MyDialog.OnMyDialogListener {
    final HomeFragment fragment;

    HomeDialogListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onConfirm() {
        // The wearer is matched by name across the list, and the last matching position wins. With
        // no match, index stays 0, so the first wearer is the one edited.
        int index = 0;
        for (int i = 0; i < LoveSdk.getLoveSdk().getWearers().size(); i++) {
            if (this.fragment.wearer.name.equals(LoveSdk.getLoveSdk().getWearers().get(i).name)) {
                index = i;
            }
        }
        Intent intent = new Intent(this.fragment.getActivity(), HandAddChildActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("isEdit", true);
        this.fragment.startActivity(intent);
        if (!(this.fragment.dialog == null || !this.fragment.dialog.isShowing() || this.fragment.dialog == null)) {
            this.fragment.dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if (!(this.fragment.dialog == null || !this.fragment.dialog.isShowing() || this.fragment.dialog == null)) {
            this.fragment.dialog.dismiss();
        }
    }
}
