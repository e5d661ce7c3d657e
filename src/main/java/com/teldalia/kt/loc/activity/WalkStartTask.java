/*
 * Starts the walk slide on mapFrame when run, 1300 ms after the first leg begins. walkAnimation is
 * read from the activity at run time, not when the task is posted.
 */
package com.teldalia.kt.loc.activity;

class WalkStartTask implements Runnable {
    final WalkAnimateCallback parent;

    WalkStartTask(WalkAnimateCallback walkAnimateCallback) {
        this.parent = walkAnimateCallback;
    }

    @Override
    public void run() {
        this.parent.parent.activity.mapFrame.startAnimation(this.parent.parent.activity.walkAnimation);
    }
}
