package com.teldalia.kt.res;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's question dialog (layout dialog_confirm): a title, a message, an OK and a cancel button,
 * and for the check variant a "remember" row. Each create/set method fills the dialog and returns
 * it; the caller shows it. It is an AlertDialog only so that CallBack can be handed the dialog.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * What the buttons report. The dialog calls onOk() and onCancel(); the screens implement the
     * pair under three sets of names, so every method has a default and onOk()/onCancel() pass on
     * to the others.
     */
    public interface OnBttonClick {
        /**
         * Overriding any one of the three names is enough, since all three run; a screen that
         * overrides onOk() itself skips them.
         */
        default void onOk() {
            onConfirm();
            onConfirmClick();
            onOkClick();
        }

        /**
         * Cancel has a single other name, onCancelClick.
         */
        default void onCancel() {
            onCancelClick();
        }

        default void onConfirm() {
        }

        default void onConfirmClick() {
        }

        default void onOkClick() {
        }

        default void onCancelClick() {
        }
    }

    /**
     * Callbacks that are handed the dialog. It extends OnBttonClick only so that a bare null
     * argument picks createDialog(String, String, CallBack).
     */
    public interface CallBack extends OnBttonClick {
        void onPositive(AlertDialog dialog);

        void onNegative(AlertDialog dialog);
    }

    /** The check variant: OK, cancel, and each flip of the remember box. */
    public interface OnCheckBttonClick {
        void onPictureRequestConfirmed();

        void onDialogDismissed();

        void saveTakePictureSetting(boolean checked);
    }

    /** A text-input variant; no screen builds one. */
    public interface OnBtnClickGetText {
        void onGetText(String text);

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /** Keeps the dialog_confirm content instead of the alert frame AlertDialog would install. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }

    /** Both buttons report but leave the dialog open; BaseActivity closes it in dismissDialogs(). */
    public ConfirmDialog prepareCustomConfirm(String message, String title, String okText, String cancelText, OnBttonClick listener) {
        return build(message, title, okText, cancelText, new ConfirmDialogCancelListener(this, listener),
                new ConfirmDialogNeutralListener(this, listener));
    }

    public ConfirmDialog prepareConfirm(String message, String title, OnBttonClick listener) {
        // Null labels fall back to btn_ok and btn_cancel in build.
        return prepareCustomConfirm(message, title, null, null, listener);
    }

    public ConfirmDialog createDialog(String message, String title, String okText, String cancelText, OnBttonClick listener) {
        return build(message, title, okText, cancelText, new ConfirmDialogAcceptListener(this, listener),
                new ConfirmDialogPositiveListener(this, listener));
    }

    public ConfirmDialog createDialog(String message, String title, OnBttonClick listener) {
        // Unlike the labelled overload, cancel gets ConfirmDialogNegativeListener instead of the
        // positive one.
        return build(message, title, null, null, new ConfirmDialogAcceptListener(this, listener),
                new ConfirmDialogNegativeListener(this, listener));
    }

    /** A null callback (ForceDownload's version notice) leaves both buttons only closing the dialog. */
    public ConfirmDialog createDialog(String message, String title, final CallBack callBack) {
        // The non-null branch overrides onOk and onCancel, so the callback's own onConfirm-style
        // defaults never run; both callbacks are handed this dialog.
        return createDialog(message, title, callBack == null ? new OnBttonClick() {
        } : new OnBttonClick() {
            @Override
            public void onOk() {
                callBack.onPositive(ConfirmDialog.this);
            }

            @Override
            public void onCancel() {
                callBack.onNegative(ConfirmDialog.this);
            }
        });
    }

    public ConfirmDialog setContent(String message, String title, OnBttonClick listener) {
        // setContent and setup are the same as createDialog(message, title, listener).
        return createDialog(message, title, listener);
    }

    public ConfirmDialog setup(String message, String title, OnBttonClick listener) {
        return createDialog(message, title, listener);
    }

    public ConfirmDialog setData(String message, String title, String okText, String cancelText, OnBttonClick listener) {
        // The labelled createDialog under another name.
        return createDialog(message, title, okText, cancelText, listener);
    }

    /** A notice with one button, which reports onCancel(). */
    public ConfirmDialog createOneButtonDialog(String message, String title, OnBttonClick listener) {
        // Passing no cancel listener hides the cancel button.
        return build(message, title, null, null, new ConfirmOkClickListener(this, listener), null);
    }

    /**
     * The first label goes on the button that reports onCancel(), the second on the one that
     * reports onOk(): the kick-out dialog offers "log in again" (onCancel) and "exit" (onOk).
     */
    public ConfirmDialog createTwoButtonDialog(String message, String title, String cancelText, String okText, OnBttonClick listener) {
        // The labels are swapped into build's ok-then-cancel order here; keep the pairing if the
        // parameters move.
        return build(message, title, okText, cancelText, new ConfirmDialogNoListener(this, listener),
                new ConfirmDialogYesListener(this, listener));
    }

    /** Adds the remember row, unchecked at first; its state is reported on each flip. */
    public ConfirmDialog createCheckDialog(String message, String title, String okText, String cancelText, OnCheckBttonClick listener) {
        // build runs first: it replaces the content and hides the check row, which is shown again
        // below.
        build(message, title, okText, cancelText, new ConfirmDialogCheckYesListener(this, listener),
                new ConfirmDialogCheckNoListener(this, listener));
        View checkRow = findViewById(R.id.dcan_checkll);
        ImageView checkImage = (ImageView) findViewById(R.id.dcon_check);
        checkImage.setImageResource(R.drawable.btn_unchecked);
        // The tag records which image is showing, so the toggle knows the state; both start
        // unchecked.
        checkRow.setTag(Integer.valueOf(R.drawable.btn_unchecked));
        checkRow.setOnClickListener(new ConfirmDialogCheckToggleListener(this, listener, checkImage));
        checkRow.setVisibility(View.VISIBLE);
        return this;
    }

    /** A null label keeps btn_ok/btn_cancel; without a cancel listener there is no cancel button. */
    private ConfirmDialog build(String message, String title, String okText, String cancelText,
                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Each call replaces the whole content, so only the last create or set call on a dialog
        // counts.
        setContentView(R.layout.dialog_confirm);
        Utils.setParams(getWindow().getAttributes(), getContext(), 0.8);
        ((TextView) findViewById(R.id.dcon_title)).setText(title);
        ((TextView) findViewById(R.id.dcon_message)).setText(message);
        // Hidden on every build; only createCheckDialog shows it again.
        findViewById(R.id.dcan_checkll).setVisibility(View.GONE);
        TextView ok = (TextView) findViewById(R.id.dcon_ok);
        ok.setText(okText != null ? okText : getContext().getString(R.string.btn_ok));
        ok.setOnClickListener(okListener);
        TextView cancel = (TextView) findViewById(R.id.dcon_can);
        cancel.setText(cancelText != null ? cancelText : getContext().getString(R.string.btn_cancel));
        cancel.setOnClickListener(cancelListener);
        // The button's visibility follows its listener, as the same view serves one- and
        // two-button dialogs.
        cancel.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
