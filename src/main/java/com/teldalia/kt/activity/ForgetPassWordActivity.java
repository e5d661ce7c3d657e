/*
 * Recovers a forgotten password in two steps on one layout. First the user enters a name and taps
 * next, which sends FindPWVerificationCodeAction. A reply with step 1 hides the name form and
 * shows the password and code form, while step 2 closes the screen with the server's message. The
 * OK button checks the new password, its repeat and the code, then sends ForgetPassWordAction with
 * the name kept from the first step. On success the name is stored, the password values are
 * cleared, and LoginActivity is brought back.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.FindPWVerificationCodeAction;
import com.teldalia.kt.action.ForgetPassWordAction;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout nameLayout;
	private TextView nextButton;
	private EditText nameEt;
	private LinearLayout phoneLayout;
	private EditText newPassEt;
	private EditText repassEt;
	private EditText codeEt;
	private TextView okButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		registerReceivers();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AP");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AP");
		MobclickAgent.onPause(this);
	}

	/**
	 * Being private, this does not replace BaseActivity's private method of this name. It only
	 * binds the title bar and the views of both steps, which live in one layout.
	 */
	private void registerReceivers() {
		((TextView) findViewById(R.id.ivTitleName)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.ivTitleName))
				.setText("" + getResources().getString(R.string.forgetpassword_title));
		((ImageView) findViewById(R.id.ivTitleBtnLeftButton))
				.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.ivTitleBtnLeftButton))
				.setOnClickListener(this);
		nameLayout = (RelativeLayout) findViewById(R.id.layout_forgetpass_name);
		nextButton = (TextView) findViewById(R.id.tv_forgetpassword_next);
		// The label is wrapped in <u> and rendered with Html.fromHtml so it shows underlined.
		nextButton.setText(Html.fromHtml("<u>"
				+ getString(R.string.forgetpassword_next) + "</u>"));
		nextButton.setOnClickListener(this);
		nameEt = (EditText) findViewById(R.id.ed_forgetpassword_name);
		phoneLayout = (LinearLayout) findViewById(R.id.layout_forgetpass_phone);
		newPassEt = (EditText) findViewById(R.id.ed_forgetpassword_newpass);
		repassEt = (EditText) findViewById(R.id.ed_forgetpassword_repass);
		codeEt = (EditText) findViewById(R.id.ed_forgetpassword_code);
		okButton = (TextView) findViewById(R.id.forgetpassword_btn_ok);
		okButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.tv_forgetpassword_next) {
			requestVerificationCode();
		} else if (v.getId() == R.id.forgetpassword_btn_ok) {
			submitNewPassword();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			goBack();
		}

	}

	/**
	 * Checks stop at the first failure. The new password must be non-empty and pass
	 * RegExp.PassWordRegExp, then the repeat must do the same. The two must match, and the code
	 * must be non-empty. No explicit length range is checked here, unlike ChangePassWordActivity.
	 */
	private void submitNewPassword() {
		String newpass = newPassEt.getText().toString().trim();
		if (!(newpass.length() > 0)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.login_pass_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!RegExp.PassWordRegExp(newpass)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
			return;
		}
		String re = repassEt.getText().toString().trim();
		if (!(re.length() > 0)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.login_pass_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!RegExp.PassWordRegExp(re)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!re.equals(newpass)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.forgetpassword_hint3), Toast.LENGTH_SHORT).show();
			return;
		}
		String code = codeEt.getText().toString().trim();
		if (!(code.length() > 0)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.register_edt_code), Toast.LENGTH_SHORT).show();
			return;
		}
		String name = nameEt.getText().toString().trim();
		// The name is read from the first step's field, which keeps its text while its layout is
		// hidden; the second argument is passed as an empty string.
		new ForgetPassWordAction(this, this, name,
				"", newpass, code)
				.sendMessage(true, getString(R.string.tips_network_waiting));
	}

	/**
	 * The name must be non-empty and pass RegExp.StringEditRegExp; the step in the reply decides
	 * what NoticeSuccess shows next.
	 */
	private void requestVerificationCode() {
		String name = nameEt.getText().toString().trim();
		if (!(name.length() > 0)) {
			Toast.makeText(ForgetPassWordActivity.this,
					getString(R.string.forgetpassword_hint2), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!RegExp.StringEditRegExp(name)) {
			Toast.makeText(this, getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		new FindPWVerificationCodeAction(this,
				this, name).sendMessage(true,
				getString(R.string.tips_network_waiting));
	}

	private void goBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void NoticeSuccess(KtAction action) {
		dismissDialogs();
		if (action instanceof FindPWVerificationCodeAction) {
			// Step 1 swaps the name form for the password and code form. Step 2 closes the screen
			// and shows the server message. Any other step leaves the screen unchanged, with no
			// message.
			int mspStep = ((FindPWVerificationCodeAction) action)
					.getStep();
			if (mspStep == 1) {
				nameLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
			}else if(mspStep == 2){
				ForgetPassWordActivity.this.finish();
				showMessage(action.getKtMessage().getResDesc());
			}
		} else if (action instanceof ForgetPassWordAction) {
			showMessage(action.getKtMessage().getResDesc());
			// Values pair with keys by position: the trimmed name goes under "key_nameex", and
			// empty strings go under "password" and "socket_pass".
			Utils.setSharedPreferencesAll(this, new String[] {
					nameEt.getText().toString().trim(), "", "" }, new String[] {
					"key_nameex", "password",
					"socket_pass" }, SocketManager.loginMethod);
			Intent i = new Intent(ForgetPassWordActivity.this,
					LoginActivity.class);
			// Returns to the existing LoginActivity, finishing any activities above it in the
			// task.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			ForgetPassWordActivity.this.finish();
		}

		super.NoticeSuccess(action);
	}

}
