/*
 * Handles loading for the Information tab's WebView. The fragment's own URL loads in place, while
 * any other link opens a shareable WebActivity titled as a detail page. The page callbacks show
 * and dismiss the fragment's progress dialog, and set it to null once the activity is gone or
 * finishing. SSL errors cancel the load.
 */
package com.teldalia.kt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

class InformationWebViewClient extends WebViewClient {
    final InformationFragment fragment;

    InformationWebViewClient(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.fragment.getActivity() == null) {
            // Returning true blocks loading in this WebView, so without an activity the link is
            // dropped.
            return true;
        }
        if (url.equals(this.fragment.url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", this.fragment.getString(R.string.info_tab_detail));
        intent.putExtra("url", url);
        // isShare is set here but not by the Find tab's client, so only information detail pages
        // carry it.
        intent.putExtra("isShare", true);
        this.fragment.startActivity(intent);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog = null;
            return;
        }
        // Unlike the Find tab's client, this shows the dialog on every page start without checking
        // whether it is already showing.
        if (!(this.fragment.getActivity().isFinishing() || this.fragment.progressDialog == null)) {
            this.fragment.progressDialog.show();
        }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog = null;
            return;
        }
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Here the dialog is set to null only when the activity is gone. On an ordinary error it
        // is dismissed and kept for the next load.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog = null;
            return;
        }
        if (!(this.fragment.getActivity().isFinishing() || this.fragment.progressDialog == null || !this.fragment.progressDialog.isShowing())) {
            this.fragment.progressDialog.dismiss();
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }
}
