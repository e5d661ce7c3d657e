/*
 * Tab fragment that shows a web page whose address is built from the user's mobile number. On
 * creation it sets up a JavaScript-enabled WebView and the title bar, loads the page with whatever
 * number is known, and, if no number is cached, requests user info. NoticeSuccess then stores the
 * returned number in LoveAroundApp.mUserMobile and reloads the page. Back navigation by key or
 * title button goes through BackKeyListener and BackClickListener, which call postDelayedBack.
 * Page start and end are reported to the analytics agent from onResume and onPause.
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

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.action.GetUserInfoAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.Utils;
import com.teldalia.kt.utils.RegExp;
import com.ixdalin.pomokids.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

public class FindFragment extends Fragment implements NetTask.IHttpHandler {
    CustomProgressDialog progressDialog;
    ImageView backButton;

    /**
     * Replaced in loadUrlForMobile by the number-specific address before anything is loaded.
     */
    String url = "http://news.app.example/find.html";
    boolean loadPending = false;

    WebView webView;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_find, container, false);
        initWebView(root);
        initTitleBar(root);
        this.loadPending = false;
        return root;
    }

    private void initTitleBar(View view) {
        this.backButton = (ImageView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleBtnLeftButton);
        this.backButton.setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleName);
        title.setText(com.teldalia.kt.loc.R.string.find_tab);
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View view) {
        this.webView = (WebView) view.findViewById(com.teldalia.kt.loc.R.id.webview);
        this.webView.setBackgroundColor(getResources().getColor(com.teldalia.kt.loc.R.color.color_main_bg));
        final WebSettings set = this.webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setDefaultTextEncodingName("utf-8");
        set.setBlockNetworkImage(false);

        this.webView.setOnKeyListener(new BackKeyListener(this));
        // The dialog is only configured here, and onDestroy dismisses it if it is showing.
        this.progressDialog = new CustomProgressDialog(getActivity());
        this.progressDialog.setLoadingIcon(com.teldalia.kt.common.R.drawable.refresh_normal);
        this.progressDialog.setLoadingText(getString(com.teldalia.kt.common.R.string.common_loading));
        // With no connection, nothing is loaded or requested here.
        if (Utils.isNetworkConnected(getActivity())) {
            loadUrlForMobile();
            loadUserInfo();
        }

    }

    private void loadUserInfo() {
        // Fetches only when the cached number is null or empty; the reply arrives in NoticeSuccess
        // because this fragment is passed as handler.
        if (LoveAroundApp.mUserMobile == null || LoveAroundApp.mUserMobile.length() < 1) {
            new GetUserInfoAction(getActivity(), this, LoveSdk.getLoveSdk().getUuid()).sendMessage(false, getString(com.teldalia.kt.res.R.string.tips_network_waiting));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrlForMobile() {
        String userMobile = LoveAroundApp.mUserMobile;
        // Without a cached number, the first wearer whose number is non-empty and passes
        // RegExp.MobileNoRegExp is used, and the loop breaks at that match or at the end of the
        // list.
        if ((LoveAroundApp.mUserMobile == null || LoveAroundApp.mUserMobile.length() < 1) && LoveSdk.getLoveSdk().getWearers() != null) {
            Iterator<Wearer> it = LoveSdk.getLoveSdk().getWearers().iterator();
            while (true) {
                if (it.hasNext()) {
                    Wearer wearer = it.next();
                    if (wearer.userMobile != null && wearer.userMobile.length() > 0 && RegExp.MobileNoRegExp(wearer.userMobile)) {
                        userMobile = wearer.userMobile;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The chosen number sits between the fixed prefix and suffix of the page address.
        this.url = "http://news.app.example/find-" + userMobile + ".html";
        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new FindWebViewClient(this));
    }

    final void postDelayedBack() {
        // new Handler() binds to the calling thread's looper, so FindVisibilityUpdater runs on
        // that thread 100 ms after the back step.
        new Handler().postDelayed(new FindVisibilityUpdater(this), 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("F");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("F");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before the reference is dropped keeps a showing dialog from staying attached
        // to the window of a destroyed fragment.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    @Override
    public void NoticeSuccess(KtAction actionType) {
        // Only GetUserInfoAction replies matter here, and other action types are ignored.
        if (!(actionType instanceof GetUserInfoAction)) {
            return;
        }
        GetUserInfoAction action = (GetUserInfoAction) actionType;
        // A null number is stored as an empty string, which loadUserInfo and loadUrlForMobile
        // treat the same as having no number.
        LoveAroundApp.mUserMobile = action.getUserMobile() != null ? action.getUserMobile() : "";
        if (Utils.isNetworkConnected(getActivity())) {
            // The page is reloaded only while a connection exists.
            this.loadPending = true;
            loadUrlForMobile();
        }
    }

    @Override
    public void NoticeError(KtAction actionType, int flag) {
    }

    @Override
    public void NoticeHttpError(KtAction actionType, int flag) {
    }

    @Override
    public void NoticeUpDateSuccess(KtAction actionType) {
    }
}
