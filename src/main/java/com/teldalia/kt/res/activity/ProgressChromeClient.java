/*
 * Records each page's title on the activity and dismisses the shared progress dialog as soon as
 * loading passes the halfway mark, which is usually before PageLoadClient sees the page finish.
 */
package com.teldalia.kt.res.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final WebActivity activity;

    ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only stored; the title bar text set in onCreate is not changed here.
        activity.pageTitle = title;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Progress runs from 0 to 100, so 51 triggers the dismissal; later updates find the field
        // null and do nothing.
        if (progress > 50) {
            if (activity.isFinishing()) {
                activity.progressDialog = null;
                return;
            }
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }
}
