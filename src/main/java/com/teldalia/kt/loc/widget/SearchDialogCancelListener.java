/*
 * Click handler that dismisses the SearchDialog without reporting any search result.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;

class SearchDialogCancelListener implements View.OnClickListener {
	
	final SearchDialog dialog;
	
	SearchDialogCancelListener(SearchDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
