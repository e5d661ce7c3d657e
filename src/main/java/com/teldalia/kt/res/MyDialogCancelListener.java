/*
 * Click handler that calls onConfirm on the MyDialog's listener field. It does not dismiss the
 * dialog.
 */
package com.teldalia.kt.res;

import android.view.View;

class MyDialogCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogCancelListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.listener.onConfirm();
	}
}
