/*
 * Click handler that forwards every click to LocationAMapActivity.toggleComposer, whichever view
 * was clicked.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class LocationAMapActionListener implements View.OnClickListener{
    final LocationAMapActivity activity;

    LocationAMapActionListener(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleComposer();
    }
}
