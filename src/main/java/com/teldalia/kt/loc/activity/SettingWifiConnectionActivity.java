/*
 * Collects an SSID and password and sends them to the current wearer's watch through
 * SocketManager. initViews reads the current wearer and wires the title bar. The right title text
 * id triggers saveWifiSettings, which checks the network and both inputs before queuing the
 * request and showing a progress dialog. A WifiConnectionReceiver listens for the wificonnectset
 * reply from onCreate until onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置wifi
 *
 */
public class SettingWifiConnectionActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private EditText ssidEdit;
    private EditText passwordEdit;
    CustomProgressDialog progressDialog;

    /**
     * Read once in initViews; a later change of the SDK's current wearer is not seen by this page.
     */
    private Wearer wearer;

    /**
     * Registered in registerWifiReceiver and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    BroadcastReceiver receiver = new WifiConnectionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wifi);
        initViews();

        registerWifiReceiver();
    }

    private void initViews() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        setTitle(getString(R.string.setting_wifi));
        ssidEdit = (EditText) findViewById(R.id.set_wifi_ssid);
        passwordEdit = (EditText) findViewById(R.id.set_wifi_password);
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        t.setVisibility(View.VISIBLE);
        t.setText(getString(R.string.setting_save));
        t.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {// save
            saveWifiSettings();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closePage();
        }
    }

    // 注册wifi设置返回广播
    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.wificonnectset");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page name; onPause ends the same name.
        MobclickAgent.onPageStart("WC");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WC");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Drops this page from the shared activity list.
        AppUtils.activityS.remove(this);
    }

    // 设置wifi连接操作
    @SuppressLint("NewApi")
    private void saveWifiSettings() {
        // The network is checked before the fields are read, so an offline tap shows only the
        // network toast.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        String wifiSsid = ssidEdit.getText().toString();
        String wifiPassword = passwordEdit.getText().toString();
        // An empty SSID or an empty password returns silently, with no toast and no dialog.
        if (wifiSsid == null || wifiSsid.isEmpty() || wifiPassword == null || wifiPassword.isEmpty())
            return;

        // Sends both texts exactly as typed, without trimming spaces.
        SocketManager.addWifiConnectSetPkg(wearer.imei, wifiSsid, wifiPassword);
        // The dialog is left open here; nothing in this class dismisses it.
        progressDialog = new CustomProgressDialog(SettingWifiConnectionActivity.this).a(R.drawable.refresh_normal)
                .a(getString(R.string.setting));
        progressDialog.show();
    }

    final void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
