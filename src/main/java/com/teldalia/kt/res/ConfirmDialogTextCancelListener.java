package com.teldalia.kt.res;

import android.view.View;

/**
 * Calls onCancel, then dismisses; listener must not be null.
 */
class ConfirmDialogTextCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBtnClickGetText listener;

	ConfirmDialogTextCancelListener(com.teldalia.kt.res.ConfirmDialog confirmdialog, com.teldalia.kt.res.ConfirmDialog.OnBtnClickGetText onbtnclickgettext) {
		dialog = confirmdialog;
		listener = onbtnclickgettext;
	}

	@Override
	public void onClick(View view) {
		listener.onCancel();
		dialog.dismiss();
	}
}
