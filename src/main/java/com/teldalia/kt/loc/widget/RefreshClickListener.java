/*
 * Click handler that asks the ImageVerificationDialog for a new code through refreshCode.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final ImageVerificationDialog dialog;
	
	RefreshClickListener(ImageVerificationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.refreshCode();
	}
}
