/*
 * Handles the title bar's left button, going back in web history only when the bar is shown,
 * otherwise closing the activity.
 */
package com.teldalia.kt.res.activity;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final WebActivity activity;

    NavigationClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showBar) {
            if (activity.webView != null && !activity.isRadioPageUrl(activity.webView.getUrl()) && activity.webView.canGoBack()) {
                activity.webView.goBack();
                return;
            }
        }
        // Reached when the bar is hidden, the view is null, the page matches isRadioPageUrl, or
        // there is no history.
        activity.finish();
    }
}
