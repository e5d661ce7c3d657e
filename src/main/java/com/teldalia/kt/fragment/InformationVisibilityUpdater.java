/*
 * When run, reads both fragment views afresh and sets the Information fragment's back button to
 * VISIBLE if its WebView reports back history, or to GONE, taking no layout space, otherwise.
 */
package com.teldalia.kt.fragment;

import android.view.View;

/**
 * Back button visibility follows the history.
 */
class InformationVisibilityUpdater implements Runnable {
    final InformationFragment fragment;

    InformationVisibilityUpdater(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    public void run() {
        if (this.fragment.webView.canGoBack()) {
            this.fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.backButton.setVisibility(View.GONE);
        }
    }
}
