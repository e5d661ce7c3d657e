/*
 * Moves the home device pager to the last wearer's page, or to page 0 when no tracker data or
 * wearer list is loaded.
 */
package com.teldalia.kt.fragment;

import com.teldalia.kt.loc.LoveSdk;

class HomeWearerScroller implements Runnable {
    final HomeFragment fragment;

    HomeWearerScroller(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public void run() {
        if (LoveSdk.getLoveSdk().trackerData == null || LoveSdk.getLoveSdk().trackerData.mWearers == null) {
            this.fragment.devicePager.setCurrentItem(0);
        } else {
            // For three wearers this selects index 2.
            this.fragment.devicePager.setCurrentItem(LoveSdk.getLoveSdk().trackerData.mWearers.size() - 1);
        }
    }
}
