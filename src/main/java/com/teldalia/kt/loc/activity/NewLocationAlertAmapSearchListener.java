/*
 * Applies a result from the search dialog. It sets zoomLevel to 18, moves the map to the point,
 * fills addressEdit with the address, and puts the cursor after the trimmed text. It then clears
 * isCameraAuto and calls searchAddress.
 */
package com.teldalia.kt.loc.activity;

import com.amap.api.services.core.LatLonPoint;
import com.teldalia.kt.loc.widget.SearchDialog;

class NewLocationAlertAmapSearchListener implements SearchDialog.SearchListener {
    final NewLocationAlertAmapActivity activity;
    NewLocationAlertAmapSearchListener(NewLocationAlertAmapActivity amapActivity){
        this.activity = amapActivity;
    }
    @Override
    public void onSearchResult(LatLonPoint point, String address) {
        // Assigned before moveToLatLng is called.
        activity.zoomLevel = 18.0F;
        activity.moveToLatLng(point.getLatitude(), point.getLongitude());
        activity.addressEdit.setText(address);
        // The trimmed length is never larger than the full text length. With trailing spaces the
        // cursor lands before them.
        activity.addressEdit.setSelection(activity.addressEdit.getText().toString().trim().length());
        // Cleared before searchAddress runs.
        activity.isCameraAuto = false;
        activity.searchAddress();
    }
}
