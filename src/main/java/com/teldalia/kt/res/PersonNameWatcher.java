/*
 * Text watcher on a MyDialog name field. It shows a short toast with the position_editname_hint
 * string when the edited text is non-blank and MyDialog.PersonNameRegExp rejects it.
 */
package com.teldalia.kt.res;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PersonNameWatcher implements TextWatcher {

	final MyDialog dialog;

	PersonNameWatcher(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Blankness is judged after trimming, but the check receives the untrimmed text. Each
		// failing edit shows the toast again.
		if (editable.toString().trim() != null && editable.toString().trim() != "" && editable.toString().trim().length() > 0 && !MyDialog.PersonNameRegExp(editable.toString()))
			Toast.makeText(dialog.context, dialog.context.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
