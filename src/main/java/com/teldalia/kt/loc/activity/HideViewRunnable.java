/*
 * Task that, when run, sets LocationAMapActivity's composerContainer to GONE, so it takes no
 * layout space.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class HideViewRunnable implements Runnable{
    final LocationAMapActivity activity;

    HideViewRunnable(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void run() {
        activity.composerContainer.setVisibility(View.GONE);
    }
}
