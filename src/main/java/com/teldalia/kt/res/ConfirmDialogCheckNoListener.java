/*
 * Click handler that calls onDialogDismissed on the OnCheckBttonClick callback and then dismisses
 * the ConfirmDialog. The callback must be non-null, or the tap throws before dismissing.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogCheckNoListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnCheckBttonClick listener;

	ConfirmDialogCheckNoListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnCheckBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onDialogDismissed();
		dialog.dismiss();
	}
}
