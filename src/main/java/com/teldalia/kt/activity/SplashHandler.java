/*
 * Drives the splash screen's exit on the main thread. Message 1 dismisses the wait dialog and then
 * checks the help flag in preferences. If the flag is set it opens MainActivity and finishes;
 * otherwise it sets the flag and switches to the guide pager. Message 2 shows the wait dialog and
 * posts message 1 after 30 seconds, so the splash still moves on if no broadcast arrives.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.Utils;
import com.ixdalin.pomokids.R;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (!(this.activity.isFinishing() || this.activity.networkWaitDialog == null || !this.activity.networkWaitDialog.isShowing())) {
                    this.activity.networkWaitDialog.dismiss();
                }
                Intent intent;
                // The flag is read with two different third arguments, 0 and 3; either one being
                // true skips the guide.
                if (Utils.getBooleanSharedPreferences(this.activity, "lovearound_help", 0) || Utils.getBooleanSharedPreferences(this.activity, "lovearound_help", 3)) {
                    Utils.getBooleanSharedPreferences(this.activity, "key_kot", SocketManager.loginMethod);
                    if (!SocketManager.isConnected.get()) {
                        TextUtils.isEmpty(LoveSdk.getLoveSdk().getUuid());
                    }
                    intent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
                // The flag is stored before the guide is shown, so the guide is shown only the
                // first time.
                Utils.setSharedPreferencesAll(this.activity, Boolean.valueOf(true), "lovearound_help", SocketManager.loginMethod);
                this.activity.setContentView(R.layout.layout_guide);
                this.activity.initGuidePages();
                this.activity.guidePager.setAdapter(this.activity.new GuidePagerAdapter());
                this.activity.guidePager.setOnPageChangeListener(this.activity.new GuidePageChangeListener());
                return;
            case 2:
                if (this.activity.isFinishing()) {
                    return;
                }
                // If a wait dialog is already showing, no new dialog or 30-second timeout is
                // posted.
                if (this.activity.networkWaitDialog == null || !this.activity.networkWaitDialog.isShowing()) {
                    this.activity.networkWaitDialog = new CustomProgressDialog(this.activity).setImage(com.teldalia.kt.common.R.drawable.refresh_normal).setMessage(this.activity.getString(com.teldalia.kt.res.R.string.tips_network_waiting));
                    this.activity.networkWaitDialog.show();
                    this.activity.splashHandler.sendEmptyMessageDelayed(1, 30000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
