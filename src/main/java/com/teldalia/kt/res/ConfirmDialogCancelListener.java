/*
 * Click handler that calls the OnBttonClick callback's onOk only when a callback was given.
 * Nothing here dismisses the ConfirmDialog, so it stays showing after the tap.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener;

	ConfirmDialogCancelListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onOk();
	}
}
