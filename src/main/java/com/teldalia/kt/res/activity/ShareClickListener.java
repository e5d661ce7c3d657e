/*
 * Forwards clicks on the title bar's share button to the activity's share method.
 */
package com.teldalia.kt.res.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final WebActivity activity;
	ShareClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.share();
	}
}
