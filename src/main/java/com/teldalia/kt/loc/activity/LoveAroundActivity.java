/*
 * Opening screen that routes the user or signs in. When the socket is already connected, it opens
 * the map screen if wearers exist, or the scan-code-add screen if not, and finishes. Otherwise it
 * builds the account name from the "username" extra, checks the "email" extra, saves the derived
 * credentials to shared preferences and starts a LoveSdk login behind a progress dialog. Results
 * come back through connectReceiver and the NoticeSuccess/NoticeError callbacks.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.activity.BaseActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.MD5Util;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.DES;
import com.teldalia.kt.utils.Encrypt;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;

public class LoveAroundActivity extends BaseActivity {

    /**
     * MD5 of accountName; stays null when the username extra is absent.
     */
    String hashedName;
    String email;
    String accountName;
    CustomProgressDialog loginProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovearound);
        registerReceivers();
        // This runs even after registerReceivers() has called finish(), so connectReceiver is
        // always registered and the unregister call in onDestroy() has a match.
        registerReceivers2();
    }

    private void registerReceivers() {
        if (SocketManager.isConnected.get()) {
            Intent intent;
            if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                intent = new Intent(LoveAroundActivity.this, LocationAMapActivity.class);
            } else {
                intent = new Intent(LoveAroundActivity.this, ScanCodeAddActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if (b.containsKey("username")) {
                    // Account names carry the fixed "tailand_" prefix; the hash below is taken
                    // over the prefixed name.
                    accountName = "tailand_" + b.getString("username");
                    hashedName = MD5Util.toMD5(accountName);
                    if (TextUtils.isEmpty(accountName) || accountName.length() < 6) {
                        Toast.makeText(LoveAroundActivity.this, getString(R.string.edit_hint_name), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }

                b.containsKey("password");

                if (b.containsKey("email")) {
                    email = b.getString("email");
                    // A missing or malformed email aborts with a hint toast and closes the screen.
                    if (TextUtils.isEmpty(email) || !RegExp.EmailRegExp(email)) {
                        Toast.makeText(LoveAroundActivity.this, getString(R.string.edit_hint_email), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }

                //登陆
                performLogin();
            } else {
                Toast.makeText(LoveAroundActivity.this, getString(R.string.edit_hint_name), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
    }

    /**
     * Uses the MD5 name when present, otherwise the plain account name.
     */
    private void performLogin() {
        String nameParam;
        if (TextUtils.isEmpty(hashedName)) {
            nameParam = accountName;
        } else {
            nameParam = hashedName;
        }

        String passwordFromCache;
        // The password comes from DES-decoding the name parameter; only a thrown Error, not an
        // Exception, switches to Encrypt.encryptPwd().
        try {
            DES des = new DES();
            passwordFromCache = des.crypt(nameParam, "DECODE", DES.getCodeKey());
        } catch (Error e) {
            passwordFromCache = Encrypt.encryptPwd(nameParam);
        }
        // The same derived value is saved under both "password" and "socket_pass", next to the
        // account name.
        Utils.setSharedPreferencesAll(LoveAroundActivity.this,
                new String[]{this.accountName, passwordFromCache, passwordFromCache},
                new String[]{"key_nameex", "password", "socket_pass"},
                SocketManager.loginMethod);

        LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);

        loginProgressDialog = new CustomProgressDialog(LoveAroundActivity.this).setImage(R.drawable.refresh_normal);
        // show() is skipped while the activity is finishing, since a dialog shown on a finishing
        // activity has no window to attach to.
        if (!isFinishing()) loginProgressDialog.show();
    }

    /**
     * Created when the activity is constructed, so it exists before registerReceivers2() registers
     * it for connect and wearer-query broadcasts.
     */
    BroadcastReceiver connectReceiver = new LoveAroundConnectReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectReceiver);
        // Dismisses a dialog still showing, then drops the reference so it does not keep the
        // destroyed activity alive.
        if (loginProgressDialog != null && loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
        loginProgressDialog = null;
    }

    private void registerReceivers2() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.connect");
        intentFilter.addAction("com.teldalia.kt.wearerquery");
        registerReceiver(connectReceiver, intentFilter);
    }

    @Override
    public void NoticeSuccess(KtAction actionUnitInfo) {
        super.NoticeSuccess(actionUnitInfo);
        if (actionUnitInfo instanceof OldRegisterAction) {
            // the refused login (E105) cleared the stored password: store it again for the new login
            loginProgressDialog.dismiss();
            // performLogin() creates and shows a new dialog, which is why the old one is dismissed
            // first.
            performLogin();
        }
    }

    @Override
    public void NoticeError(KtAction actionUnitInfo, int resultType) {
        if (!isFinishing())
            if (loginProgressDialog != null && loginProgressDialog.isShowing())
                loginProgressDialog.dismiss();
        // Shows the server's result description, then closes the screen on any error.
        showMessage(actionUnitInfo.getKtMessage().getResDesc());
        finish();
    }
}
