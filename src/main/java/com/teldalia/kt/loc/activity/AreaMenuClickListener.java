/*
 * Handles the bottom menu of SettingAreaActivity, closing it on every tap. Delete opens a confirm
 * dialog answered by AreaDeleteDialogListener, which reaches back through this object's dialog and
 * activity fields; edit marks the area as new, clears the drawing and opens the name dialog.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class AreaMenuClickListener implements View.OnClickListener {
    MyDialog dialog;
    final SettingAreaActivity activity;

    AreaMenuClickListener(SettingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.areaMenu.dismiss();
        if (view.getId() == R.id.btommenu_btn_deleted) {
            dialog = new MyDialog(activity).showMessageDialog(activity.getString(R.string.dialog_title), activity.getString(R.string.love_area_deleted));
            dialog.setOnMyDialogListener(new AreaDeleteDialogListener(this));
            dialog.show();
        } else if (view.getId() == R.id.btommenu_btn_edit) {
            activity.areaMenu.dismiss();
            activity.isNewArea = true;
            activity.clearDrawing();
            activity.showNameDialog();
        }
    }
}
