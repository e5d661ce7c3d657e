/*
 * Click handler that dismisses the ImageVerificationDialog it holds and touches no other dialog
 * state.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final ImageVerificationDialog dialog;
	
	DismissClickListener(ImageVerificationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
