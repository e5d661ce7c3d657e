/*
 * Runs the registration screen: onCreate finds the views, wires the text watchers and click
 * handlers, and onClick routes each tap. The register button runs submitOldRegister, which checks
 * name, both passwords, email and the agreement flag in that order, stops with a toast at the
 * first failure, and otherwise sends an OldRegisterAction. The code button starts an image-captcha
 * round trip: requestImageVerificationCode fetches an image, NoticeSuccess shows it in
 * ImageVerificationDialog, verifyImageCode submits the typed answer, and an accepted answer starts
 * a 60-second countdown that locks the code button. After a successful registration the trimmed
 * name is saved to shared preferences with blank password fields, and the screen closes.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.ImageVerificationCodeAction;
import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.action.RegisterAction;
import com.teldalia.kt.action.SubImageVerificationCodeAction;
import com.teldalia.kt.action.VerificationCodeAction;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.widget.ImageVerificationDialog;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleRightText;
	private ImageView titleLeftButton;
	private TextView titleName;
	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private EditText emailEdit;
	private TextView registerButton;
	private ImageView agreementImage;
	private TextView agreementCheckButton;
	private TextView agreementLink;
	/**
	 * Starts true, so the agreement counts as accepted until the user taps it; toggleAgreement
	 * flips this flag and the icon together.
	 */
	private boolean agreed = true;
	private Intent loginIntent;
	
	private EditText codeEdit ;
	private TextView codeButton ;
	/**
	 * Built once in registerReceivers; NoticeSuccess starts it after a code request is accepted.
	 */
	private CodeCountDownTimer countDownTimer;
	private RelativeLayout emailLayout, codeLayout;
	
	/**
	 * Kept so that a new captcha image can replace the one in an open dialog instead of opening a
	 * second dialog.
	 */
	private ImageVerificationDialog verificationDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		// Despite its name, this finds every view and attaches the text watchers; it must run
		// before initListeners, which uses the fields it sets.
		this.registerReceivers();
		this.initListeners();
		this.initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page name "ZC" is paired with the onPageEnd call in onPause, so each visit is reported
		// as one page view.
		MobclickAgent.onPageStart("ZC");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZC");
		MobclickAgent.onPause(this);
	}

	private void registerReceivers() {
		
		this.titleLeftButton = (ImageView) this.findViewById(R.id.ivTitleBtnLeftButton);
		this.titleName = (TextView) this.findViewById(R.id.ivTitleName);
		this.titleRightText = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
		this.titleName.setText(R.string.register_title);
		this.titleLeftButton.setVisibility(View.VISIBLE);
		this.titleLeftButton.setOnClickListener(this);
		this.titleRightText.setVisibility(View.VISIBLE);
		this.titleRightText.setText(getString(R.string.login_title));
		this.titleRightText.setOnClickListener(this);
		
		nameEdit = (EditText) this.findViewById(R.id.register_editname);
		nameEdit.requestFocus();
		nameEdit.addTextChangedListener(new NameWatcher());
		
		passwordEdit = (EditText) this.findViewById(R.id.register_editpw);
		passwordEdit.setTypeface(Typeface.DEFAULT);
		
		passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
		passwordEdit.addTextChangedListener(new PasswordWatcher());
		
		repasswordEdit = (EditText) this.findViewById(R.id.register_editrepw);
		repasswordEdit.setTypeface(Typeface.DEFAULT);
		
		repasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
		repasswordEdit.addTextChangedListener(new RePasswordWatcher());
		
		registerButton = (TextView) this.findViewById(R.id.register_btn_register);
		
		agreementImage = (ImageView) this.findViewById(R.id.register_img_xy);
		agreementCheckButton = (TextView) this.findViewById(R.id.register_btn_tyxy);
		agreementLink = (TextView) this.findViewById(R.id.register_btn_xy);
		agreementLink.setTextColor(getResources().getColor(R.color.abardeen_blue));
		// Wrapping the text in <u> makes Html.fromHtml render it underlined, so it reads as a
		// link.
		String agreement = "<u>" + getString(R.string.register_xy) + "</u>";
		agreementLink.setText(Html.fromHtml(agreement));
		
		emailLayout = (RelativeLayout) findViewById(R.id.register_email_rl);
		emailEdit = (EditText) this.findViewById(R.id.register_editemail);
		codeLayout = (RelativeLayout) findViewById(R.id.register_code_rl);
		codeEdit = (EditText) findViewById(R.id.register_editcode);
		codeButton = (TextView) findViewById(R.id.register_btn_code);
		
		// 60000 ms total with 1000 ms ticks; onTick shows whole seconds left by integer division,
		// e.g. 45500 ms is shown as 45.
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		
		// Shows the email row and hides the code row, which fits submitOldRegister: it needs an
		// email and reads no SMS code.
		emailLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
	}

	private void initListeners() {
		this.registerButton.setOnClickListener(this);
		this.agreementImage.setOnClickListener(this);
		this.agreementCheckButton.setOnClickListener(this);
		this.agreementLink.setOnClickListener(this);
		this.codeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The register button goes through the email-based submitOldRegister path.
		if (view.getId() == R.id.register_btn_register) {
			
			submitOldRegister();
		} else if (view.getId() == R.id.register_img_xy || view.getId() == R.id.register_btn_tyxy) {
			
			this.toggleAgreement();
		} else if (view.getId() == R.id.register_btn_xy) {
			
			this.openAgreement();
		} else if (view.getId() == R.id.ivTitleBtnRightText) {
			
			this.goToLogin();
		} else if (view.getId() == R.id.ivTitleBtnLeftButton) {
			
			this.goBack();
		} else if (view.getId() == R.id.register_btn_code) {
			// The image captcha must be answered first; the countdown starts only after the server
			// accepts that answer.
			requestImageVerificationCode();
		}
	}
	
	private void startCountDown() {
		countDownTimer.start();
	}
	
	private void goBack() {
		this.finish();
	}
	
	private void goToLogin() {
		// With CLEAR_TOP plus finish, an existing LoginActivity is reused and this screen does not
		// stay on the back stack.
		loginIntent = new Intent(this,LoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(loginIntent);
		this.finish();
	}
	
	private void openAgreement() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", this.getString(R.string.register_xy));
		// indexOf matches any locale string that contains "es", for example "es_ES", and picks
		// that bundled agreement page; every other locale gets the other page.
		if (Utils.getLocale(getApplicationContext()).indexOf("es") != -1) {
			intent.putExtra("url", "file:///android_asset/agreement_bipy.html");
		} else {
			intent.putExtra("url", "file:///android_asset/agreement_pomo.html");
		}
		this.startActivity(intent);
	}
	
	private void toggleAgreement() {
		// The flag and the icon change together, so the icon always shows the state that the
		// submit methods check.
		if (!this.agreed) {
			
			this.agreed = true;
			this.agreementImage.setImageResource(R.drawable.ic_chat_item_sel);
		} else {
			
			this.agreed = false;
			this.agreementImage.setImageResource(R.drawable.ic_chat_item_del_un_sel);
		}
	}
	
	/**
	 * 提交注册
	 */
	private void submitRegister(){
		String name = nameEdit.getText().toString();
		// The name must be exactly 11 characters and must also pass MobileNoRegExp; for example, a
		// 10-digit entry stops here with the register_hint_name toast.
		if (name.length() != 11) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_name), Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!RegExp.MobileNoRegExp(name)) {
				Toast.makeText(this, this.getString(R.string.edit_hint_phone), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		final String password = passwordEdit.getText().toString();
		if(password.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_pass), Toast.LENGTH_SHORT).show();
			return;
		}else if(!RegExp.PassWordRegExp(password)){
			Toast.makeText(this, this.getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String repassword = repasswordEdit.getText().toString();
		if(repassword.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_repass), Toast.LENGTH_SHORT).show();
			return;
		} else if(!RegExp.PassWordRegExp(repassword)){
			Toast.makeText(this, this.getString(R.string.edit_hint_repassword), Toast.LENGTH_SHORT).show();
			return;
		} 
		 else if (!password.equals(repassword)) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_passw), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String code = codeEdit.getText().toString();
		if(code.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_edt_code), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Email is read without any check here and may be empty when sent.
		String email = emailEdit.getText().toString();
		
		if(!agreed) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_xy), Toast.LENGTH_SHORT).show();
			return;
		}
		// Sends phone name, password, code and email; the reply arrives in NoticeSuccess as a
		// RegisterAction.
		RegisterAction register = new RegisterAction(this,this, name, password, code,email);
		register.sendMessage(true, this.getString(R.string.tips_network_waiting));
	}
	
	/**
	 * 提交注册（旧版本）
	 */
	private void submitOldRegister(){
		String name = nameEdit.getText().toString();
		// Any non-empty name is accepted except one containing '@' or '&'; unlike submitRegister,
		// there is no length or mobile-number rule.
		if (name.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_name), Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (name.contains("@") || name.contains("&")) {
				Toast.makeText(this, this.getString(R.string.name_not_content), Toast.LENGTH_SHORT).show();
				return;
			} 
		}
		
		final String password = passwordEdit.getText().toString();
		if(password.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_pass), Toast.LENGTH_SHORT).show();
			return;
		}else if(!RegExp.PassWordRegExp(password)){
			Toast.makeText(this, this.getString(R.string.edit_hint_password), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String repassword = repasswordEdit.getText().toString();
		if(repassword.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_repass), Toast.LENGTH_SHORT).show();
			return;
		} else if(!RegExp.PassWordRegExp(repassword)){
			Toast.makeText(this, this.getString(R.string.edit_hint_repassword), Toast.LENGTH_SHORT).show();
			return;
		} 
		 else if (!password.equals(repassword)) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_passw), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String email = emailEdit.getText().toString();
		// An empty email and a badly formed one give different toasts; both stop the submit.
		if(email.length() <= 0) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_email), Toast.LENGTH_SHORT).show();
			return;
		} else if (!RegExp.EmailRegExp(email)) {
			Toast.makeText(this, this.getString(R.string.edit_hint_email), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(!agreed) {
			
			Toast.makeText(this, this.getString(R.string.register_hint_xy), Toast.LENGTH_SHORT).show();
			return;
		}
		// Sends name, password, email and the fixed argument "1"; success is handled in
		// NoticeSuccess under OldRegisterAction.
		OldRegisterAction register = new OldRegisterAction(this,this, name, password, email,"1");
		register.sendMessage(true, this.getString(R.string.tips_network_waiting));
	}
	
	
	/**
	 * 请求验证码
	 */
	private void requestVerificationCode() {
		String name = nameEdit.getText().toString();
		if(name.length() <= 0) {

			Toast.makeText(this, this.getString(R.string.register_hint_name), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The reply is handled in NoticeSuccess, which shows the server description and starts the
		// countdown.
		new VerificationCodeAction(this, this, name, 1).sendMessage(true, this.getString(R.string.tips_network_waiting));
	}
	
	/**
	 * 请求图片验证码
	 */
	final void requestImageVerificationCode() {
		String name = nameEdit.getText().toString();
		// The name must be entered first because it is sent with the image-code request.
		if (name.length() <= 0) {
			Toast.makeText(this, this.getString(R.string.register_hint_name), Toast.LENGTH_SHORT).show();
			return;
		}
		new ImageVerificationCodeAction(this, this, name, 1).sendMessage(true, this.getString(R.string.tips_network_waiting));
	}
	
	/**
	 * An empty answer stops with a toast; otherwise name and answer are sent, and NoticeSuccess
	 * closes the dialog whatever the result.
	 */
	final void verifyImageCode(String code) {
		String name = nameEdit.getText().toString();
		if (code.length() <= 0) {
			Toast.makeText(this, this.getString(R.string.register_edt_code), Toast.LENGTH_SHORT).show();
			return;
		}
		new SubImageVerificationCodeAction(this, this, name, code, 1).sendMessage(true, this.getString(R.string.tips_network_waiting));
	}
	
	/**
	 * Caps the name field at 20 characters while typing and shows the limit hint when the cap is
	 * hit.
	 */
	class NameWatcher implements TextWatcher {

		private CharSequence temp;
		private int selectionStart, selectionEnd;
		private final int maxLength = 20;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			// For an EditText this is the live Editable, so reading its length in afterTextChanged
			// gives the length after the edit.
			this.temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			this.selectionStart = nameEdit.getSelectionStart();
			this.selectionEnd = nameEdit.getSelectionEnd();
			
			// When the text grows past the limit, the character just before the cursor is removed
			// and the text and cursor are set again.
			if (this.temp.length() > maxLength) {
				
				editable.delete(this.selectionStart - 1, this.selectionEnd);
				int tempPosition = this.selectionStart;
				nameEdit.setText(editable);
				nameEdit.setSelection(tempPosition);
				Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.login_name_hint), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Same cap as NameWatcher but at 16 characters and without a toast.
	 */
	class PasswordWatcher implements TextWatcher {

		private CharSequence temp;
		private int selectionStart, selectionEnd;
		private final int maxLength = 16;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			this.temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			
			this.selectionStart = passwordEdit.getSelectionStart();
			this.selectionEnd = passwordEdit.getSelectionEnd();
			
			if (this.temp.length() > maxLength) {
				
				editable.delete(this.selectionStart - 1, this.selectionEnd);
				int tempPosition = this.selectionStart;
				passwordEdit.setText(editable);
				passwordEdit.setSelection(tempPosition);
			}
		}
	}
	
	/**
	 * Mirrors PasswordWatcher for the repeat field, so both entries share the 16-character cap.
	 */
	class RePasswordWatcher implements TextWatcher {

		private CharSequence temp;
		private int selectionStart, selectionEnd;
		private final int maxLength = 16;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			this.temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable editable) {

			this.selectionStart = repasswordEdit.getSelectionStart();
			this.selectionEnd = repasswordEdit.getSelectionEnd();
			
			if (this.temp.length() > maxLength) {
				
				editable.delete(this.selectionStart - 1, this.selectionEnd);
				int tempPosition = this.selectionStart;
				repasswordEdit.setText(editable);
				repasswordEdit.setSelection(tempPosition);
			}
		}
	}
	
	/**
	 * Locks the code button during the wait and shows the seconds left; onFinish restores the
	 * label, the blue background and clickability.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			codeButton.setText(getString(R.string.addobject_code));
			codeButton.setBackgroundResource(R.drawable.btn_blue_bg_n);
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setClickable(false);
			codeButton.setBackgroundResource(R.drawable.btn_gray_bg_n);
			codeButton.setText(millisUntilFinished/1000 + getString(R.string.second_unit));
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back finishes the screen directly and returns false, so the event is not reported as
		// consumed; other keys go to BaseActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			this.finish();
			return false;
		} else {
			
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void NoticeSuccess(KtAction request) {
		// Waiting dialogs are closed first so that every branch below starts with no progress
		// dialog showing.
		this.dismissDialogs();
		
		if (request instanceof RegisterAction) {
			this.showMessage(((RegisterAction) request).getKtMessage().getResDesc());
			// Saves the trimmed name under key_nameex and blanks both password keys, passing
			// SocketManager.loginMethod as the last argument.
			String[] vales={nameEdit.getText().toString().trim(),"",""};
			String[] keyName={"key_nameex","password","socket_pass"};
			Utils.setSharedPreferencesAll(this, vales, keyName, SocketManager.loginMethod);
			finish();
		}
		else if (request instanceof VerificationCodeAction) {
			this.showMessage(((VerificationCodeAction) request).getKtMessage().getResDesc());
			countDownTimer.start();
		} 
		else if (request instanceof ImageVerificationCodeAction) {
			// A result code of 0 shows the image; any other code shows the server's description
			// instead.
			if (((ImageVerificationCodeAction) request).getKtMessage().getResCode() == 0) {
				Bitmap imageVerificationCodeBitmap = ((ImageVerificationCodeAction) request).getBitmap();
				// If a dialog is still open, for example after a retry, its image is swapped in
				// place.
				if (verificationDialog != null && verificationDialog.isShowing()) {
					verificationDialog.updateImage(imageVerificationCodeBitmap);
				} else {
					verificationDialog = new ImageVerificationDialog(this).show(this.getString(R.string.register_edt_code), this.getString(R.string.register_edt_code), imageVerificationCodeBitmap);
					verificationDialog.setVerificationListener(new RegisterVerificationListener(this));
					verificationDialog.show();
				}
			} else {
				this.showMessage(((ImageVerificationCodeAction) request).getKtMessage().getResDesc());
			}
		} else if (request instanceof SubImageVerificationCodeAction) {
			// The dialog is closed whether the answer was right or wrong, so a wrong answer means
			// tapping the code button again.
			if (verificationDialog != null && verificationDialog.isShowing())
				verificationDialog.dismiss();
			if (((SubImageVerificationCodeAction) request).getKtMessage().getResCode() == 0) {
				startCountDown();
			} else {
				this.showMessage(((SubImageVerificationCodeAction) request).getKtMessage().getResDesc());
			}
		}
		//旧版注册成功
		else if(request instanceof OldRegisterAction){
			this.showMessage(getString(R.string.sign_success));
			String[] vales={nameEdit.getText().toString().trim(),"",""};
			String[] keyName={"key_nameex","password","socket_pass"};
			Utils.setSharedPreferencesAll(this, vales, keyName, SocketManager.loginMethod);
			finish();
		}
		// The base handler runs after these branches for every request type.
		super.NoticeSuccess(request);
	}

	private void initData() {
		
	}
}
