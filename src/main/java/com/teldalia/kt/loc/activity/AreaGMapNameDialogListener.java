/*
 * Validates the area name typed into SettingAreaGMapActivity's name dialog. Confirm stores the
 * text in areaKey and accepts it only if it is 1 to 10 characters long and passes
 * RegExp.StringEditRegExp; then it closes the dialog and enters set mode. Cancel restores areaName
 * and enters set mode when an area exists, or else clears the drawing and returns to the area
 * view.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;

class AreaGMapNameDialogListener implements MyDialog.OnMyDialogListener {
    final SettingAreaGMapActivity activity;

    AreaGMapNameDialogListener(SettingAreaGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.areaKey = activity.nameDialog.getInputText();
        // Each failed check shows its own hint and returns with the dialog still open, so the user
        // can retry; for example an 11-character name gets the length hint.
        if (activity.areaKey.length() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.love_area_namehint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.areaKey != "" && activity.areaKey.length() > 10) {
            Toast.makeText(activity, activity.getString(R.string.love_area_namehint3), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.areaKey != "" && activity.areaKey.length() <= 10) {
            if (!RegExp.StringEditRegExp(activity.areaKey)) {
                Toast.makeText(activity, activity.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
                return;
            } else {

                if (activity.nameDialog.isShowing() && activity.nameDialog != null)
                    activity.nameDialog.dismiss();
                activity.enterSetMode();
            }
        }
    }

    @Override
    public void onCancel() {
        if (activity.nameDialog.isShowing() && activity.nameDialog != null) {
            activity.nameDialog.dismiss();
        }
        if (activity.hasArea) {
            activity.areaKey = activity.areaName;
            activity.enterSetMode();
        } else {
            activity.drawAreaView.clear();
            activity.showAreaState();
        }
    }
}
