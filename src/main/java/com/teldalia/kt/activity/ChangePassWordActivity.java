/*
 * Lets a logged-in user change their password. submitPasswordChange checks the old, new and
 * confirmation fields in a fixed order. It then shows a private progress dialog and queues a
 * change-password packet on the socket connection rather than sending a KtAction. A receiver for
 * "com.teldalia.kt.passwordchange" is registered alongside BaseActivity's own receiver. When
 * NoticeSuccess gets an EditPassWordAction, it clears stored credentials and the session, turns
 * off socket state, stops both background services and returns to LoginActivity. Three text
 * watchers cap each field's typed length.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.EditPassWordAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView titleBackButton;
    private TextView titleText;
    
    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;
    private TextView changeButton;
    /**
     * Separate from BaseActivity's progressDialog, so dismissDialogs never closes it; onDestroy
     * dismisses it if it is still showing.
     */
    CustomProgressDialog changeProgressDialog;
    
    /**
     * Registered in onCreate and unregistered in onDestroy; the receiver is given this activity so
     * it can act on the screen.
     */
    BroadcastReceiver passwordChangeReceiver = new PasswordChangeReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // initViews must run before setListeners, because the listeners attach to the views it
        // looks up.
        initViews();
        registerReceivers();
        setListeners();
    }
    
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.passwordchange");
        
        registerReceiver(passwordChangeReceiver, filter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CP");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("CP");
        MobclickAgent.onPause(this);
    }
    
    protected void onDestroy() {
        super.onDestroy();
        if (changeProgressDialog != null && changeProgressDialog.isShowing()) {
            changeProgressDialog.dismiss();
        }
        unregisterReceiver(passwordChangeReceiver);
    }
    
    private void initViews() {
        titleBackButton = (ImageView) findViewById(R.id.ivTitleBtnLeftButton);
        titleText = (TextView) findViewById(R.id.ivTitleName);
        titleText.setText(R.string.change_password);
        titleBackButton.setVisibility(View.VISIBLE);
        titleBackButton.setOnClickListener(this);
        
        oldPasswordEt = (EditText) findViewById(R.id.old_password_Et);
        // Each password field gets the default typeface and masked display set in code.
        oldPasswordEt.setTypeface(Typeface.DEFAULT);
        oldPasswordEt.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordEt = (EditText) findViewById(R.id.new_password_Et);
        newPasswordEt.setTypeface(Typeface.DEFAULT);
        newPasswordEt.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordEt = (EditText) findViewById(R.id.confirm_password_Et);
        confirmPasswordEt.setTypeface(Typeface.DEFAULT);
        confirmPasswordEt.setTransformationMethod(new PasswordTransformationMethod());
        
        changeButton=(TextView) findViewById(R.id.change_password_tv);
    }
    
    private void setListeners() {
        changeButton.setOnClickListener(this);
        
        oldPasswordEt.addTextChangedListener(new OldPasswordWatcher());
        newPasswordEt.addTextChangedListener(new NewPasswordWatcher());
        confirmPasswordEt.addTextChangedListener(new ConfirmPasswordWatcher());
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.change_password_tv) {
            submitPasswordChange();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            goBack();
        }
    }
    
    final void goBack()
    {
        finish();
    }
    
    /**
     * Checks stop at the first failure, each with its own toast. The old password must be 6 to 20
     * characters and pass RegExp.PassWordRegExp, and the new one likewise. The new one must then
     * differ from the old. The confirmation is checked for length and pattern, and must equal the
     * new one. For example, a five-character old password stops at change_pass_oldhint before the
     * new field is read.
     */
    private void submitPasswordChange() {        
        String oldpassword=oldPasswordEt.getText().toString().trim();
        // A length outside 6 to 20 gives the field-specific hint; a length in range that fails the
        // pattern gives the shared edit_hint_password text.
        if (oldpassword.length() > 0 && oldpassword.length() >= 6 && oldpassword.length() <= 20) {
            if (!RegExp.PassWordRegExp(oldpassword)) {
                Toast.makeText(ChangePassWordActivity.this,
                        getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(ChangePassWordActivity.this, getString(R.string.change_pass_oldhint), Toast.LENGTH_SHORT).show();
            return;
        }
        String newpassword=newPasswordEt.getText().toString().trim();
        if (newpassword.length() > 0 && newpassword.length() >= 6 && newpassword.length() <= 20) {
            if (!RegExp.PassWordRegExp(newpassword)) {
                Toast.makeText(ChangePassWordActivity.this,
                        getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(ChangePassWordActivity.this, getString(R.string.change_pass_newhint), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are already trimmed, so passwords that differ only in outer spaces count as
        // equal.
        if(oldpassword.equals(newpassword))
        {
            Toast.makeText(ChangePassWordActivity.this, getString(R.string.change_pass_oldnew), Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmpassword=confirmPasswordEt.getText().toString().trim();
        if (confirmpassword.length() > 0 && confirmpassword.length() >= 6 && confirmpassword.length() <= 20) {
            if (!RegExp.PassWordRegExp(confirmpassword)) {
                Toast.makeText(ChangePassWordActivity.this,
                        getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(ChangePassWordActivity.this, getString(R.string.change_pass_rehint), Toast.LENGTH_SHORT).show();
            return;
        }
        if(!newpassword.equals(confirmpassword))
        {
            Toast.makeText(ChangePassWordActivity.this, getString(R.string.change_pass_renew), Toast.LENGTH_SHORT).show();
            return;
        }
        // The request goes over the long socket through SocketManager, so this screen shows its
        // own dialog rather than one from sendMessage; the packet takes the new password first,
        // then the old.
        if(oldpassword.length()>0&&newpassword.length()>0&&confirmpassword.length()>0)
        {
            changeProgressDialog = new CustomProgressDialog(ChangePassWordActivity.this);
            changeProgressDialog.setLoadingImage(R.drawable.refresh_normal);
            changeProgressDialog.setTipText(getString(R.string.sending_msg_change_password));
            changeProgressDialog.show();

            SocketManager.addChangePasswordPkg(newpassword, oldpassword);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen even while a change is pending; the private dialog is closed in
        // onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void NoticeSuccess(KtAction action) {
        // Closes only BaseActivity's tracked dialogs, not changeProgressDialog.
        dismissDialogs();
        // Only EditPassWordAction leads to the logout sequence below; other actions reach only the
        // empty base hook.
        if (action instanceof EditPassWordAction) {
            showMessage(action.getKtMessage().getResDesc());
            // Empty strings are passed for the "password" and "socket_pass" keys, together with
            // SocketManager.loginMethod.
            Utils.setSharedPreferencesAll(this, new String[] { "", "" },
                    new String[] { "password",
                            "socket_pass" }, SocketManager.loginMethod);
            LoveSdk.getLoveSdk().clearSession();
            // The socket flags and enableConn are cleared before the services are stopped, so
            // anything reading them during shutdown already sees them off.
            SocketManager.isRunning.set(false);
            SocketManager.isConnected.set(false);
            SocketManager.enableConn = false;
            ServiceUtils.stopLoveRoundService(getApplicationContext());
            SocketUtils.stopSocketService(getApplicationContext());
            Intent i = new Intent(ChangePassWordActivity.this,
                    LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoginActivity in
            // the task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            ChangePassWordActivity.this.finish();
        }
            
        super.NoticeSuccess(action);
    }
    
    /**
     * Caps the old-password field by deleting the character just before the cursor once the text
     * is longer than maxLength. lastText keeps the CharSequence handed to beforeTextChanged, and
     * its length is read only later, in afterTextChanged.
     */
    class OldPasswordWatcher implements TextWatcher {
        private CharSequence lastText; 
        private int selStart;
        private int selEnd;
        private final int maxLength = 16;
        @Override
        public void afterTextChanged(Editable text) {
            selStart = oldPasswordEt.getSelectionStart();
            selEnd = oldPasswordEt.getSelectionEnd();
            
            if(lastText.length()>maxLength)
            {
                // With 17 characters and the cursor after the last, the range 16 to 17 is removed,
                // dropping the 17th character.
                text.delete(selStart-1, selEnd);
                int tempSelection = selStart;
                
                // setText fires this watcher again before setSelection runs; the nested call cuts
                // again only while the text is still longer than maxLength.
                oldPasswordEt.setText(text);
                oldPasswordEt.setSelection(tempSelection);
            }
            
        }

        @Override
        public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
            lastText = text;
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
        
    }
    
    /**
     * Same cap and steps as OldPasswordWatcher, applied to the new-password field.
     */
    class NewPasswordWatcher implements TextWatcher {
        private CharSequence lastText; 
        private int selStart;
        private int selEnd;
        private final int maxLength = 16;
        @Override
        public void afterTextChanged(Editable text) {
            selStart = newPasswordEt.getSelectionStart();
            selEnd = newPasswordEt.getSelectionEnd();
            
            if(lastText.length()>maxLength)
            {
                text.delete(selStart-1, selEnd);
                int tempSelection = selStart;
                
                newPasswordEt.setText(text);
                newPasswordEt.setSelection(tempSelection);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
            lastText = text;
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
        
    }
    
    /**
     * Same cap and steps as OldPasswordWatcher, applied to the confirmation field.
     */
    class ConfirmPasswordWatcher implements TextWatcher {
        private CharSequence lastText; 
        private int selStart;
        private int selEnd;
        private final int maxLength = 16;
        @Override
        public void afterTextChanged(Editable text) {
            selStart = confirmPasswordEt.getSelectionStart();
            selEnd = confirmPasswordEt.getSelectionEnd();
            
            if(lastText.length()>maxLength)
            {
                text.delete(selStart-1, selEnd);
                int tempSelection = selStart;
                
                confirmPasswordEt.setText(text);
                confirmPasswordEt.setSelection(tempSelection);
            }            
        }

        @Override
        public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
            lastText = text;
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
        
    }    

}
