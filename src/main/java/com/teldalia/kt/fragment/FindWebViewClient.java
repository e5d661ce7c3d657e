/*
 * Handles loading for the Find tab's WebView. The fragment's own start URL loads in place, and any
 * other link opens a separate WebActivity with a tab title chosen from the URL. The page start,
 * finish and error callbacks show or dismiss the fragment's shared progress dialog. The dialog is
 * set to null once the hosting activity is gone or finishing, and after any load error. SSL errors
 * cancel the load.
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

class FindWebViewClient extends WebViewClient {
    final FindFragment fragment;

    FindWebViewClient(FindFragment findFragment) {
        this.fragment = findFragment;
    }

    /**
     * Returning true stops this WebView from loading the URL, so with no activity to launch from,
     * the click is simply dropped.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.fragment.getActivity() == null) {
            return true;
        }
        // Only the fragment's own start URL gets the default handling and loads inside this
        // WebView.
        if (url.equals(this.fragment.url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
        String title = this.fragment.getString(R.string.find_tab);
        // The checks run in order and the first match sets the title. "hezuodisease" must be
        // tested before "hezuo" because it contains it, so a disease URL gets find_tab_baike
        // rather than find_tab_finddototor. An unmatched URL keeps the generic find_tab title.
        if (url.indexOf("m.120") != -1) {
            title = this.fragment.getString(R.string.find_tab_askdototor);
        } else if (url.indexOf("hezuodisease") != -1) {
            title = this.fragment.getString(R.string.find_tab_baike);
        } else if (url.indexOf("hezuo") != -1) {
            title = this.fragment.getString(R.string.find_tab_finddototor);
        } else if (url.indexOf("http://203.0.113.10:8701/") != -1) {
            title = this.fragment.getString(R.string.find_tab_shop);
        } else if (url.indexOf("http://sp.idaddy.cn/w0209/") != -1) {
            title = this.fragment.getString(R.string.find_tab_story);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        this.fragment.startActivity(intent);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog = null;
            return;
        }
        // The dialog is shown only if one exists, loadPending is false and it is not already up,
        // so repeated page starts don't call show twice.
        if (!(this.fragment.getActivity().isFinishing() || this.fragment.progressDialog == null || this.fragment.loadPending || this.fragment.progressDialog.isShowing())) {
            this.fragment.progressDialog.show();
        }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog = null;
            return;
        }
        if (!(this.fragment.getActivity().isFinishing() || this.fragment.progressDialog == null || !this.fragment.progressDialog.isShowing())) {
            this.fragment.progressDialog.dismiss();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (!(this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())) {
            if (!(this.fragment.progressDialog == null || !this.fragment.progressDialog.isShowing())) {
                this.fragment.progressDialog.dismiss();
            }
        }
        // This is cleared on every error, even when the dialog was not showing, so later page
        // starts skip it until the fragment assigns a new one.
        this.fragment.progressDialog = null;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }
}
