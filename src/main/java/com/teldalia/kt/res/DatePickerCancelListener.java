/*
 * Click handler that only dismisses the DatePickerDialog. It makes no notifyDateSet call of its
 * own.
 */
package com.teldalia.kt.res;

import android.view.View;

class DatePickerCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.DatePickerDialog dialog;

	DatePickerCancelListener(com.teldalia.kt.res.DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
