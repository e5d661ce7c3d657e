/*
 * Handles the dialog's update-later button. It marks any running download as abandoned, re-enables
 * the button, cancels the dialog and reports to ForceDownload's listener.
 */
package com.teldalia.kt.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.teldalia.kt.loc.data.Version;

class ForceUpdateClickListener implements View.OnClickListener{
	final Button button;
	final Version version;
	final Dialog dialog;
	final ForceDownload forceDownload;
	
	ForceUpdateClickListener(ForceDownload forceDownload,
			Button button, Dialog dialog, Version version) {
		this.forceDownload = forceDownload;
		this.button = button;
		this.dialog = dialog;
		this.version = version;
	}
	
	@Override
	public void onClick(View v) {
		// Setting flag makes a download that is still running report through onResult instead of
		// installing.
		forceDownload.flag = true;
		forceDownload.setButtonEnabled(button, true);
		if(dialog != null)
			dialog.cancel();
		
		// onFinish is reached only when showCurrent is false and version.force is "2". Any other
		// force value, such as "0", leads to onResult(true, 3).
		if(forceDownload.showCurrent || !"2".equals(version.force)){
			forceDownload.listener.onResult(true, Integer.valueOf(3));
		}else {
			forceDownload.listener.onFinish();
		}
	}
	

}
