/*
 * Parses the version-check JSON response into a Version and passes it to
 * ForceDownload.compareVersion. A null response instead shows a long toast built from head_version
 * with the hint inserted.
 */
package com.teldalia.kt.utils;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Version;

import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallback<JSONObject>{
	final ForceDownload forceDownload;
	final String hint;

	VersionCheckCallback(ForceDownload forceDownload,String hint) {
		this.forceDownload = forceDownload;
		this.hint = hint;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			Version version = new Version();
			// Each optString default covers a missing key. For example, without ismust the force
			// value is "0", which ForceUpdateClickListener does not treat as "2".
			version.force = json.optString("ismust", "0");
			// A missing latestver falls back to "0", giving code 0. A value that is present but
			// not an integer string makes parseInt throw NumberFormatException.
			version.code = Integer.parseInt(json.optString("latestver", "0"));
			version.name = json.optString("softwareVer", "1.0.1");
			version.prompt = json.optString("desc", "");
			version.uri = json.optString("updateurl");

			forceDownload.compareVersion(version);
			status.invalidate();
		} else {
			Log.i("tag", status.getCode() + "");
			Toast.makeText(forceDownload.context,
					String.format(forceDownload.context.getString(R.string.head_version), hint),
					Toast.LENGTH_LONG).show();
		}
	}
}
