/*
 * Builds a confirm dialog with a title, a message and an editable field, and hands the entered
 * text on through a PriorityListener. show fills the layout from its arguments and attaches
 * confirm and cancel handlers that are given this dialog. getInputView returns null until show has
 * run.
 */
package com.teldalia.kt.loc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.SportActivity;
import com.teldalia.kt.utils.Utils;

public class InputDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    EditText inputView;

    public EditText getInputView() {
        return inputView;
    }

    private Context context;

    public InputDialog(Context context) {
        super(context, R.style.InputDialog);
        this.context = context;
    }

    /**
     * Only prepares the content and returns this; the caller still has to display the dialog. A
     * null okText or cancelText keeps the button label from the layout. Each call inflates the
     * layout again and replaces both handlers.
     */
    public InputDialog show(String title, String message, String text, String okText, String cancelText, PriorityListener listener, int inputType) {
        setContentView(R.layout.dialog_input);
        Utils.setParams(getWindow().getAttributes(), context, 0.8);

        titleView = (TextView) findViewById(R.id.dcon_title);
        titleView.setText(title);
        messageView = (TextView) findViewById(R.id.dcon_message);
        messageView.setText(message);
        inputView = (EditText) findViewById(R.id.target_input_view);
        inputView.setText(text);
        inputView.setInputType(inputType);
        // Puts the cursor after the prefilled text, so "10000" leaves it at position 5.
        inputView.setSelection(inputView.length());

        if (context instanceof SportActivity) { //运动目标设置特殊化
            findViewById(R.id.tv_step).setVisibility(View.VISIBLE);
        }

        TextView ok = (TextView) findViewById(R.id.btn_ok);
        if (okText != null) {
            ok.setText(okText);
        }
        ok.setOnClickListener(new ConfirmClickListener(this, listener));

        TextView cancel = (TextView) findViewById(R.id.btn_cancel);
        if (cancelText != null)
            cancel.setText(cancelText);
        cancel.setOnClickListener(new CancelClickListener(this));

        setCancelable(false);
        return this;
    }

    public interface PriorityListener {
        void onTargetSet(String text);
    }
}
