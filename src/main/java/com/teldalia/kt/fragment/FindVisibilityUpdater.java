/*
 * When run, sets the Find fragment's back button to VISIBLE if its WebView has history to go back
 * to, and otherwise to GONE so it takes no layout space.
 */
package com.teldalia.kt.fragment;

import android.view.View;

class FindVisibilityUpdater implements Runnable {
    final FindFragment fragment;

    FindVisibilityUpdater(FindFragment findFragment) {
        this.fragment = findFragment;
    }

    public void run() {
        if (this.fragment.webView.canGoBack()) {
            this.fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.backButton.setVisibility(View.GONE);
        }
    }
}
