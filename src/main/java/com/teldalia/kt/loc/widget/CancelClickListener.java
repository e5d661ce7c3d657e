/*
 * Click handler that closes the InputDialog it was built with, without reading its input.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final InputDialog dialog;
	
	CancelClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
