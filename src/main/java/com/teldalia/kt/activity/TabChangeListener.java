/*
 * Registers for tab switches on the main activity's TabHost; onTabChanged takes no action for any
 * tab id.
 */
package com.teldalia.kt.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
