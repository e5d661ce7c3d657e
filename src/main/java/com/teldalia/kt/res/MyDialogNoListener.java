package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onOk despite the name; the dialog stays open.
 */
class MyDialogNoListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogNoListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onConfirm();
	}
}
