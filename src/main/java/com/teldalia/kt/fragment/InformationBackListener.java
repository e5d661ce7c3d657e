/*
 * Handles clicks on the Information tab's back button. When its WebView has history, it goes back
 * one page and asks the fragment to schedule a refresh; otherwise the click does nothing.
 */
package com.teldalia.kt.fragment;

import android.view.View;

class InformationBackListener implements View.OnClickListener {
    final InformationFragment fragment;

    InformationBackListener(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }



    @Override
    //后退控制
    public void onClick(View view) {
        if (!(this.fragment.webView == null || !this.fragment.webView.canGoBack())) {
            this.fragment.webView.goBack();
            this.fragment.scheduleRefresh();
        }
    }
}
