/*
 * Lets the hardware back key step back through the web view's page history before the activity
 * itself handles back.
 */
package com.teldalia.kt.res.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final WebActivity activity;

    BackKeyListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //表示按返回键 时的操作
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //后退
                if (activity.webView.canGoBack()) {
                    //按键响应，调用webView.goBack（）；
                    activity.webView.goBack();
                    // True consumes the key; with no history, false lets the activity handle back
                    // as usual, which by default closes it.
                    return true;
                }
            }
        }
        return false;
    }
}
