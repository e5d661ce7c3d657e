/*
 * Runs when a walk camera move to target finishes. At the last location it ends the replay.
 * Otherwise it stores the next point in pendingLatLng and starts an 1100 ms zoom animation whose
 * completion goes to WalkAnimateCallback.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerLocData;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MapMarkerUtil;

class WalkCameraCallback implements AMap.CancelableCallback {
    final HistoryLocationActivity activity;
    /**
     * Start point of the current leg; WalkAnimateCallback reads it to compute the slide offset.
     */
    final LatLng target;

    WalkCameraCallback(HistoryLocationActivity historyLocationActivity, LatLng latLng) {
        this.activity = historyLocationActivity;
        this.target = latLng;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        // At the last index the walk is wound down: the walker stops, the icon resets, walking
        // turns false, the intercept view is hidden, gestures are re-enabled, pendingLatLng is
        // cleared and the current marker is destroyed.
        if (this.activity.index == this.activity.locations.size() - 1) {
            this.activity.kidWalkView.stopWalking();
            this.activity.rightImage.setImageResource(R.drawable.history_walking_begin);
            this.activity.walking = false;
            this.activity.interceptView.setVisibility(View.GONE);
            this.activity.setGesturesEnabled(true);
            this.activity.pendingLatLng = null;
            if (this.activity.currentMarker != null) {
                this.activity.currentMarker.destroy();
                return;
            }
            return;
        }
        // index is not the last one here, so index + 1 is the next point of the route.
        this.activity.pendingLatLng = ((TrackerLocData) this.activity.locations.get(this.activity.index + 1)).getLatLng();
        // getScal receives a sixth of the straight-line distance in metres between target and the
        // next point; for points 1200 m apart it gets 200.
        float scal = MapMarkerUtil.getScal(AMapUtils.calculateLineDistance(this.target, this.activity.pendingLatLng) / 6.0f);
        float f = this.activity.aMap.getCameraPosition().zoom;
        Log.i(HistoryLocationActivity.TAG, "startWalkandMove mZoom move" + f);
        Log.i(HistoryLocationActivity.TAG, "startWalkandMove mZoom move f=" + scal);
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(scal != 15.0f ? 15.0f : scal);
        this.activity.aMap.animateCamera(zoomTo, 1100, new WalkAnimateCallback(this));
    }
}
