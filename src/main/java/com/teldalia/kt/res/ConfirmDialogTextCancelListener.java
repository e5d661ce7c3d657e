/*
 * Click handler that calls onCancel on the OnBtnClickGetText callback and then dismisses the
 * ConfirmDialog. The callback runs while the dialog is still showing.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogTextCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBtnClickGetText listener;

	ConfirmDialogTextCancelListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBtnClickGetText listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onCancel();
		dialog.dismiss();
	}
}
