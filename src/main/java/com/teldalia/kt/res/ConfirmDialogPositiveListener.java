/*
 * Click handler that calls the OnBttonClick callback's onCancel when one exists and then always
 * dismisses the ConfirmDialog, so a null callback still closes it.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogPositiveListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener;

	ConfirmDialogPositiveListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onCancel();
		dialog.dismiss();
	}
}
