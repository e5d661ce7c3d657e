/*
 * Dialog wrapping a custom TimePicker that shows the selected time in a title view, formatted with
 * the device's time format. It hands the final hour and minute to an OnTimeSetListener. The
 * picker's change callback drives updateDisplay, and the OK and cancel buttons use
 * TimePickerOkListener and TimePickerCancelListener. Because onStop calls notifyTimeSet, every
 * close reports the current time. Hour, minute and the 24-hour flag survive a state save and
 * restore through a Bundle.
 */
package com.teldalia.kt.res;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.teldalia.kt.res.datepicker.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

public class TimePickerDialog extends Dialog implements TimePicker.OnTimeChangedListener {

	public interface OnTimeSetListener {

		void onTimeSet(TimePicker view, int hourOfDay, int minute);
	}

	/**
	 * Bundle keys used by both onSaveInstanceState and onRestoreInstanceState, so the two methods
	 * must keep them identical.
	 */
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private static final String IS_24_HOUR = "is24hour";

	private final TimePicker timePicker;
	private final OnTimeSetListener listener;

	/**
	 * Reused Calendar in which only the hour and minute are overwritten. The date stays as it was
	 * at construction, which is enough for formatting a time of day.
	 */
	private final Calendar calendar;
	private final DateFormat timeFormat;
	int hour;
	int minute;
	boolean is24Hour;
	private TextView titleView;

	public TimePickerDialog(Context context, OnTimeSetListener callBack, int hour, int minute, boolean is24HourView) {
		this(context, 0, callBack, hour, minute, is24HourView);
	}

	public TimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hour, int minute, boolean is24HourView) {
		super(context, R.style.NPWidget_NumberPicker);
		setContentView(R.layout.time_picker_dialog);
		listener = callBack;
		this.hour = hour;
		this.minute = minute;
		this.is24Hour = is24HourView;
		timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		calendar = Calendar.getInstance();

		Utils.setParams(this.getWindow().getAttributes(), context, 0.8);
		titleView = (TextView) findViewById(R.id.timePicker_title);
		this.setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.timePicker_ok)).setOnClickListener(new TimePickerOkListener(this));
		((TextView) findViewById(R.id.timePicker_can)).setOnClickListener(new TimePickerCancelListener(this));
		// titleView must be found before this call because updateDisplay writes to it. The picker
		// is set up afterwards.
		updateDisplay(this.hour, this.minute);

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setCurrentHour(this.hour);
		timePicker.setCurrentMinute(this.minute);
		timePicker.setIs24HourView(this.is24Hour);
		// The listener is attached after the hour and minute are seeded, so this setup cannot
		// reach onTimeChanged here.
		timePicker.setOnTimeChangedListener(this);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateDisplay(hourOfDay, minute);
	}

	/**
	 * Only moves the picker. The title refreshes through onTimeChanged if the picker reports the
	 * change.
	 */
	public void setTime(int hour, int minute) {
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	/**
	 * Example: 14 and 5 set the calendar to 14:05, shown as 14:05 or as a 2:05 PM style string,
	 * depending on the device's 24-hour setting.
	 */
	private void updateDisplay(int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		titleView.setText(timeFormat.format(calendar.getTime()));
	}

	final void notifyTimeSet() {
		// Without a listener, nothing is read from the picker or reported.
		if (listener != null) {
			timePicker.clearFocus();
			listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		}
	}

	@Override
	protected void onStop() {
		// Runs on every stop, including a dismiss from either button, so cancelling also reports
		// the time.
		notifyTimeSet();
		super.onStop();
	}

	@Override
	public Bundle onSaveInstanceState() {
		// Example: a picker at 9:30 in 24-hour mode saves hour 9, minute 30 and is24hour true.
		Bundle state = super.onSaveInstanceState();
		state.putInt(HOUR, timePicker.getCurrentHour());
		state.putInt(MINUTE, timePicker.getCurrentMinute());
		state.putBoolean(IS_24_HOUR, timePicker.is24HourView());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys read as 0 and false, which restores midnight in 12-hour mode.
		int hour = savedInstanceState.getInt(HOUR);
		int minute = savedInstanceState.getInt(MINUTE);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
		// Re-registers this dialog as the change listener before the title is refreshed.
		timePicker.setOnTimeChangedListener(this);
		updateDisplay(hour, minute);
	}
}
