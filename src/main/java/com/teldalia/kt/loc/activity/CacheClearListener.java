/*
 * Handles confirm on a cache-clear dialog for GetMoreActivity2. It deletes all stored voice
 * records from the local database, empties the app's internal cache and then empties the AMR
 * recording directory. Cancel does nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.utils.DataCleanManager;
import com.teldalia.kt.utils.Utils;

class CacheClearListener implements ConfirmDialog.OnBttonClick {
    final GetMoreActivity2 activity;

    CacheClearListener(GetMoreActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        LoveAroundDataBase.getInstance(activity.getApplicationContext()).deleteAllVoices();
        DataCleanManager.cleanInternalCache(activity.getApplicationContext());
        //删除amr录音文件
        DataCleanManager.cleanCustomCache(Utils.AMR_PATH);
    }

    @Override
    public void onCancelClick() {}
}
