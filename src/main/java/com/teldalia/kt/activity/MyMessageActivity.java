/*
 * Shows the signed-in user's profile and lets the user edit the name and email or open a
 * phone-number change screen. onCreate wires the title bar and fields, locks the inputs, then
 * requests the profile through GetUserInfoAction, and NoticeSuccess fills the fields and resets
 * the edit state. The title's right button alternates between unlocking the fields and validating
 * then submitting them through EditUserInfoAction. When that save succeeds, the page shows the
 * server message and closes. The editing flag and the source value from the profile response are
 * shared across these steps, and source is forwarded to the phone screen.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.EditUserInfoAction;
import com.teldalia.kt.action.GetUserInfoAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人信息页面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEdit;
    private EditText nameEdit;
    private EditText emailEdit;
    private TextView phoneText;
    private RelativeLayout phoneLayout;
    /**
     * True while the fields are locked and the right button offers editing. toggleEditMode flips
     * it on every press, and a successful profile load sets it back to true.
     */
    private boolean editing = true;
    private Intent intent;
    /**
     * Filled from the profile response and sent as the source extra to the phone screen. It stays
     * 0 until a profile load succeeds.
     */
    private int source;
    private TextView editButton;

    /**
     * 页面生命周期
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must be bound before loadUserInfo runs, because its success callback writes into
        // them.
        registerReceivers();
        loadUserInfo();
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计界面
        MobclickAgent.onPageStart("P");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计界面
        MobclickAgent.onPageEnd("P");
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onRestart() {
		super.onRestart();
		// The profile is requested again on return to this page only while SocketManager reports a
		// connection.
		if (SocketManager.isConnected.get()) {
			loadUserInfo();
		}

	}

    /**
     * 初始化标题栏和控件
     */
    private void registerReceivers() {
        ((TextView)findViewById(R.id.ivTitleName)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.ivTitleName)).setText(getString(R.string.message_my_title));
        ((ImageView)findViewById(R.id.ivTitleBtnLeftButton)).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.ivTitleBtnLeftButton)).setOnClickListener(this);
        ((TextView)findViewById(R.id.ivTitleBtnRightText)).setVisibility(View.VISIBLE);
        editButton = (TextView)findViewById(R.id.ivTitleBtnRightText);
        editButton.setText(getString(R.string.btn_edit));
        editButton.setOnClickListener(this);

        usernameEdit = (EditText)findViewById(R.id.ed_mymessage_username);
        nameEdit = (EditText)findViewById(R.id.ed_mymessage_name);
        emailEdit = (EditText)findViewById(R.id.ed_mymessage_email);
        phoneText = (TextView)findViewById(R.id.ed_mymessage_phone);
        phoneText.setOnClickListener(this);
        phoneLayout = (RelativeLayout)findViewById(R.id.rl_mymessage_phone);
        phoneLayout.setOnClickListener(this);
        phoneLayout.setEnabled(true);

        // The phone row starts hidden, and the name and email fields stay locked until the user
        // presses edit.
        phoneLayout.setVisibility(View.GONE);
        setInputEnabled(false);
        clearHints();
    };

    /**
     * Only name and email are toggled; the username field is not enabled or disabled anywhere
     * here.
     */
    private void setInputEnabled(boolean enabled) {
        nameEdit.setEnabled(enabled);
        emailEdit.setEnabled(enabled);
    }

    /**
     * 点击事件处理
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnRightText) {
            toggleEditMode();
        } else if (view.getId() == R.id.ivTitleBtnLeftButton) {
            goBack();
        } else if (view.getId() == R.id.rl_mymessage_phone || view.getId() == R.id.ed_mymessage_phone) {
            // 修改手机号
            intent = new Intent(MyMessageActivity.this, AmendPhoneNumActivity.class);
            // Passes the current phone text and source. The request code 1001 is not checked when
            // the result comes back.
            intent.putExtra("phone", phoneText.getText().toString());
            intent.putExtra("source", source);
            startActivityForResult(intent, 1001);
        }
    };

    private void toggleEditMode() {
        // With editing true, the press unlocks name and email, disables the phone row and relabels
        // the button as save. Otherwise it re-enables the phone row and tries to save.
        if (editing) {
            // 输入模式
            setInputEnabled(true);
            phoneLayout.setEnabled(false);
            editButton.setText(getString(R.string.btn_save));
            showEditHints();
        } else {
            phoneLayout.setEnabled(true);
            // 保存信息
            validateAndSave();

        }
        editing = !editing;
    }

    /**
     * Checks run in order: empty name, empty email, then the email format through
     * RegExp.EmailRegExp. The first failure shows its toast and returns without sending a request;
     * an email of only spaces trims to empty and stops at the second check.
     */
    private void validateAndSave() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() <= 0) {
            Toast.makeText(MyMessageActivity.this, getString(R.string.message_my_namehint),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String email = emailEdit.getText().toString().trim();
        if (email.length() <= 0) {
            Toast.makeText(MyMessageActivity.this, getString(R.string.message_my_emailhint),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.EmailRegExp(email)) {
            Toast.makeText(MyMessageActivity.this, getString(R.string.edit_hint_email),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 提交用户信息到服务器
        submitUserInfo(name, email, "");
    }

    private void goBack() {
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Back closes the page through goBack and reports the key as not handled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadUserInfo() {
        // Uses the SDK uuid and shows a waiting dialog; the result arrives in NoticeSuccess.
        new GetUserInfoAction(this, MyMessageActivity.this, LoveSdk.getLoveSdk().getUuid())
                .sendMessage(true, getString(R.string.tips_network_waiting));
    }

    private void submitUserInfo(String name, String email, String mobile) {
        new EditUserInfoAction(this, MyMessageActivity.this, LoveSdk.getLoveSdk().getUuid(), name,
                email, mobile).sendMessage(true, getString(R.string.tips_network_waiting));
    }

    @Override
    public void NoticeSuccess(KtAction ktAction) {
        super.NoticeSuccess(ktAction);
        // Both actions were sent with a waiting dialog, so it is dismissed before branching on the
        // action type.
        dismissDialogs();
        if (ktAction instanceof GetUserInfoAction) {
            fillUserInfo(ktAction);
            // A fresh profile load relocks the fields and resets the button to edit, which undoes
            // any edit in progress.
            setInputEnabled(false);
            editButton.setText(getString(R.string.btn_edit));
            editing = true;
            source = ((GetUserInfoAction)ktAction).getSource();
        } else if (ktAction instanceof EditUserInfoAction) {
            showMessage(ktAction.getKtMessage().getResDesc());
            // A successful save closes the page instead of reloading the profile.
            finish();
        }
    }

    private void fillUserInfo(KtAction ktAction) {
        // For accounts that are not third-party logins, the stored email and the SDK name are
        // shown unchanged; null values become empty text.
        if (!LoveSdk.getLoveSdk().isThirdPartyLogin()) {
            emailEdit.setText(((GetUserInfoAction)ktAction).getEmail() != null ? ((GetUserInfoAction)ktAction)
                    .getEmail() : "");
            usernameEdit
                    .setText(LoveSdk.getLoveSdk().getNameEx() != null ? LoveSdk.getLoveSdk().getNameEx() : "");
        } else {
        	String email = ((GetUserInfoAction)ktAction).getEmail() != null ? ((GetUserInfoAction)ktAction)
                    .getEmail() : "";
        	// For third-party logins, an email containing mail.example is shown as empty.
        	if (email.indexOf("mail.example") != -1) {
        		emailEdit.setText("");
        	} else {
        		emailEdit.setText(email);
        	}
            // Reads the login source from shared preferences. This local string hides the int
            // field of the same name.
            String source = Utils.getStringSharedPreferences(MyMessageActivity.this, "source",
                    SocketManager.loginMethod);
            String userStr = LoveSdk.getLoveSdk().getNameEx() != null ? LoveSdk.getLoveSdk().getNameEx() : "";
            // Source "4" prefixes "sina", "3" prefixes "qq" and "2" prefixes "wx", while any other
            // value leaves the name unchanged. For example, name abc with source "3" shows qqabc.
            if (source.equals("4")) {
                userStr = "sina" + userStr;
            } else if (source.equals("3")) {
                userStr = "qq" + userStr;
            } else if (source.equals("2")) {
                userStr = "wx" + userStr;
            }
            usernameEdit.setText(userStr);
        }
        nameEdit.setText(((GetUserInfoAction)ktAction).getName() != null ? ((GetUserInfoAction)ktAction)
                .getName() : "");
        phoneText.setText(((GetUserInfoAction)ktAction).getMobile() != null ? ((GetUserInfoAction)ktAction)
                .getMobile() : "");
    }

    /**
     * Hints stay blank while the fields are locked; showEditHints fills them when editing starts.
     */
    private void clearHints() {
        nameEdit.setHint("");
        emailEdit.setHint("");
    }

    private void showEditHints() {
        nameEdit.setHint(getString(R.string.message_my_namehint));
        // Places the cursor at the trimmed text length, which never exceeds the full text length.
        nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        emailEdit.setHint(getString(R.string.message_my_emailhint));
        emailEdit.setSelection(emailEdit.getText().toString().trim().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the phone screen closes this page as well. Any other result that carries
        // data copies its mobile extra into the phone text.
        if (resultCode == RESULT_OK) {
            finish();
        } else {
            if (data != null)
                phoneText.setText(data.getStringExtra("mobile"));
        }
    }

}
