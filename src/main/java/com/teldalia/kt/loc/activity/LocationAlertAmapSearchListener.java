/*
 * Applies a place picked in SearchDialog to LocationAlertAmapActivity. It sets zoom to 18, centres
 * the map on the point, writes the name into the address field, turns off autoLocate and looks up
 * the address.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.widget.SearchDialog;

/**
 * 搜索对话框监听器
 */
class LocationAlertAmapSearchListener implements SearchDialog.SearchListener {
    final LocationAlertAmapActivity activity;

    LocationAlertAmapSearchListener(LocationAlertAmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(final LatLonPoint point, String name) {
        activity.zoomLevel = 18.0F;
        activity.moveToLocation(point.getLatitude(), point.getLongitude());
        activity.addressEdit.setText(name);
        // The cursor index is the trimmed length, so it lands at the end unless the name has
        // leading or trailing whitespace.
        activity.addressEdit.setSelection(activity.addressEdit.getText().toString().trim().length());
        activity.autoLocate = false;
        activity.searchAddress();
    }
}
