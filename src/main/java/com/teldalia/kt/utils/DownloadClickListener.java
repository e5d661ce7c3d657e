/*
 * Starts the APK download when the dialog's button is clicked. It passes itself to
 * DownloadCallback so the callback can reach the button, the dialog and the ForceDownload state.
 */
package com.teldalia.kt.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.teldalia.kt.loc.data.Version;

import java.io.File;

class DownloadClickListener implements View.OnClickListener{
	final Version version;
	final Dialog dialog;
	final ForceDownload forceDownload;
	final Button button;
	final ProgressBar progressBar;
	final String url;
	
	DownloadClickListener(ForceDownload forceDownload, Button button, String url,
			Version version, ProgressBar progressBar, Dialog dialog) {
		this.forceDownload = forceDownload;
		this.button = button;
		this.url = url;
		this.version = version;
		this.progressBar = progressBar;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The button stays disabled until DownloadCallback enables it again, so a second click
		// cannot start a parallel download.
		forceDownload.setButtonEnabled(button, false);
		Log.i("test", "下载：" + url);
		// Cleared before each download, because DownloadCallback installs only while flag stays
		// false.
		forceDownload.flag = false;
		// The file name embeds the version name: for example, name "2.0" gives lovearound2.0.apk
		// under Utils.PATH_ROOT.
		File file = new File(Utils.PATH_ROOT, "lovearound" + version.name + ".apk");
		progressBar.setVisibility(View.VISIBLE);
		forceDownload.query.progress(progressBar).download(url, file, new DownloadCallback(this));
	}

}
