/*
 * A click listener that ignores which view was clicked and only toggles the map activity's action
 * buttons.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class LocationGMapSimpleClickListener implements View.OnClickListener {
    final LocationGMapActivity activity;

    LocationGMapSimpleClickListener(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleButtons();
    }

}
