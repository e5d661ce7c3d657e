/*
 * Checks the installed app's version against a server and, when a newer build exists, shows an
 * update dialog whose buttons drive the download and the cancel handling. checkVersion reads the
 * package's own versionCode, fills it into the request URL and sends an asynchronous JSON request.
 * compareVersion takes a parsed Version and either shows the update dialog, shows the current
 * version, or reports to the Listener. installApk launches the system installer for a downloaded
 * APK, but only when its signing certificates match the running app's.
 */
package com.teldalia.kt.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Version;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

public class ForceDownload {

	private static final String JSON_VERSION_URI = "updateurl";
	private static final String JSON_VERSION_CODE = "latestver";
	private static final String JSON_VERSION_DESC = "desc";
	private static final String JSON_VERSION_NAME = "softwareVer";
	private static final String JSON_VERSION_FORCE = "ismust";

	private static String TAG = "ForceDownload";

	/**
	 * onResult codes seen here are: false with 0 when there is no network, true with 1 when no
	 * newer version exists, and true with 2 when the app's own package info cannot be read.
	 */
	public interface Listener {
		void onResult(boolean succ, Object result);

		/** The user refused a forced update. */
		void onFinish();
	}

	boolean downloading;

	/** Set when the user cancels the update dialog, so a download still finishing is not installed. */
	boolean flag;

	AQuery query;
	Context context;
	Listener listener;

	/**
	 * When true and no newer version exists, a dialog with the current version name is shown and
	 * the Listener is not called.
	 */
	boolean showCurrent;

	AlertDialog dialog = null;

	/**
	 * Reuses the caller's AQuery, and showCurrent stays false, so an up-to-date check always ends
	 * in onResult(true, 1).
	 */
	public ForceDownload(AQuery query, Context context, Listener listener) {
		this.query = query;
		this.context = context;
		this.listener = listener;
	}

	public ForceDownload(Context context, Listener listener, boolean showCurrent) {
		query = new AQuery(context);
		this.context = context;
		this.listener = listener;
		this.showCurrent = showCurrent;
	}

	/**
	 * The url is a format string whose placeholder takes the installed versionCode. For example,
	 * "...?ver=%d" with versionCode 12 becomes "...?ver=12". If the package lookup fails,
	 * versionCode stays 0 and versionName stays empty.
	 */
	public void checkVersion(String url) {

		if (!SocketUtils.hasNetwork(context)) {
			listener.onResult(false, 0);
			Log.i("tag", "没有网络");
			return;
		}

		PackageInfo currentPackage = null;
		String versionName = "";
		int versionCode = 0;

		try {
			PackageManager manager = context.getPackageManager();
			currentPackage = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = currentPackage.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (currentPackage != null) {
			versionName = currentPackage.versionName;

		}

		String access_url = String.format(url, versionCode);

		query.ajax(access_url, JSONObject.class, new VersionCheckCallback(this, versionName));

		Log.i("tag", access_url);

	}

	/**
	 * Only a strictly greater server code triggers the update dialog, so equal codes count as up
	 * to date. For example, server 12 against installed 12 goes to showCurrentVersion or
	 * onResult(true, 1).
	 */
	void compareVersion(Version version) {

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			Log.i("text", "" + packageInfo.versionCode);
			if (version.code > packageInfo.versionCode) {

				showUpdateDialog(version);

			} else if (showCurrent) {

				showCurrentVersion(packageInfo, showCurrent);
			} else {
				listener.onResult(true, 1);
			}

		} catch (PackageManager.NameNotFoundException e) {
			listener.onResult(true, 2);
		}

	}

	/**
	 * Fills the head_version format string with the installed versionName and shows it in a
	 * ConfirmDialog.
	 */
	private void showCurrentVersion(PackageInfo packageInfo, boolean showCurrent) {

		String versionName = packageInfo.versionName;

		new ConfirmDialog(context).createDialog(String.format(context.getString(R.string.head_version), versionName),
				context.getString(R.string.btn_upgrade), null).show();

	}

	/**
	 * The upgrade button gets the progress bar and dialog so its listener can show progress and
	 * close the dialog. The cancel button gets the upgrade button and the Version.
	 */
	private void showUpdateDialog(final Version version) {

		final Dialog dialog = new NoBackDialog(context);

		View body = LayoutInflater.from(context).inflate(R.layout.layout_check_version, null);

		TextView tvPrompt = (TextView) body.findViewById(R.id.textView3);
		tvPrompt.setText(version.prompt);
		tvPrompt.setMovementMethod(ScrollingMovementMethod.getInstance());

		final ProgressBar pb = (ProgressBar) body.findViewById(R.id.pbDownload);

		final String url = version.uri;

		final Button btnUpgrade = (Button) body.findViewById(R.id.btnUpgrade);
		btnUpgrade.setOnClickListener(new DownloadClickListener(this, btnUpgrade, url, version, pb, dialog));

		Button btnCancel = (Button) body.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new ForceUpdateClickListener(this, btnUpgrade, dialog, version));

		dialog.setContentView(body);

		Utils.setParams(dialog.getWindow().getAttributes(), context, 0.95);

		// Together with NoBackDialog, this means neither an outside touch nor the back key can
		// dismiss the dialog, so only its buttons can close it.
		dialog.setCancelable(false);

		dialog.show();

		Log.i("text", "dialog.show");

	}

	/**
	 * Consumes the back key by returning true, and passes every other key to the default handling.
	 */
	class NoBackDialog extends Dialog {

		public NoBackDialog(Context context) {
			super(context, R.style.CustomProgressDialog);

		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// 屏蔽返回键，对话框不能被取消
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		}

	}

	/**
	 * Sets both enabled and clickable so the button's look and its touch handling stay in step.
	 */
	void setButtonEnabled(Button btn, boolean flag) {
		btn.setEnabled(flag);
		btn.setClickable(flag);
	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, the running app
	 * reports none, or its own package is not found. Arrays.equals requires the same count and
	 * order of Signature entries.
	 */
	private boolean hasCurrentSignature(File file) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo current = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| current.signatures == null) {
				return false;
			}
			return Arrays.equals(archive.signatures, current.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * A signature mismatch returns silently after logging, so no installer is launched.
	 */
	void installApk(File file) {
		if (!hasCurrentSignature(file)) {
			Log.i(TAG, "apk signature mismatch");
			return;
		}
		try {
			// Makes the file world-readable so the separate installer process can open it. A
			// failure is ignored and installation is still attempted.
			Runtime.getRuntime().exec("chmod 644 " + file.getAbsolutePath());
		} catch (IOException localIOException) {
		}

		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		localIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context may not be an Activity.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(localIntent);
	}

}
