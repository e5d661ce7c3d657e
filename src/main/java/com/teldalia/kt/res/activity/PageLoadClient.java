/*
 * Ties page-load events to the activity's shared progressDialog field: a page start shows the
 * dialog, and a finish or load error dismisses it. After a dismissal the field is set to null, so
 * later navigations in the same activity show no dialog until startLoading builds a new one. When
 * the activity is finishing, the field is only cleared and the dialog is neither shown nor
 * dismissed.
 */
package com.teldalia.kt.res.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {

    final WebActivity activity;

    PageLoadClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.isFinishing()) {
            activity.progressDialog = null;
            return;
        }
        // Shows the dialog only when it exists and is hidden; a null field means it was already
        // dismissed by this class or by ProgressChromeClient.
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (activity.isFinishing()) {
            activity.progressDialog = null;
            return;
        }
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    public void onReceivedError(WebView view,
                                int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Unlike the other callbacks, this one does not clear the field when finishing; it only
        // dismisses a visible dialog.
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on every SSL certificate error, so such pages never display.
        handler.cancel();
    }
}
