/*
 * Shows a short success toast when run, taking both the context and the message string from the
 * owning cache-clear listener's fragment.
 */
package com.teldalia.kt.fragment;

import android.widget.Toast;

import com.teldalia.kt.res.R;

class CacheClearToast implements Runnable {
    final SettingCacheClearListener owner;

    CacheClearToast(SettingCacheClearListener settingCacheClearListener) {
        this.owner = settingCacheClearListener;
    }

    public void run() {
        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.operation_succ), Toast.LENGTH_SHORT).show();
    }
}
