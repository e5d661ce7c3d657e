/*
 * Click handler that closes the SearchGMapDialog without calling its listener.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class SearchGMapCancelListener implements View.OnClickListener {
	
	final SearchGMapDialog dialog;
	
	SearchGMapCancelListener(SearchGMapDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
