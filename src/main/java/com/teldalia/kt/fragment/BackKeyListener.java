package com.teldalia.kt.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final FindFragment fragment;

    BackKeyListener(FindFragment findFragment) {
        this.fragment = findFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Handles only the key-down of the Back key when history exists;
        // returning false lets the host handle everything else.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || !fragment.webView.canGoBack()) {
            return false;
        }
        fragment.webView.goBack();
        fragment.postDelayedBack();
        // Consumed, so the host does not also close the screen.
        return true;
    }
}
