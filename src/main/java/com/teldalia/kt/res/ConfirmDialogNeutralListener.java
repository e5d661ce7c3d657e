/*
 * Click handler that calls onCancel on the OnBttonClick callback if one was supplied. Nothing here
 * dismisses the ConfirmDialog, so it stays showing after the tap.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogNeutralListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener;

	ConfirmDialogNeutralListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onCancel();
	}
}
