/*
 * On confirmation, shuts the app down. It records the exit state, calls LoveSdk.endSocket, cancels
 * every notification, marks the socket disconnected and clears the UUID, then ends the process.
 */
package com.teldalia.kt.fragment;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.PreferenceUtil;

class SettingExitListener implements ConfirmDialog.OnBttonClick {
    final SettingFragment fragment;

    SettingExitListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onConfirmClick() {
        PreferenceUtil.setExitState(this.fragment.getActivity(), true);
        LoveSdk.endSocket(this.fragment.getActivity().getApplicationContext());
        if (NotifiMessage.mNotificationManager != null) {
            NotifiMessage.mNotificationManager.cancelAll();
        }
        SocketManager.isConnected.set(false);
        LoveSdk.getLoveSdk().setUuid("");
        // System.exit ends the process at once, so every cleanup step must come before this call.
        System.exit(0);
    }

    @Override
    public void onCancelClick() {
    }
}
