/*
 * On confirmation, deletes all stored voice records from the database and cleans the app's
 * internal cache and the AMR directory. It then posts a success toast one second later.
 */
package com.teldalia.kt.fragment;

import android.os.Handler;

import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.utils.DataCleanManager;
import com.teldalia.kt.utils.Utils;

class SettingCacheClearListener implements ConfirmDialog.OnBttonClick {
    final SettingFragment fragment;

    SettingCacheClearListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onConfirmClick() {
        LoveAroundDataBase.getInstance(this.fragment.getActivity().getApplicationContext()).deleteAllVoices();
        DataCleanManager.cleanInternalCache(this.fragment.getActivity().getApplicationContext());
        DataCleanManager.cleanCustomCache(Utils.AMR_PATH);
        // new Handler() binds to the calling thread's looper, so the toast runs on that thread
        // after 1000 ms.
        new Handler().postDelayed(new CacheClearToast(this), 1000L);
    }

    @Override
    public void onCancelClick() {
    }
}
