/*
 * Click handler that passes the dialog's inputView text to the PriorityListener as a String, then
 * dismisses the dialog.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final InputDialog dialog;
	final InputDialog.PriorityListener listener;
	
	ConfirmClickListener(InputDialog dialog, InputDialog.PriorityListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
		listener.onTargetSet(dialog.inputView.getText()
				.toString());
		dialog.dismiss();
	}
}
