/*
 * Click handler that flips a remembered checkbox. The clicked view's Integer tag holds the state,
 * checkImage shows it, and saveTakePictureSetting receives the new value.
 */
package com.teldalia.kt.res;

import android.view.View;
import android.widget.ImageView;

class ConfirmDialogCheckToggleListener implements android.view.View.OnClickListener {

	final ConfirmDialog dialog;
	final ConfirmDialog.OnCheckBttonClick listener;
	final ImageView checkImage;

	ConfirmDialogCheckToggleListener(ConfirmDialog dialog, ConfirmDialog.OnCheckBttonClick listener, ImageView checkImage) {
		this.dialog = dialog;
		this.listener = listener;
		this.checkImage = checkImage;
	}

	@Override
	public void onClick(View view) {
		// Only a tag equal to btn_checked counts as checked, so the btn_check_selector tag written
		// below reads as unchecked on the next tap. A missing tag throws when it is unboxed.
		if (((Integer) view.getTag()).intValue() == R.drawable.btn_checked) {
			listener.saveTakePictureSetting(false);
			checkImage.setImageResource(R.drawable.btn_unchecked);
			view.setTag(Integer.valueOf(R.drawable.btn_check_selector));
		} else {
			checkImage.setImageResource(R.drawable.btn_checked);
			listener.saveTakePictureSetting(true);
			view.setTag(Integer.valueOf(R.drawable.btn_checked));
		}
	}
}
