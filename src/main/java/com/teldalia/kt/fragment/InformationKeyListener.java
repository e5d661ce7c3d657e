package com.teldalia.kt.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Makes the hardware back key navigate the page history before the fragment lets it through.
 */
class InformationKeyListener implements View.OnKeyListener {
    final InformationFragment fragment;

    InformationKeyListener(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key-down (0) of KEYCODE_BACK (4) is consumed, and only when there is history;
        // otherwise false lets the system handle it.
        if (keyEvent.getAction() != 0 || i != 4 || !this.fragment.webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        this.fragment.scheduleRefresh();
        return true;
    }
}
