/*
 * Runs after the zoom step of each walk leg and slides the map frame by the screen distance from
 * the leg's start to pendingLatLng. The end of that slide is handed to WalkAnimationListener. On
 * the first leg (index 0) the start marker is placed, its address is shown after 200 ms and
 * WalkStartTask starts the slide after 1300 ms; later legs slide at once.
 */
package com.teldalia.kt.loc.activity;

import android.graphics.Point;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class WalkAnimateCallback implements AMap.CancelableCallback {
    final WalkCameraCallback parent;

    WalkAnimateCallback(WalkCameraCallback walkCameraCallback) {
        this.parent = walkCameraCallback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        // Nothing is animated when the activity has no locations.
        if (this.parent.activity.locations != null && !this.parent.activity.locations.isEmpty()) {
            Point nextPoint = this.parent.activity.toScreenPoint(this.parent.activity.pendingLatLng);
            Point startPoint = this.parent.activity.toScreenPoint(this.parent.target);
            // The offset is the screen distance between the two points. For example, if target
            // maps to (200, 450) and pendingLatLng to (300, 500), the frame moves by 100 and 50
            // pixels.
            this.parent.activity.walkAnimation = new TranslateAnimation(0.0f, nextPoint.x - startPoint.x, 0.0f, nextPoint.y - startPoint.y);
            this.parent.activity.walkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.parent.activity.walkAnimation.setDuration(1211);
            this.parent.activity.walkAnimation.setFillAfter(false);
            this.parent.activity.walkAnimation.setAnimationListener(new WalkAnimationListener(this));
            this.parent.activity.kidWalkView.beginWalking();
            if (this.parent.activity.index == 0) {
                this.parent.activity.addCurrentMarker(this.parent.activity.currentData.getLatLng());
                ((Marker) this.parent.activity.markerList.get(0)).setVisible(true);
                this.parent.activity.setWalkViewVisible(8);
                new Handler().postDelayed(new InfoWindowUpdateTask(this), 200);
                new Handler().postDelayed(new WalkStartTask(this), 1300);
            } else {
                // On later legs the slide starts immediately, because the marker already exists
                // from the previous step.
                this.parent.activity.mapFrame.startAnimation(this.parent.activity.walkAnimation);
            }
            this.parent.activity.setWalkViewVisible(0);
        }
    }
}
