package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onCancel and leaves the dialog open.
 */
class MyDialogOkListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogOkListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onCancel();
	}
}
