/*
 * Click handler that passes the EditText's text, with leading and trailing whitespace trimmed, to
 * onGetText and then dismisses the ConfirmDialog.
 */
package com.teldalia.kt.res;

import android.view.View;
import android.widget.EditText;

class ConfirmDialogTextSubmitListener implements android.view.View.OnClickListener {

	final ConfirmDialog dialog;
	final ConfirmDialog.OnBtnClickGetText listener;
	final EditText editText;

	ConfirmDialogTextSubmitListener(ConfirmDialog dialog, ConfirmDialog.OnBtnClickGetText listener, EditText editText) {
		this.dialog = dialog;
		this.listener = listener;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		// Blank input arrives as an empty string, not as null.
		listener.onGetText(editText.getText().toString().trim());
		dialog.dismiss();
	}
}
