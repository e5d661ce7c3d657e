package com.teldalia.kt.res;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.teldalia.kt.res.datepicker.DatePicker;

/**
 * Date chooser in the style of TimePickerDialog (layout date_picker_dialog): OK reports the picked
 * date through the listener, cancel closes without reporting.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener listener;

    /** monthOfYear is zero-based, as in Calendar. */
    public DatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, R.style.NPWidget_NumberPicker);
        setContentView(R.layout.date_picker_dialog);
        listener = callBack;
        // The shared helper sizes the window, with 0.8 passed as the width share.
        Utils.setParams(this.getWindow().getAttributes(), context, 0.8);
        // Touches outside do not close the dialog, so only the OK and cancel buttons end it.
        this.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.datePicker_ok)).setOnClickListener(new DatePickerConfirmListener(this));
        ((TextView) findViewById(R.id.datePicker_can)).setOnClickListener(new DatePickerCancelListener(this));
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    final void notifyDateSet() {
        // With a null listener, OK reports nothing. The month is reported zero-based, as getMonth
        // returns it.
        if (listener != null) {
            // Commits a value still being typed into the picker before it is read.
            datePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
