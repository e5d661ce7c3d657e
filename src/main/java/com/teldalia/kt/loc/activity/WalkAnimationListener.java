/*
 * Drives the step between walk legs. When the frame slide starts, the current marker is removed.
 * When it ends, the walk advances one location, redraws the marker and address there, reveals that
 * location's marker and calls walkToPoint again.
 */
package com.teldalia.kt.loc.activity;

import android.view.animation.Animation;

import com.amap.api.maps2d.model.Marker;

class WalkAnimationListener implements Animation.AnimationListener {
    final WalkAnimateCallback parent;

    WalkAnimationListener(WalkAnimateCallback walkAnimateCallback) {
        this.parent = walkAnimateCallback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The index is capped at the last location, so it never runs past the end of locations.
        if (this.parent.parent.activity.index < this.parent.parent.activity.locations.size() - 1) {
            HistoryLocationActivity historyLocationActivity = this.parent.parent.activity;
            historyLocationActivity.index = historyLocationActivity.index + 1;
            this.parent.parent.activity.selectCurrentData();
        }
        this.parent.parent.activity.addCurrentMarker(this.parent.parent.activity.currentData.getLatLng());
        this.parent.parent.activity.showAddress(this.parent.parent.activity.currentMarker.getPosition());
        ((Marker) this.parent.parent.activity.markerList.get(this.parent.parent.activity.index)).setVisible(true);
        this.parent.parent.activity.walkToPoint(this.parent.parent.activity.currentData.getLatLng());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The marker is destroyed rather than just hidden, and the map view is redrawn, so the
        // marker does not show at the old spot during the slide; onAnimationEnd recreates it.
        if (this.parent.parent.activity.currentMarker != null) {
            this.parent.parent.activity.currentMarker.hideInfoWindow();
            this.parent.parent.activity.currentMarker.destroy();
            this.parent.parent.activity.mapView.invalidate();
        }
    }
}
