/*
 * Handles the result of the APK download started by DownloadClickListener. It re-enables the
 * button, then either installs the file or reports through the listener, and finally dismisses the
 * dialog.
 */
package com.teldalia.kt.utils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class DownloadCallback extends AjaxCallback{
	final DownloadClickListener parent;

	DownloadCallback(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void callback(String url, Object file, AjaxStatus status) {
		handleDownloaded(url, (File) file, status);
	}
		
	public void handleDownloaded(String url, final File file, AjaxStatus status) {
		Log.i("tag", "loading------  status.getCode()==" + status.getCode()
				+ "  status.getError()==" + status.getError());

		parent.forceDownload.setButtonEnabled(parent.button, true);
		
		// A file is installed only while flag is still false. ForceUpdateClickListener sets flag
		// to true, so a cancel during the download sends the result to onResult instead.
		if (file!=null && !parent.forceDownload.flag) {
			Log.i("test", "下载完成");
			parent.forceDownload.installApk(file);
		}else {
			parent.forceDownload.listener.onResult(true, Integer.valueOf(4));
		}
		if (parent.dialog != null) {
			parent.dialog.dismiss();
		}
	}
}
