/*
 * Click handler that reports the time through notifyTimeSet and then dismisses the
 * TimePickerDialog. Dismissing triggers its onStop, which calls notifyTimeSet as well.
 */
package com.teldalia.kt.res;

import android.view.View;

class TimePickerOkListener implements android.view.View.OnClickListener {

	final com.teldalia.kt.res.TimePickerDialog dialog;

	TimePickerOkListener(com.teldalia.kt.res.TimePickerDialog timepickerdialog) {
		dialog = timepickerdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.notifyTimeSet();
		dialog.dismiss();
	}
}
