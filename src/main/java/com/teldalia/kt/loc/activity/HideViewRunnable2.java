/*
 * A Runnable that sets the map activity's menuLayout to View.GONE, which hides it and also frees
 * its layout space.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final LocationGMapActivity activity;

    HideViewRunnable2(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.menuLayout.setVisibility(View.GONE);
    }
}
