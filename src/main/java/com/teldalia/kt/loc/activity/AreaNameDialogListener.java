/*
 * Validates the name typed into SettingAreaActivity's name dialog before drawing starts. Confirm
 * stores the text in areaName and accepts only 1 to 10 characters that pass
 * RegExp.StringEditRegExp, then closes the dialog and starts drawing. Cancel restores previousName
 * and keeps drawing when an area already exists, otherwise clears the drawing and reloads the
 * areas.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;

class AreaNameDialogListener implements MyDialog.OnMyDialogListener {
    final SettingAreaActivity activity;

    AreaNameDialogListener(SettingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.areaName = activity.nameDialog.getInputText();
        // Checks run in order: empty, longer than 10, then the pattern; each failure toasts its
        // hint and returns with the dialog open, so a 12-character name gets the length hint.
        if (activity.areaName.length() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.love_area_namehint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.areaName != "" && activity.areaName.length() > 10) {
            Toast.makeText(activity, activity.getString(R.string.love_area_namehint3), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.areaName != "" && activity.areaName.length() <= 10) {
            if (!RegExp.StringEditRegExp(activity.areaName)) {
                Toast.makeText(activity, activity.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
                return;
            } else {

                if (activity.nameDialog.isShowing() && activity.nameDialog != null)
                    activity.nameDialog.dismiss();
                activity.startDrawing();
            }
        }
    }

    @Override
    public void onCancel() {
        if (activity.nameDialog.isShowing() && activity.nameDialog != null) {
            activity.nameDialog.dismiss();
        }
        if (activity.hasArea) {
            activity.areaName = activity.previousName;
            activity.startDrawing();
        } else {
            activity.drawAreaView.clear();
            activity.loadAreas();
        }
    }
}
