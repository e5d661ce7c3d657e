/*
 * Click handler that reports a confirmed request through onPictureRequestConfirmed on the
 * OnCheckBttonClick callback and then dismisses the ConfirmDialog. A null callback throws before
 * the dismiss.
 */
package com.teldalia.kt.res;

import android.view.View;

class ConfirmDialogCheckYesListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.ConfirmDialog dialog;
	final com.teldalia.kt.res.ConfirmDialog.OnCheckBttonClick listener;

	ConfirmDialogCheckYesListener(com.teldalia.kt.res.ConfirmDialog dialog, com.teldalia.kt.res.ConfirmDialog.OnCheckBttonClick listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onPictureRequestConfirmed();
		dialog.dismiss();
	}
}
