/*
 * Shows the factory-reset page for the current wearer: tapping the reset button opens a
 * confirmation dialog whose RestFactoryConfirmListener is given this activity and the dialog. From
 * onCreate to onDestroy a RestFactoryReceiver is registered for the operation-send and reset
 * broadcasts. The activity stays listed in AppUtils.activityS for the same span. The title-bar
 * left button and the hardware back key both just finish the page.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class SettingRestFactoryActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private TextView resetButton;
    Wearer wearer;
    CustomProgressDialog progressDialog;

    /**
     * Holds a reference to this activity and is registered once in onCreate through
     * registerResetReceiver.
     */
    BroadcastReceiver resetReceiver = new RestFactoryReceiver(SettingRestFactoryActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reset_factory);
        initRestFactoryViews();
        registerResetReceiver();
        AppUtils.activityS.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RF");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RF");
        MobclickAgent.onPause(this);
    }

    private void registerResetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.operationsend");
        intentFilter.addAction("com.teldalia.kt.reset");
        registerReceiver(resetReceiver, intentFilter);
    }

    private void initRestFactoryViews() {
        setTitle(getString(R.string.set_watchfactory_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.GONE);
        resetButton = (TextView) findViewById(R.id.btn_restfactory);
        resetButton.setOnClickListener(this);
        // Read once when the views are built, so a later change of LoveSdk's current wearer is not
        // picked up by this page.
        wearer = LoveSdk.getLoveSdk().currentWearer;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_restfactory) {
            showResetDialog();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            exitResetPage();
        }
    }

    private void showResetDialog() {
        MyDialog dialog = new MyDialog(this).showMessageDialog(getString(R.string.set_watchfactory_title),
                getString(R.string.set_watchfactory_hint));
        dialog.setOnMyDialogListener(new RestFactoryConfirmListener(SettingRestFactoryActivity.this, dialog));
        dialog.show();
    }

    private void exitResetPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with registerResetReceiver in onCreate, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(resetReceiver);
        AppUtils.activityS.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitResetPage();
            // Returns false after finish() so super.onKeyDown is skipped for the back key; every
            // other key falls through to the default handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
