package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onCancel; the dialog stays open.
 */
class MyDialogSubmitListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogSubmitListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onCancel();
	}
}
