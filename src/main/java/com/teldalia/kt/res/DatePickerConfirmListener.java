/*
 * Click handler that makes the DatePickerDialog report its date through notifyDateSet and then
 * dismisses it, so the date is delivered before the dialog closes.
 */
package com.teldalia.kt.res;

import android.view.View;

class DatePickerConfirmListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.DatePickerDialog dialog;

	DatePickerConfirmListener(com.teldalia.kt.res.DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.notifyDateSet();
		dialog.dismiss();
	}
}
