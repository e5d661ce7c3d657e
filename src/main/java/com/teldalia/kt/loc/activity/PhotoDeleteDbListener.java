/*
 * Reports the photo delete update back to the screen through the owning confirm listener's
 * activity. On success it toasts, sets RESULT_OK so the caller can see the change, and finishes
 * the activity. On error it only toasts a failure and the screen stays open.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class PhotoDeleteDbListener implements LoveAroundDataBase.InotifyDBhasChange {
    final PhotoDeleteConfirmListener owner;

    PhotoDeleteDbListener(PhotoDeleteConfirmListener listener) {
        this.owner = listener;
    }

    @Override public void onChange(Object... objects) {

        Toast.makeText(owner.activity, owner.activity.getString(R.string.operation_succ), Toast.LENGTH_LONG).show();

        // setResult must come before finish() so the result reaches the caller.
        owner.activity.setResult(Activity.RESULT_OK);

        owner.activity.finish();
    }

    @Override public void err(int... ints) {
        Toast.makeText(owner.activity, owner.activity.getString(R.string.operation_faild), Toast.LENGTH_LONG).show();
    }
}
