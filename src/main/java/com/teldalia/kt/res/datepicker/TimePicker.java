package com.teldalia.kt.res.datepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The time wheel of TimePickerDialog (layout time_picker_dialog); the platform picker does the
 * work, and changes are reported with this class as the view.
 */
public class TimePicker extends android.widget.TimePicker {

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeChangedListener(final OnTimeChangedListener listener) {
        // The wrapper reports this subclass as the view. The listener must not be null, or the
        // first change throws.
        super.setOnTimeChangedListener((view, hourOfDay, minute) -> listener.onTimeChanged(this, hourOfDay, minute));
    }
}
