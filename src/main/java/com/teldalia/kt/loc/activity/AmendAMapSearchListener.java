/*
 * Applies a search dialog result to the amend-map activity: it zooms to level 18, moves to the
 * found point, shows the found address, stops the marker from following and requests the address.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.widget.SearchDialog;

class AmendAMapSearchListener implements SearchDialog.SearchListener {
    final AmendAMapActivity activity;

    AmendAMapSearchListener(AmendAMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(LatLonPoint searchPoint, String searchAddress) {
        activity.zoom = 18;
        activity.moveToLocation(searchPoint.getLatitude(), searchPoint.getLongitude());
        activity.addressEdit.setText(searchAddress);
        // Puts the cursor at the trimmed text length, so trailing spaces in the address end up
        // after the cursor.
        activity.addressEdit.setSelection(activity.addressEdit.getText().toString().trim().length());
        activity.followMarker = false;
        activity.requestAddress();
    }
}
