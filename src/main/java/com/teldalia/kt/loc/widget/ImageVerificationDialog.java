/*
 * Shows an image code with a text field, a refresh control and OK and cancel buttons, and passes
 * refresh requests to a VerificationListener. show builds the views and wires each control to a
 * handler that is given this dialog. refreshCode and updateImage work on that state, so both need
 * show to have run first. refreshCode also needs a listener to be set.
 */
package com.teldalia.kt.loc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

/**
 * 图形验证码dialog
 */
public class ImageVerificationDialog extends Dialog {
    private TextView cancelButton;
    private TextView okButton;
    private ImageView codeImage;
    private ImageView refreshButton;
    /**
     * Package-private, like context and verificationListener, so classes in this package that hold
     * the dialog can read the typed code.
     */
    EditText codeInput;

    Context context;
    VerificationListener verificationListener;

    public void setVerificationListener(VerificationListener verificationListener) {
        this.verificationListener = verificationListener;
    }

    public interface VerificationListener {
        void onVerify(String phone);
        void onRefresh();
    }

    public ImageVerificationDialog(Context context) {
        super(context, R.style.InputDialog);
        this.context = context;
    }

    /**
     * Does not display the dialog: it sets the content view, fills it from the arguments and
     * returns this, so the caller can chain the no-argument show(). Calling it again rebuilds the
     * views and replaces every handler.
     */
    public ImageVerificationDialog show(String title, final String phone, Bitmap imageBmp) {
        setContentView(R.layout.layout_imageverification);
        Utils.setParams(getWindow().getAttributes(), context, 0.9);

        TextView titleView = (TextView) findViewById(R.id.imag_code_dialog_title);
        titleView.setText(title);
        okButton = (TextView) findViewById(R.id.imag_code_dialog_ok);
        cancelButton = (TextView) findViewById(R.id.imag_code_dialog_cancel);

        codeInput = (EditText) findViewById(R.id.edit_imag_code);

        codeImage = (ImageView) findViewById(R.id.image_imag_code);
        codeImage.setImageBitmap(imageBmp);
        refreshButton = (ImageView) findViewById(R.id.refresh_imag_code);

        cancelButton.setOnClickListener(new DismissClickListener(this));
        okButton.setOnClickListener(new VerifyClickListener(this, phone));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        codeImage.setOnClickListener(new ReloadClickListener(this));

        setCancelable(false);
        return this;
    }

    final void refreshCode() {
        // Requires setVerificationListener to have been called, because a null listener throws
        // here.
        verificationListener.onRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateImage(Bitmap bitmap) {
        // codeImage is assigned only in show, so this call must come after show.
        codeImage.setImageBitmap(bitmap);
    }
}
