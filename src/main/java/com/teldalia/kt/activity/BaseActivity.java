/*
 * Shared base for the app's screens, acting as the callback target for network tasks through
 * NetTask.IHttpHandler. onCreate registers a receiver for the "kot" and "relogin" broadcasts and
 * onDestroy unregisters it, so subclasses must call through to both. It tracks one confirm dialog
 * and one progress dialog; every show method first calls dismissDialogs, so a new dialog closes
 * the old one. Error callbacks dismiss dialogs and toast a message, while the success callbacks
 * are empty hooks that subclasses override.
 */
package com.teldalia.kt.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.message.PushAgent;

public class BaseActivity extends Activity implements NetTask.IHttpHandler {

    /**
     * Each field is nulled once dismissed, so dismissDialogs can be called repeatedly with no
     * effect after the first call.
     */
    protected CustomProgressDialog progressDialog;
    protected ConfirmDialog confirmDialog;
    /**
     * Receives the "com.teldalia.kt.kot" and "com.teldalia.kt.relogin" broadcasts for every subclass for
     * the activity's lifetime.
     */
    BroadcastReceiver actionReceiver = new BaseActivityReceiver(this);
    /**
     * Order matters for subclasses: they call super.onCreate before setContentView, so the push
     * agent start and receiver registration happen before any view setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.kot");
        filter.addAction("com.teldalia.kt.relogin");
        // Android 13 and later take an export flag; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Static flag shared with LoveAroundService marking that an activity of this app is in
        // front. Moving from one screen to another runs the old one's onPause before the new one's
        // onResume, so the flag ends true.
        LoveAroundService.isActivityPager = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoveAroundService.isActivityPager = false;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }

    /**
     * Null or empty messages are dropped. The toast is posted through runOnUiThread so callers on
     * any thread can use this.
     */
    protected void showMessage(String msg) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new ToastRunnable(this, msg));
    }

    /**
     * A null or empty title falls back to title_hint; the two variants below do the same.
     */
    public void showConfirmDialog(String title, String msg, ConfirmDialog.OnBttonClick listener) {
        dismissDialogs();
        
        String tempTtile = title;
        if(TextUtils.isEmpty(tempTtile)) {
            tempTtile = getString(R.string.title_hint);
        }
        
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.prepareConfirm(msg, tempTtile, listener).show();
    }
    public void showCustomConfirmDialog(String title, String msg,String OkBtnMsg,String NoBtnMsg, ConfirmDialog.OnBttonClick listener) {
        dismissDialogs();
        
        String tempTtile = title;
        if(TextUtils.isEmpty(tempTtile)) {
            tempTtile = getString(R.string.title_hint);
        }
        
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.prepareCustomConfirm(msg, tempTtile, OkBtnMsg, NoBtnMsg, listener).show();
    }
    public void showSimpleConfirmDialog(String title, String msg, ConfirmDialog.OnBttonClick listener) {
        dismissDialogs();

        String tempTtile = title;
        if (TextUtils.isEmpty(tempTtile)) {
            tempTtile = getString(R.string.title_hint);
        }

        confirmDialog = new ConfirmDialog(this);
        // Passes null for both button labels.
        confirmDialog.prepareCustomConfirm(msg, tempTtile, null, null, listener).show();
    }

    public void showProgress(String msg, NetTask task) {
        showProgressDialog(msg, task, this);
    }

    /**
     * When the activity is finishing, this still dismisses open dialogs but shows nothing. ctx
     * supplies the dialog and the fallback text. Touches outside don't close the dialog, and the
     * cancel listener is attached only when a task is given.
     */
    public void showProgressDialog(final String msg, final NetTask task, final Context ctx) {
        dismissDialogs();
        
        if(isFinishing()) {
            return;
        }
        
        String tempTips = msg;
        if (tempTips == null || tempTips.equals("")) {
            tempTips = ctx.getResources().getString(R.string.tips_network_waiting);
        }
        
        progressDialog = new CustomProgressDialog(ctx);
        progressDialog.setLoadingImage(R.drawable.refresh_normal);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTipText(tempTips);
        progressDialog.show();
        if (task != null) {
            progressDialog.setOnCancelListener(new CancelTaskListener(this,task));
        }
    }

    public void dismissDialogs() {
        // Any error thrown while dismissing is swallowed, so this can run on every path, including
        // the error callbacks below.
        try {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch(Throwable e) {
            // ignored
        }
    }

    @Override
    public void NoticeSuccess(KtAction action) {
        
    }

    @Override
    public void NoticeUpDateSuccess(KtAction action) {
        
    }

    /**
     * Shows the description carried in the server's reply; an empty one shows nothing.
     */
    @Override
    public void NoticeError(KtAction action, int stateCode) {
        dismissDialogs();
        showMessage(action.getKtMessage().getResDesc());      
    }

    @Override
    public void NoticeHttpError(KtAction action, int resultCode) {
        dismissDialogs();
        showMessage(getString(R.string.err_network)); 
    }

}
