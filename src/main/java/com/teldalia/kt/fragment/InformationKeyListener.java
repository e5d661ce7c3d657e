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

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down of KEYCODE_BACK is consumed, and only when there is history;
        // otherwise false lets the system handle it.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || !this.fragment.webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        this.fragment.scheduleRefresh();
        return true;
    }
}
