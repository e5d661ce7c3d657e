/*
 * Non-cancelable two-option dialog that reuses the image-source layout, with the caller setting
 * both labels and actions. setItems must be called after construction, since the views exist only
 * once the content view is set. Each wrapped action dismisses the dialog before it runs.
 */
package com.teldalia.kt.res;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class TwoSelectItemDialog extends Dialog {

	private Activity activity;

	public TwoSelectItemDialog(Activity context) {
		super(context, R.style.CustomProgressDialog);
		activity = context;
		setCancelable(false);
		setContentView(R.layout.dialog_select_image);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.4, 0.8);
	}

	public void setItems(String first, String second, View.OnClickListener l1, View.OnClickListener l2) {
		TextView tv_one = (TextView) findViewById(R.id.sid_location);
		TextView tv_two = (TextView) findViewById(R.id.sid_carmea);
		tv_one.setText(first);
		tv_two.setText(second);
		tv_one.setOnClickListener(new TwoSelectFirstListener(this, l1));
		tv_two.setOnClickListener(new TwoSelectSecondListener(this, l2));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog here because setCancelable(false) stops the default cancel.
		// Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
