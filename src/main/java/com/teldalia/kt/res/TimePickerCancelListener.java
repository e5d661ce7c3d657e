/*
 * Click handler that dismisses the TimePickerDialog. That dialog's onStop calls notifyTimeSet, so
 * closing here still reports the picker's time.
 */
package com.teldalia.kt.res;

import android.view.View;

class TimePickerCancelListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.TimePickerDialog dialog;

	TimePickerCancelListener(com.teldalia.kt.res.TimePickerDialog timepickerdialog) {
		dialog = timepickerdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
