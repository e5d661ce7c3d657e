/*
 * Reacts to connection and wearer-query broadcasts while the login activity is open. A connect
 * broadcast with status 0 dismisses the progress dialog, clears the key_kot flag, sets the app
 * login type from the saved source and clears the exit state. E108 and the other failures disable
 * reconnection, keep the typed name, blank the stored passwords and show a toast. E105 with a
 * known uid and source instead falls back to registering through OldRegisterAction. A wearer query
 * with status 0 shows a success toast and closes the activity.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.OauthPassword;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;

class LoginReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginReceiver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.connect")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            if ("0".equals(status)) {
                // The dismissal is guarded so that a finishing activity, or a dialog that was
                // never created or is already hidden, is left alone.
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                Utils.setSharedPreferencesAll(context, Boolean.valueOf(false), "key_kot", SocketManager.loginMethod);
                String sourcestr = Utils.getStringSharedPreferences(this.activity, "source", SocketManager.loginMethod);
                // An empty or missing saved source falls back to "1"; for example, a stored "2"
                // sets login type 2.
                LoveAroundApp.setLoginType(Integer.parseInt(TextUtils.isEmpty(sourcestr) ? "1" : sourcestr));
                PreferenceUtil.setExitState(this.activity.getApplicationContext(), false);
            } else if ("E108".equals(status)) {
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                SocketManager.enableConn = false;
                String nameEx = this.activity.nameEdit.getText().toString().trim();
                // Saves the trimmed name under key_nameex and empty strings under password and
                // socket_pass, with the two arrays matched by index.
                Utils.setSharedPreferencesAll(this.activity, new String[]{nameEx, "", ""}, new String[]{"key_nameex", "password", "socket_pass"}, SocketManager.loginMethod);
                this.activity.passwordEdit.setText("");
                Toast.makeText(this.activity, this.activity.getString(R.string.login_pwd_err), Toast.LENGTH_SHORT).show();
            } else if ("E105".equals(status) && !TextUtils.isEmpty(this.activity.uid) && !TextUtils.isEmpty(this.activity.source)) {
                SocketManager.enableConn = false;
                // The password passed here is derived from the uid through the MD5 helper, and the
                // progress dialog stays up while registration runs.
                new OldRegisterAction(this.activity, this.activity, this.activity.uid, OauthPassword.getMD5Psw(this.activity.uid), this.activity.source).sendMessage(false, "");
            } else {
                if (!this.activity.isFinishing() && this.activity.loginProgressDialog != null && this.activity.loginProgressDialog.isShowing()) {
                    this.activity.loginProgressDialog.dismiss();
                }
                SocketManager.enableConn = false;
                String nameEx2 = this.activity.nameEdit.getText().toString().trim();
                Utils.setSharedPreferencesAll(this.activity, new String[]{nameEx2, "", ""}, new String[]{"key_nameex", "password", "socket_pass"}, SocketManager.loginMethod);
                this.activity.passwordEdit.setText("");
                // When the language string contains "es", the server message is replaced with a
                // fixed Spanish text.
                if (Utils.getLanguage().indexOf("es") != -1) {
                    msg = "Error ¡Usuario no existe!";
                }
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if ("com.teldalia.kt.wearerquery".equals(intent.getAction()) && "0".equals(intent.getStringExtra("status"))) {
            Toast.makeText(this.activity, this.activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }
}
