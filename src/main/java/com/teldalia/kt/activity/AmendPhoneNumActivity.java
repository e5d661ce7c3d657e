/*
 * Lets the user change the bound phone number in two server calls. The current number arrives in
 * the "phone" extra and is shown read-only, or its row is hidden when absent. The code button
 * sends EditPhoneVerificationCodeAction with the session uuid, old and new numbers. The OK button
 * adds the typed code and sends EditPhoneNumAction. Results come back through NoticeSuccess, and
 * success of the second call returns the new number to the caller and closes the screen.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.EditPhoneNumAction;
import com.teldalia.kt.action.EditPhoneVerificationCodeAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.network.KtAction;
import com.umeng.analytics.MobclickAgent;

public class AmendPhoneNumActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Initial number; when it is empty the old-number field stays blank, so both requests carry ""
	 * as the old number.
	 */
	private String phone;
	private int source;
	private EditText oldNumEt;
	private TextView codeButton;
	private TextView okButton;
	private EditText newNumEt;
	private EditText codeEt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_phonenum);
		phone = getIntent().getStringExtra("phone");
		source = getIntent().getIntExtra("source", 0);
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
	 * Being private, this does not replace BaseActivity's private method of the same name, so
	 * super.onCreate still registers the broadcast receiver; this one only binds the title bar and
	 * form views.
	 */
	private void registerReceivers() {
		((TextView) findViewById(R.id.ivTitleName)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.ivTitleName))
				.setText(getString(R.string.amend_phonenum_title));
		((ImageView) findViewById(R.id.ivTitleBtnLeftButton))
				.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.ivTitleBtnLeftButton))
				.setOnClickListener(this);
		oldNumEt = (EditText) findViewById(R.id.ed_amendphone_oldnum);
		View id_line = findViewById(R.id.amendphone_oldnum_line);
		RelativeLayout id_bg = (RelativeLayout) findViewById(R.id.amendphone_oldnum_layout);
		// A null or empty extra hides both the old-number row and its divider line.
		if (TextUtils.isEmpty(phone)) {
			id_bg.setVisibility(View.GONE);
			id_line.setVisibility(View.GONE);
		} else {
			id_bg.setVisibility(View.VISIBLE);
			id_line.setVisibility(View.VISIBLE);
			oldNumEt.setText(phone);
		}
		newNumEt = (EditText) findViewById(R.id.ed_amendphone_newnum);
		codeEt = (EditText) findViewById(R.id.ed_amendphone_code);
		codeButton = (TextView) findViewById(R.id.amendphone_btn_code);
		codeButton.setOnClickListener(this);
		okButton = (TextView) findViewById(R.id.amendphone_btn_ok);
		okButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.amendphone_btn_code) {
			requestVerificationCode();
		} else if (v.getId() == R.id.amendphone_btn_ok) {
			submitPhoneNum();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			goBack();
		}
	}

	/**
	 * Only the new number and the code must be non-empty; the old number is sent as it stands. The
	 * action shows a waiting dialog while it runs, and failures reach BaseActivity's NoticeError
	 * or NoticeHttpError.
	 */
	private void submitPhoneNum() {
		String oldnum = oldNumEt.getText().toString().trim();
		String newnum = newNumEt.getText().toString().trim();
		if (!(newnum.length() > 0)) {
			Toast.makeText(this, getString(R.string.amend_phonenum_hint2), Toast.LENGTH_SHORT).show();
			return;
		}
		String code = codeEt.getText().toString().trim();
		if (!(code.length() > 0)) {
			Toast.makeText(this, getString(R.string.amend_phonenum_codehint), Toast.LENGTH_SHORT).show();
			return;
		}
		new EditPhoneNumAction(this, this,
				LoveSdk.getLoveSdk().getUuid(), oldnum, newnum, code)
				.sendMessage(true, getString(R.string.tips_network_waiting));
	}

	/**
	 * Same new-number check as submitPhoneNum but no code; success only shows the server's message
	 * and leaves the form open for the code.
	 */
	private void requestVerificationCode() {
		String oldnum = oldNumEt.getText().toString().trim();
		String newnum = newNumEt.getText().toString().trim();
		if (!(newnum.length() > 0)) {
			Toast.makeText(this, getString(R.string.amend_phonenum_hint2), Toast.LENGTH_SHORT).show();
			return;
		}
		new EditPhoneVerificationCodeAction(this, this, LoveSdk
				.getLoveSdk().getUuid(), oldnum, newnum)
				.sendMessage(true, getString(R.string.tips_network_waiting));
	}

	private void goBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult and reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void NoticeSuccess(KtAction action) {
		dismissDialogs();
		if (action instanceof EditPhoneVerificationCodeAction) {
			showMessage(action.getKtMessage().getResDesc());
		} else if (action instanceof EditPhoneNumAction) {
			showMessage(action.getKtMessage().getResDesc());
			Intent i = new Intent();
			// The caller gets the trimmed new number under "mobile" with result code 0, which
			// equals Activity.RESULT_CANCELED, so it has to look at the extra rather than test for
			// RESULT_OK.
			i.putExtra("mobile", newNumEt.getText().toString().trim());
			setResult(0, i);
			finish();
		}

		super.NoticeSuccess(action);
	}

}
