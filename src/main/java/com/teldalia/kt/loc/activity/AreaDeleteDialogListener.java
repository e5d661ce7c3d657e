/*
 * Answers the confirm dialog raised by AreaMenuClickListener: both buttons close that dialog, and
 * confirm also queues a socket request deleting the area whose id SettingAreaActivity holds in
 * areaId.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.MyDialog;

class AreaDeleteDialogListener implements MyDialog.OnMyDialogListener {
    final AreaMenuClickListener menu;

    AreaDeleteDialogListener(AreaMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onConfirm() {
        if (menu.dialog.isShowing() && menu.dialog != null) {
            menu.dialog.dismiss();
        }
        SocketManager.addAlertAreaDelPkg(menu.activity.areaId);
    }

    @Override
    public void onCancel() {
        if (menu.dialog.isShowing() && menu.dialog != null) {
            menu.dialog.dismiss();
        }
    }
}
