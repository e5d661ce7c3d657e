/*
 * Shows the address at the activity's current marker when run. WalkAnimateCallback posts it 200 ms
 * after the first walk leg starts, reaching the activity through its parent callbacks.
 */
package com.teldalia.kt.loc.activity;

class InfoWindowUpdateTask implements Runnable {
    final WalkAnimateCallback parent;

    InfoWindowUpdateTask(WalkAnimateCallback walkAnimateCallback) {
        this.parent = walkAnimateCallback;
    }

    @Override
    public void run() {
        this.parent.parent.activity.showAddress(this.parent.parent.activity.currentMarker.getPosition());
    }
}
