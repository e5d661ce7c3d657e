/*
 * When run, sets the composer container of the given LocationAMapActivity to GONE, removing it
 * from layout rather than only hiding it.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class HideViewRunnableAlt implements Runnable{
    final LocationAMapActivity activity;

    HideViewRunnableAlt(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void run() {
        activity.composerContainer.setVisibility(View.GONE);
    }
}
