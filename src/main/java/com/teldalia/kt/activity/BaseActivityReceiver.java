/*
 * Handles two broadcast actions for one BaseActivity, and acts only when
 * ActivityTaskUtil.isTopActivity reports that activity's class on top. A kick-out action shows the
 * SDK dialog with the intent's "msg" extra, and a relogin action opens LoginActivity.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.ActivityTaskUtil;

class BaseActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BaseActivityReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		
		if ("com.teldalia.kt.kot".equals(action)) {
			
			String string = intent.getStringExtra("msg");
		
			if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
				// Show the kick out dialog of SDK
					LoveSdk.getLoveSdk().showKickedDialog(activity,string);
			}
		} else if ("com.teldalia.kt.relogin".equals(action)) {

			if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
				// Redirect to Login Activity
					Intent i = new Intent(activity, LoginActivity.class);
					// CLEAR_TOP brings back an existing LoginActivity in the task and closes the
					// activities above it, instead of stacking a new copy.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(i);
			}
		}
	}
}
