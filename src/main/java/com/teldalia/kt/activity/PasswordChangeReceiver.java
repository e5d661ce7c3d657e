/*
 * Handles the password-change result broadcast for ChangePassWordActivity. The progress dialog is
 * dismissed first. On status 0 the stored passwords are blanked, the SDK session and socket flags
 * are reset, both background services are stopped, and LoginActivity is started before this screen
 * goes back. Any other status shows the server message if one arrived.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.utils.Utils;

class PasswordChangeReceiver extends BroadcastReceiver {
    final ChangePassWordActivity activity;

    PasswordChangeReceiver(ChangePassWordActivity changePassWordActivity) {
        this.activity = changePassWordActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are read before the action check, but only the passwordchange action uses
        // them.
        String msg = intent.getStringExtra("msg");
        String status = intent.getStringExtra("status");
        if (intent.getAction().equals("com.teldalia.kt.passwordchange")) {
            if (this.activity.changeProgressDialog != null && this.activity.changeProgressDialog.isShowing()) {
                this.activity.changeProgressDialog.dismiss();
            }
            if (status.equals("0")) {
                Toast.makeText(this.activity, R.string.change_success, Toast.LENGTH_LONG).show();
                Utils.setSharedPreferencesAll(this.activity, new String[]{"", ""}, new String[]{"password", "socket_pass"}, SocketManager.loginMethod);
                LoveSdk.getLoveSdk().clearSession();
                // All three socket flags are reset before the services stop, so the socket state
                // reads as disconnected when the login screen opens.
                SocketManager.isRunning.set(false);
                SocketManager.isConnected.set(false);
                SocketManager.enableConn = false;
                ServiceUtils.stopLoveRoundService(this.activity.getApplicationContext());
                SocketUtils.stopSocketService(this.activity.getApplicationContext());
                Intent intent2 = new Intent(this.activity, LoginActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent2);
                // goBack runs after startActivity, so the login screen is launched before this
                // activity leaves.
                this.activity.goBack();
            } else if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
