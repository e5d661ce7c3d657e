/*
 * Click handler that calls onOk on the OnBttonClick callback and then dismisses the ConfirmDialog.
 * With a null callback the call throws and the dialog stays open.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogNoListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener;

	ConfirmDialogNoListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onOk();
		dialog.dismiss();
	}
}
