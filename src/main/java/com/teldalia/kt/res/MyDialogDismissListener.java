/*
 * Click handler that only dismisses the MyDialog, without telling its listener about the tap.
 */
package com.teldalia.kt.res;

import android.view.View;

class MyDialogDismissListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.MyDialog dialog;

	MyDialogDismissListener(com.teldalia.kt.res.MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
