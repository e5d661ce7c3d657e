/*
 * Click handler that calls onCancel on the OnBttonClick callback and then dismisses the
 * ConfirmDialog. The callback is called without a null check, so it must be supplied.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmOkClickListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener;

	ConfirmOkClickListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onCancel();
		dialog.dismiss();
	}
}
