package com.teldalia.kt.res;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The busy dialog shown while a request is on its way: a spinning icon above a message. The
 * screens set the icon and the message through several names, all chainable.
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView iconView;
    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The 16 dp padding converted to pixels and truncated; at density 2.0 it is 32 px on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(iconView);
        layout.addView(messageView);
        setContentView(layout);
    }

    /** Spins the icon while the dialog is up. */
    @Override
    protected void onStart() {
        super.onStart();
        // The pivot is half the icon's own width and height, so it turns about its centre and not
        // its top-left corner.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even across each 360-to-0 wrap; an easing curve
        // would make it slow down on every turn.
        spin.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(spin);
    }

    public CustomProgressDialog setImage(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public CustomProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Every icon setter below only forwards to setImage, and every message setter forwards to
     * setMessage. The two a overloads differ only by argument type.
     */
    public CustomProgressDialog a(int resId) { return setImage(resId); }

    public CustomProgressDialog setIcon(int resId) { return setImage(resId); }

    public CustomProgressDialog setIconResource(int resId) { return setImage(resId); }

    public CustomProgressDialog setImageRes(int resId) { return setImage(resId); }

    public CustomProgressDialog setImageResource(int resId) { return setImage(resId); }

    public CustomProgressDialog setLoadingIcon(int resId) { return setImage(resId); }

    public CustomProgressDialog setLoadingImage(int resId) { return setImage(resId); }

    public CustomProgressDialog setProgressIcon(int resId) { return setImage(resId); }

    public CustomProgressDialog setProgressImage(int resId) { return setImage(resId); }

    public CustomProgressDialog withIcon(int resId) { return setImage(resId); }

    public CustomProgressDialog withImage(int resId) { return setImage(resId); }

    public CustomProgressDialog a(String message) { return setMessage(message); }

    public CustomProgressDialog setLoadingMessage(String message) { return setMessage(message); }

    public CustomProgressDialog setLoadingText(String message) { return setMessage(message); }

    public CustomProgressDialog setProgressMessage(String message) { return setMessage(message); }

    public CustomProgressDialog setTipText(String message) { return setMessage(message); }

    public CustomProgressDialog withMessage(String message) { return setMessage(message); }
}
