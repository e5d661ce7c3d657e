package com.teldalia.kt.fragment;

/**
 * Back button visibility follows the history: 0 is VISIBLE, 8 is GONE.
 */
class InformationVisibilityUpdater implements Runnable {
    final InformationFragment fragment;

    InformationVisibilityUpdater(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    public void run() {
        if (this.fragment.webView.canGoBack()) {
            this.fragment.backButton.setVisibility(0);
        } else {
            this.fragment.backButton.setVisibility(8);
        }
    }
}
