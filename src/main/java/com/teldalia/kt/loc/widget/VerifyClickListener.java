/*
 * Submit handler for ImageVerificationDialog: a non-blank trimmed code goes to
 * verificationListener.onVerify, and a blank one instead shows the message given at construction
 * as a toast.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;
import android.widget.Toast;

class VerifyClickListener implements View.OnClickListener {
	
	final ImageVerificationDialog dialog;
	final String message;
	
	VerifyClickListener(ImageVerificationDialog dialog, String message) {
		this.dialog = dialog;
		this.message = message;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog.codeInput.getText().toString().trim().length() > 0) {
			dialog.verificationListener.onVerify(dialog.codeInput.getText().toString().trim());
		} else {
			Toast.makeText(
					dialog.context,
					message,
					Toast.LENGTH_SHORT).show();
		}
	}
}
