/*
 * Listens during the splash screen for connect and wearer-query broadcasts and decides when the
 * splash moves on. A connect with status "0" stores the login type from preferences and shows a
 * network-wait dialog. A connect with any other status, or a wearer query with status "0", posts
 * message 1 to splashHandler after 500 ms. Every wearer-query broadcast dismisses the wait dialog
 * if it is showing.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.R;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.Utils;

class SplashConnectReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    SplashConnectReceiver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.connect".equals(action)) {
            if ("0".equals(intent.getStringExtra("status"))) {
                Log.e("splash", "sucess" + LoveSdk.getLoveSdk().getUuid());
                String stringSharedPreferences = Utils.getStringSharedPreferences(this.activity, "source", SocketManager.loginMethod);
                // An empty stored source falls back to login type 1; a non-numeric value makes
                // parseInt throw NumberFormatException.
                LoveAroundApp.setLoginType(Integer.parseInt(TextUtils.isEmpty(stringSharedPreferences) ? "1" : stringSharedPreferences));
                if (this.activity.isFinishing()) {
                    return;
                }
                // A new dialog is only built when none is showing, so repeated connect broadcasts
                // do not stack dialogs.
                if (this.activity.networkWaitDialog == null || !this.activity.networkWaitDialog.isShowing()) {
                    this.activity.networkWaitDialog = new CustomProgressDialog(this.activity).setImage(com.teldalia.kt.common.R.drawable.refresh_normal).setMessage(this.activity.getString(R.string.tips_network_waiting));
                    this.activity.networkWaitDialog.show();
                    return;
                }
                return;
            }
            // Any connect status other than "0", including a missing extra, still advances the
            // splash after half a second.
            this.activity.splashHandler.sendEmptyMessageDelayed(1, 500);
        } else if ("com.teldalia.kt.wearerquery".equals(action)) {
            if ("0".equals(intent.getStringExtra("status"))) {
                this.activity.splashHandler.sendEmptyMessageDelayed(1, 500);
            }
            // Runs for every wearer-query result, whatever its status, so the wait dialog never
            // outlives the query.
            if (!this.activity.isFinishing() && this.activity.networkWaitDialog != null && this.activity.networkWaitDialog.isShowing()) {
                this.activity.networkWaitDialog.dismiss();
            }
        }
    }
}
