package com.teldalia.kt.res.datepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The date wheel of DatePickerDialog (layout date_picker_dialog); the platform picker does the work.
 */
public class DatePicker extends android.widget.DatePicker {

    /**
     * The two-argument constructor lets date_picker_dialog inflate this class.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
