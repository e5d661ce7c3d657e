/*
 * Click handler for the second option of a TwoSelectItemDialog. It dismisses the dialog first and
 * then forwards the same view to the caller's listener, if one was given.
 */
package com.teldalia.kt.res;

import android.view.View;

class TwoSelectSecondListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.TwoSelectItemDialog dialog;
	final android.view.View.OnClickListener listener;

	TwoSelectSecondListener(com.teldalia.kt.res.TwoSelectItemDialog twoselectitemdialog, android.view.View.OnClickListener onclicklistener) {
		dialog = twoselectitemdialog;
		listener = onclicklistener;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (listener != null)
			listener.onClick(view);
	}
}
