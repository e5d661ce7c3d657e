/*
 * Offers two ways to add a device and opens a scanning activity for the chosen one. The
 * constructor inflates the layout and makes the dialog itself the click handler for both buttons.
 * onClick starts the matching activity and then dismisses.
 */
package com.teldalia.kt.loc.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.res.Utils;

public class AddDeviceDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Activity activity;

	public AddDeviceDialog(Activity ct) {
		super(ct, R.style.CustomProgressDialog);
		this.activity = ct;
		this.setCancelable(false);
		this.setContentView(R.layout.dialog_add_device);
		Utils.setParams(getWindow().getAttributes(), ct, 0.4, 0.8);
		findViewById(R.id.btn_add_wearer).setOnClickListener(this);
		findViewById(R.id.btn_add_thermometer).setOnClickListener(this);
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_add_wearer) {
			Intent scan1 = new Intent(activity, ScanCodeAddActivity.class);

			activity.startActivity(scan1);
		} else if (id == R.id.btn_add_thermometer) {
			Intent scan2 = new Intent();
			// setClassName with a Context takes the package name from that context, so the named
			// class must be an activity declared by this app.
			scan2.setClassName(activity, "com.teldalia.sm.activity.SMScanCodeActivity");
			activity.startActivity(scan2);
		}
		this.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back still closes the dialog even though setCancelable(false) blocks ordinary
		// cancelling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
