/*
 * Click handler that calls refreshCode on the ImageVerificationDialog to replace the code shown.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final ImageVerificationDialog dialog;
	
	ReloadClickListener(ImageVerificationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.refreshCode();
	}
}
