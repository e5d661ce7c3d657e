package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onOk; the dialog stays open.
 */
class MyDialogRetryListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogRetryListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onConfirm();
	}
}
