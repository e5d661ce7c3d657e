/*
 * Tab fragment that shows a fixed news-list page in a JavaScript-enabled WebView. onCreateView
 * builds the WebView and the title bar, then clears the news red dot through MainActivity. The
 * page loads only when a network connection exists. Back navigation by key or title button is
 * handled by InformationKeyListener and InformationBackListener, each given this fragment.
 */
package com.teldalia.kt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.Utils;
import com.ixdalin.pomokids.R;
import com.umeng.analytics.MobclickAgent;

public class InformationFragment extends Fragment {
    CustomProgressDialog progressDialog;
    ImageView backButton;
    WebView webView;

    /**
     * Fixed address loaded by showPage; unlike FindFragment's address, it is not rebuilt from user
     * data.
     */
    String url = "http://news.app.example/newList.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_information, container, false);
        initWebView(root);
        initTitleBar(root);
        ((MainActivity) getActivity()).updateNewsRedDot(false, 0);
        return root;
    }

    private void initTitleBar(View view) {
        this.backButton = (ImageView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleBtnLeftButton);
        this.backButton.setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleName);
        title.setText(com.teldalia.kt.loc.R.string.info_tab);
        this.backButton.setOnClickListener(new InformationBackListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View view) {
        this.webView = (WebView) view.findViewById(com.teldalia.kt.loc.R.id.webview);
        this.webView.setBackgroundColor(getResources().getColor(com.teldalia.kt.loc.R.color.color_main_bg));
        final WebSettings set = this.webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setDefaultTextEncodingName("utf-8");
        set.setBlockNetworkImage(false);

        // Key events reach InformationKeyListener before the WebView's own handling.
        this.webView.setOnKeyListener(new InformationKeyListener(this));
        if (Utils.isNetworkConnected(getActivity())) {
            showPage();
        }

    }

    /**
     * Creates the progress dialog and starts the load, so the dialog exists only if this ran.
     */
    private void showPage() {
        this.progressDialog = new CustomProgressDialog(getActivity());
        this.progressDialog.setLoadingIcon(com.teldalia.kt.common.R.drawable.refresh_normal);
        this.progressDialog.setLoadingText(getString(com.teldalia.kt.common.R.string.common_loading));
        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new InformationWebViewClient(this));
    }

    final void scheduleRefresh() {
        // Posts InformationVisibilityUpdater on the calling thread's looper, to run 100 ms later.
        new Handler().postDelayed(new InformationVisibilityUpdater(this), 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is bracketed by onResume and onPause under the same page name.
        MobclickAgent.onPageStart("Z");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Z");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog is null when there was no connection at creation, since showPage never
        // ran.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
