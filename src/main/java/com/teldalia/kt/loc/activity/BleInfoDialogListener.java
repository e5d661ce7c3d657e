/*
 * Handles the two buttons of a confirmation dialog shown over ActivityShowBleInfo. Confirm does
 * nothing, and cancel sets the static BluetoothLeService.hasReminded flag to true.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.service.BluetoothLeService;
import com.teldalia.kt.res.ConfirmDialog;

/**
 * 蓝牙信息提示对话框监听器
 */
class BleInfoDialogListener implements ConfirmDialog.OnBttonClick {
    final ActivityShowBleInfo activity;

    BleInfoDialogListener(ActivityShowBleInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
    }

    @Override
    public void onCancelClick() {
        BluetoothLeService.hasReminded = true;
    }

}
