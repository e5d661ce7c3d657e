/*
 * Title-bar back button for FindFragment: when its web view has history, goes back one page and
 * schedules the fragment's delayed follow-up.
 */
package com.teldalia.kt.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FindFragment fragment;

    BackClickListener(FindFragment findFragment) {
        this.fragment = findFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            fragment.postDelayedBack();
        }
    }
}
