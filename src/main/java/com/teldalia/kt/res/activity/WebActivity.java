/*
 * Shows one web page whose address, title and title-bar options come from intent extras. onCreate
 * reads the extras, builds the title bar and web view settings, and loads the page only if Utils
 * reports a network connection. startLoading creates the progress dialog and installs
 * PageLoadClient and ProgressChromeClient, which show and dismiss it through the package-visible
 * progressDialog field. The listener classes read the package-visible webView, showBar and
 * isRadioPageUrl to decide between going back and closing.
 */
package com.teldalia.kt.res.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.R;
import com.teldalia.kt.res.Utils;

/**
 * A simple webview that shows the page passed in the "url" extra.
 */
public class WebActivity extends Activity {

    /**
     * None of these addresses is used inside this class; the page loaded is always the one in the
     * url extra.
     */
    public static final String URL_EXPLAIN_KT03 = "http://news.vendor.example/old_instructions.html";
    public static final String URL_EXPLAIN_KT04 = "http://news.vendor.example/use_instructions.html";
    public static final String URL_EXPLAIN_T1503C = "http://news.vendor.example/T1503C_instructions.html";
    public static final String URL_UFO_EXPLAINATION = "http://news.vendor.example/sm_instructions.html";
    public static final String URL_LOC_EXPLAINATION = "http://news.vendor.example/position.html";
    public static final String URL_LOC_EXPLAINATION_EN = "http://news.vendor.example/position_en.html";
    public static final String URL_FEEDBACK = "http://faq.vendor.example/complain-mobile.html?os=android";

    /**
     * Package-visible so the listener and client classes can drive navigation; assigned in
     * onCreate.
     */
    WebView webView;
    /**
     * Stays empty when the intent has no url extra.
     */
    private String url = "";
    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;
    private boolean hasTitle = true;
    private boolean isShare = false;
    private TextView barTextView;
    /**
     * Makes the bar text visible and lets the left button go back in history instead of closing.
     */
    boolean showBar = false;
    private String title;
    /**
     * Written by ProgressChromeClient as each page reports its title.
     */
    String pageTitle;
    /**
     * Shared with PageLoadClient and ProgressChromeClient, which set it to null after dismissing
     * it, so null means no pending dialog.
     */
    CustomProgressDialog progressDialog;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Default title, replaced only when the title extra is present.
        title = getString(R.string.app_name);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }
            if (extras.containsKey("hasTitle")) {
                hasTitle = extras.getBoolean("hasTitle");
            }
            if (extras.containsKey("isShare")) {
                isShare = extras.getBoolean("isShare");
            }

            // Only the key's presence is checked, so an isshowbar extra holding false still turns
            // the bar on.
            if (extras.containsKey("isshowbar")) {
                showBar = true;
            }
        }

        RelativeLayout commenTitle = (RelativeLayout) this.findViewById(R.id.rlCommenTitle);
        if (hasTitle) {
            commenTitle.setVisibility(View.VISIBLE);
        } else {
            commenTitle.setVisibility(View.GONE);
        }

        // Must run before titleView.setText, because initTitleBar is what assigns titleView;
        // initShareButton must follow the extras so isShare is already set.
        initTitleBar();
        initShareButton();
        titleView.setText(title);
        title.equals(getString(R.string.feedback_information));

        barTextView = (TextView) findViewById(R.id.miaomiao_bar_tv);
        if (showBar) {
            barTextView.setVisibility(View.VISIBLE);
        }

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // Set before any load, so back handling is in place even when nothing loads.
        webView.setOnKeyListener(new BackKeyListener(this));

        // Without a connection no dialog is created and the web view stays empty.
        if (Utils.isNetworkConnected(this)) {
            startLoading();
        }
    }

    private void initTitleBar() {
        leftButton = (ImageView) this.findViewById(R.id.ivTitleBtnLeftButton);
        titleView = (TextView) findViewById(R.id.ivTitleName);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new NavigationClickListener(this));
    }

    private void initShareButton() {
        rightButton = (ImageView) this.findViewById(R.id.ivTitleBtnRightButton);
        if (isShare) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.ic_share);
            rightButton.setOnClickListener(new ShareClickListener(this));
        }
    }

    // The share action currently does nothing.
    final void share() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    private void startLoading() {
        // A fresh dialog each call; it is shown by PageLoadClient when the page starts.
        progressDialog = new CustomProgressDialog(WebActivity.this);
        progressDialog.a(R.drawable.refresh_normal);
        progressDialog.a(getString(R.string.common_loading));
        webView.loadUrl(url);
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

    }

    /**
     * Case-insensitive substring test against three fixed addresses, returning false for null or
     * empty input. For example, one of those addresses in upper case followed by extra query text
     * still matches, and the left button then closes the activity instead of going back.
     */
    final boolean isRadioPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.toLowerCase().indexOf("http://wemedia.babyting.qq.com/index.php?s=/H5radio/Page/index".toLowerCase()) != -1) {
            return true;
        }
        if (url.toLowerCase().indexOf("http://wemedia.babyting.qq.com/index.php?s=h5radio/page/index".toLowerCase()) != -1) {
            return true;
        }
        if (url.toLowerCase().indexOf("http://sp.idaddy.cn/w0209".toLowerCase()) != -1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only when the activity is destroyed without finishing, for
        // example on a configuration change; the field is cleared either way.
        if (!WebActivity.this.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = null;
        // Frees the web view, so no listener or client may use it after this point.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
