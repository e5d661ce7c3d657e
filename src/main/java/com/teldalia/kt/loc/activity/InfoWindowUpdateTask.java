package com.teldalia.kt.loc.activity;

/**
 * Updates the info window at the current marker position; currentMarker must exist.
 */
class InfoWindowUpdateTask implements Runnable {
    final WalkAnimateCallback parent;

    InfoWindowUpdateTask(WalkAnimateCallback walkAnimateCallback) {
        this.parent = walkAnimateCallback;
    }

    @Override
    public void run() {
        HistoryLocationActivity.access$2000(this.parent.parent.activity, this.parent.parent.activity.currentMarker.getPosition());
    }
}
