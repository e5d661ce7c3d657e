/*
 * Keeps GameActivity's chosen game in step with its ViewPager. Each page selection sets gameType
 * to a short code for that page and refreshes the start button from that game's own on-state. The
 * game tabs are then redrawn.
 */
package com.teldalia.kt.loc.activity;

import android.support.v4.view.ViewPager;

class GamePageListener implements ViewPager.OnPageChangeListener {
    final GameActivity activity;

    GamePageListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Only pages 0, 1 and 2 are mapped. Any other index leaves gameType and the start button
        // as they were, but updateGameTab below still runs.
        switch (arg0) {
            case 0:
                activity.gameType = "gun";
                activity.updateStartButton(activity.gunOn);
                break;
            case 1:
                activity.gameType = "gu";
                activity.updateStartButton(activity.drumOn);
                break;
            case 2:
                activity.gameType = "mfb";
                activity.updateStartButton(activity.magicOn);
                break;
        }
        activity.updateGameTab();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {}
}
