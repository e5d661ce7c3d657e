package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onCancel despite the name; the dialog stays open.
 */
class MyDialogYesListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogYesListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onCancel();
	}
}
