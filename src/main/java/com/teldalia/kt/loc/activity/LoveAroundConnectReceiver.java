/*
 * Turns the socket layer's login and wearer-list broadcasts into navigation for the login screen.
 * A login reply either succeeds quietly or ends in one of several failure paths that stop
 * reconnection and close the screen, while one error code starts registration instead. A later
 * successful wearer query picks the next screen by whether the SDK already holds any wearers. All
 * state lives on the owning activity and in the static connection flag on SocketManager.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;

/**
 * Listens for login results on "com.teldalia.kt.connect" and wearer-list results on
 * "com.teldalia.kt.wearerquery", and routes the activity from them.
 */
class LoveAroundConnectReceiver extends BroadcastReceiver {
    /**
     * Owning activity, whose dialog, account fields and lifecycle each branch reads or changes.
     */
    final LoveAroundActivity activity;

    LoveAroundConnectReceiver(LoveAroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Login results arrive with a "status" code and an optional "msg"; "0" means success and
        // the other codes pick the failure path below.
        if (intent.getAction().equals("com.teldalia.kt.connect")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            if ("0".equals(status)) {
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                // On success the "key_kot" preference is cleared to false and the login type is
                // restored from the stored "source" preference.
                Utils.setSharedPreferencesAll(context, Boolean.valueOf(false), "key_kot", SocketManager.loginMethod);
                String source = Utils.getStringSharedPreferences(this.activity, "source", SocketManager.loginMethod);
                // An empty or missing source falls back to "1"; a stored value that is not an
                // integer would make Integer.parseInt throw here.
                LoveAroundApp.setLoginType(Integer.parseInt(TextUtils.isEmpty(source) ? "1" : source));
                PreferenceUtil.setExitState(this.activity.getApplicationContext(), false);
            } else if ("E108".equals(status)) {
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                // Clearing enableConn stops the socket layer from reconnecting with the rejected
                // password before the screen closes.
                SocketManager.enableConn = false;
                Toast.makeText(this.activity, this.activity.getString(R.string.login_pwd_err), Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else if ("E105".equals(status) && !TextUtils.isEmpty(this.activity.accountName)) {
                SocketManager.enableConn = false;
                // The progress dialog is left open on this path, since registration continues the
                // flow rather than ending it.
                OldRegisterAction registerAction = new OldRegisterAction(this.activity, this.activity, this.activity.accountName, this.activity.hashedName, this.activity.email, "1");
                registerAction.sendMessage(false, "");
            } else {
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                SocketManager.enableConn = false;
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else if ("com.teldalia.kt.wearerquery".equals(intent.getAction())) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status) && !"tailand".equals("C003")) {
                Intent intentTemp;
                // With at least one wearer the map screen opens, otherwise the scan screen for
                // adding a device; the login screen finishes either way.
                if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                    intentTemp = new Intent(this.activity, LocationAMapActivity.class);
                }else {
                    intentTemp = new Intent(this.activity, ScanCodeAddActivity.class);
                }
                this.activity.startActivity(intentTemp);
                this.activity.finish();
            }

        }
    }
}
