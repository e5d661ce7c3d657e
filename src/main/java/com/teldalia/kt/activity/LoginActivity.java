/*
 * Runs the account login screen. It builds the title bar, name and password fields and buttons,
 * and refills the last saved account on each resume. On a login tap it checks the input and the
 * network, shows a progress dialog, stores the credentials in shared preferences under
 * SocketManager.loginMethod and asks LoveSdk to log in, with a CLOSE_SOCKET message posted to the
 * LoginHandler thirty seconds later. Two text watchers cap the name at 20 and the password at 16
 * characters. The LoginReceiver registered in onCreate is unregistered in onDestroy, so those two
 * steps must stay paired.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.DES;
import com.teldalia.kt.utils.Encrypt;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.OauthPassword;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "LoginActivity";
    /**
     * Registered in registerLoginReceiver and unregistered in onDestroy with this same instance.
     */
    BroadcastReceiver receiver = new LoginReceiver(this);
    /**
     * Receives the delayed CLOSE_SOCKET message that doLogin posts.
     */
    Handler handler = new LoginHandler(this);
    /**
     * Created anew on each login attempt in doLogin, so it is null until the first attempt; every
     * dismiss path checks for null first.
     */
    CustomProgressDialog loginProgressDialog;
    private ImageView titleLeftButton;
    private TextView titleName;
    private Intent intent;
    EditText nameEdit;
    EditText passwordEdit;
    private TextView loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private TextView qqButton;
    private TextView wxButton;
    private TextView sinaButton;
    public static final int OPEN_SOCKET = 1002;
    public static final int CLOSE_SOCKET = 1001;
    /**
     * Set by loginByQq to the third-party uid and source account; empty strings until then.
     */
    String uid = "";
    String source = "";
    public static final String TYPE_DF = "1";
    public static final String TYPE_WX = "2";
    public static final String TYPE_QQ = "3";
    public static final String TYPE_WB = "4";
    public static final String TYPE_MOBILE = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initListeners();

        registerReceivers();
        // onDestroy unregisters this receiver, and unregisterReceiver throws
        // IllegalArgumentException if this registration never happened.
        registerLoginReceiver();


    }

    private void registerReceivers() {
    }

    private void initViews() {
        titleLeftButton = (ImageView) findViewById(R.id.ivTitleBtnLeftButton);
        titleName = (TextView) findViewById(R.id.ivTitleName);
        titleName.setText(R.string.login_title);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.login_editname);
        passwordEdit = (EditText) findViewById(R.id.login_editpw);

        loginButton = (TextView) findViewById(R.id.login_btn_login);
        registerButton = (TextView) findViewById(R.id.login_btn_register);
        forgetPasswordButton = (TextView) findViewById(R.id.login_btn_forgetpw);
        qqButton = (TextView) findViewById(R.id.login_btn_qq);
        wxButton = (TextView) findViewById(R.id.login_btn_wx);
        sinaButton = (TextView) findViewById(R.id.login_btn_sina);
        // The watchers read nameEdit and passwordEdit directly, so both fields must be assigned
        // before the listeners are attached.
        nameEdit.addTextChangedListener(new NameWatcher());
        passwordEdit.addTextChangedListener(new PasswordWatcher());
        // Hides the third-party login row, so the QQ, WeChat and Sina buttons are not visible even
        // though they get click listeners.
        findViewById(R.id.other_login_ll).setVisibility(View.GONE);
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.connect");
        filter.addAction("com.teldalia.kt.wearerquery");
        // Only the connect and wearer-query actions reach the LoginReceiver from this screen.
        registerReceiver(receiver, filter);
    }

    private void initListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
    }

    /**
     * Refills the fields from values saved by saveLoginInfo or loginByQq, unless LoveSdk reports
     * autofill disabled. A password is loaded only when a saved name exists. It is passed through
     * DES with the shared code key, and if that throws an Error, Encrypt.decryptPwd handles it
     * instead. The caret is then moved to the end of each field.
     */
    private void loadSavedAccount() {
        if (!LoveSdk.getLoveSdk().isAutoFillDisabled()) {
            String current_name = Utils.getStringSharedPreferences(LoginActivity.this, "key_nameex", SocketManager.loginMethod);
            if (null != current_name && current_name.length() > 0) {
                nameEdit.setText(current_name);
                String current_password = Utils.getStringSharedPreferences(LoginActivity.this, "password", SocketManager.loginMethod);

                if (null != current_password && current_password.length() > 0) {
                    try {
                        // Uses the opposite mode string from saveLoginInfo, which wrote this value
                        // with "DECODE".
                        current_password = new DES().crypt(current_password, "ENCODE", DES.getCodeKey());
                    } catch (Error e) {

                        // Only an Error triggers this fallback; an Exception from DES is not
                        // caught and would reach onResume.
                        String oldPassword = Encrypt.decryptPwd(current_password);
                        current_password = oldPassword;

                    }
                }
                passwordEdit.setText(current_password);
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
            }
            nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from RegisterActivity or ForgetPassWordActivity
        // refills the fields from whatever is saved at that moment.
        loadSavedAccount();

        /**Umeng统计SDK 页面统计*/
        MobclickAgent.onPageStart("DL");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the "DL" page span opened in onResume; the two page names must match for the
        // analytics SDK to pair them.
        MobclickAgent.onPageEnd("DL");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: login, register and forgot-password open their flows, and the
        // left title button closes the screen.
        if (v.getId() == R.id.login_btn_login) {
            doLogin();
        } else if (v.getId() == R.id.login_btn_register) {
            openRegister();
        } else if (v.getId() == R.id.login_btn_forgetpw) {
            openForgetPassword();
        } else if (v.getId() == R.id.login_btn_qq) {
        } else if (v.getId() == R.id.login_btn_wx) {

        } else if (v.getId() == R.id.login_btn_sina) {
            loginBySina();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            openRegister();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        }
    }

    private void dismissProgressDialog() {
        // Skips dismissing while the activity is finishing, and guards against the dialog never
        // having been created.
        if (!isFinishing() && loginProgressDialog != null && loginProgressDialog.isShowing()) {
            loginProgressDialog.dismiss();
        }
    }


    private void closeActivity() {
        finish();
    }

    private void openRegister() {
        intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    private void openForgetPassword() {
        intent = new Intent(LoginActivity.this, ForgetPassWordActivity.class);
        startActivity(intent);

    }

    /**
     * Checks the trimmed input in order: an empty name shows the name hint and stops, an empty
     * password shows the password hint, and no network shows an error. Only then does it show the
     * dialog, clear the exit flag, save the credentials and call login. saveLoginInfo runs before
     * login, which is passed an empty string rather than the typed values. Example: name "  bob "
     * with password "x" is saved as "bob".
     */
    private void doLogin() {
        String username = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (username.length() <= 0) {
            Toast.makeText(LoginActivity.this, this.getString(R.string.login_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() <= 0) {
            Toast.makeText(LoginActivity.this, this.getString(R.string.login_pass_hint), Toast.LENGTH_SHORT).show();


        } else {
            if (!SocketUtils.hasNetwork(this)) {
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                return;
            }
            loginProgressDialog = new CustomProgressDialog(LoginActivity.this).withIcon(R.drawable.refresh_normal).withMessage(this.getString(R.string.logining));
            // The dialog is not shown on a finishing activity, where adding a window would fail.
            if (!isFinishing()) {
                loginProgressDialog.show();
            }
            // Marks the app as not exited before the login starts.
            PreferenceUtil.setExitState(getApplicationContext(), false);
            saveLoginInfo();
            LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);
            // 30 * 1000 gives a 30,000 ms delay after the login call.
            handler.sendEmptyMessageDelayed(CLOSE_SOCKET, 30 * 1000);
        }

    }

    @Override
    public void NoticeSuccess(KtAction action) {
        super.NoticeSuccess(action);
        if (action instanceof OldRegisterAction) {
            LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);
        }
    }

    /**
     * Writes the trimmed name under key_nameex and the encoded password under both password and
     * socket_pass, then sets source to an empty string so an earlier third-party source is
     * cleared. The password is encoded with DES in "DECODE" mode, or by Encrypt.encryptPwd if DES
     * throws an Error. Any Exception, such as an unsupported encoding, is swallowed, so a failed
     * save leaves the earlier values while doLogin still goes on to call login.
     */
    private void saveLoginInfo() {
        try {
            String username = nameEdit.getText().toString().trim();
            // Decodes the platform-default bytes as UTF-8; where the default charset is UTF-8 this
            // yields the same text.
            username = new String(username.getBytes(), "UTF-8");
            String password = passwordEdit.getText().toString().trim();
            String pwdOfdes;
            try {

                pwdOfdes = new DES().crypt(password, "DECODE", DES.getCodeKey());
            } catch (Error e) {
                pwdOfdes = Encrypt.encryptPwd(password);

            }
            Utils.setSharedPreferencesAll(LoginActivity.this, new String[]{username, pwdOfdes, pwdOfdes}, new String[]{"key_nameex", "password", "socket_pass"}, SocketManager.loginMethod);
            Utils.setSharedPreferencesAll(LoginActivity.this, new String[]{""}, new String[]{"source"}, SocketManager.loginMethod);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the DES-encoded uid as the account name together with the source account. Unlike
     * loginByQq, it has no Error fallback and writes no password keys.
     */
    private void saveSourceAccount(String uid, String sourceAccount) {
        DES des = new DES();
        String temp = uid;
        uid = des.crypt(temp, "DECODE", DES.getCodeKey());
        Utils.setSharedPreferencesAll(LoginActivity.this, new String[]{uid, sourceAccount}, new String[]{"key_nameex", "source"}, SocketManager.loginMethod);
    }

    private void loginBySina() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the socket service and finishes. The method then returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SocketUtils.stopSocketService(getApplicationContext());
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to the
        // destroyed activity.
        if (loginProgressDialog != null && loginProgressDialog.isShowing()) {
            loginProgressDialog.dismiss();
        }
        loginProgressDialog = null;
        super.onDestroy();
        // Paired with the registration in registerLoginReceiver.
        unregisterReceiver(receiver);
    }

    /**
     * Caps the name at maxLength characters. When the sequence saved in beforeTextChanged is
     * longer than 20, the range from one before the selection start to the selection end is
     * deleted. The text is then set back, the caret restored and a hint shown. An emptied name
     * also clears the password.
     */
    class NameWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private final int maxLength = 20;

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = nameEdit.getSelectionStart();
            selectionEnd = nameEdit.getSelectionEnd();
            if (temp.length() > maxLength) {
                if (selectionStart - 1 >= 0) {
                    // Example: typing into a full 20-character name with the caret landing at 6
                    // deletes range 5 to 6, removing the new character.
                    s.delete(selectionStart - 1, selectionEnd);
                }
                int tempSelection = selectionStart;
                // setText runs this watcher again; with the text back at the limit, the length
                // check fails and the re-entry stops.
                nameEdit.setText(s);
                nameEdit.setSelection(tempSelection);
                Toast.makeText(LoginActivity.this, getString(R.string.login_name_hint), Toast.LENGTH_SHORT).show();
            }
            // Clearing the name also empties the password, so no password is left without its
            // account.
            if (TextUtils.isEmpty(s.toString())) {
                passwordEdit.setText("");
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Applies the same truncation as NameWatcher with a 16-character limit, and does not clear any
     * other field.
     */
    class PasswordWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private final int maxLength = 16;

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = passwordEdit.getSelectionStart();
            selectionEnd = passwordEdit.getSelectionEnd();
            if (temp.length() > maxLength) {
                if (selectionStart - 1 >= 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                }
                int tempSelection = selectionStart;
                passwordEdit.setText(s);
                passwordEdit.setSelection(tempSelection);
                Toast.makeText(LoginActivity.this, getString(R.string.login_pass_hint), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Derives a password from the third-party uid with OauthPassword.getMD5Psw and encodes it the
     * way saveLoginInfo does. It stores the uid, source and password under the same keys, clears
     * the exit flag and starts the SDK login, then keeps uid and source in the fields.
     */
    private void loginByQq(String uid, String sourceAccount) {
        String pwdOfdes;
        try {

            pwdOfdes = new DES().crypt(OauthPassword.getMD5Psw(uid), "DECODE", DES.getCodeKey());
        } catch (Error e) {
            pwdOfdes = Encrypt.encryptPwd(OauthPassword.getMD5Psw(uid));
        }
        Log.e("login", "QQ uid===" + uid);
        Utils.setSharedPreferencesAll(LoginActivity.this, new String[]{uid, sourceAccount, pwdOfdes, pwdOfdes}, new String[]{"key_nameex", "source", "password", "socket_pass"}, SocketManager.loginMethod);
        PreferenceUtil.setExitState(getApplicationContext(), false);
        LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);
        this.uid = uid;
        this.source = sourceAccount;
    }

    private void onLoginTimeout() {
    }

    private void onLoginCancel() {
    }

}
