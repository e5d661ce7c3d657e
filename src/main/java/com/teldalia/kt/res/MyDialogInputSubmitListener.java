/*
 * Click handler that stores the trimmed input text in the dialog's inputText field and then calls
 * onConfirm, so the listener can read the stored value.
 */
package com.teldalia.kt.res;

import android.view.View;

class MyDialogInputSubmitListener implements android.view.View.OnClickListener {

	final MyDialog dialog;

	MyDialogInputSubmitListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.inputText = dialog.inputEdit.getText().toString().trim();
		dialog.listener.onConfirm();
	}
}
