/*
 * Lets the user choose between two map providers, AMap (stored as 0) and Google (stored as 1), and
 * saves the choice under key_maptype. loadMapType reads the stored value, marks it with
 * switchMapType and registers a receiver for the com.teldalia.kt.connect broadcast. onDestroy
 * unregisters that receiver and removes the activity from AppUtils.activityS. Picking a different
 * map saves it, clears the SocketManager running, enable and connected flags, and shows a waiting
 * dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/***
 * 地图切换
 */
public class SettingMapTypeActivity extends CustomTitleBarActivity {
    private ImageView googleImage;
    private RelativeLayout googleLayout;
    private ImageView gaodeImage;
    private RelativeLayout amapLayout;
    /**
     * Mirrors the stored choice; switchMapType compares against it to tell whether the user
     * actually changed maps.
     */
    private int mapType = 0;
    CustomProgressDialog progressDialog;

    /**
     * Registered in loadMapType and unregistered in onDestroy, so the two calls stay paired for
     * the activity's lifetime.
     */
    BroadcastReceiver receiver = new MapTypeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_maptype);
        initViews();
        loadMapType();
        AppUtils.activityS.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("MT");

        MobclickAgent.onResume(SettingMapTypeActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MT");

        MobclickAgent.onPause(SettingMapTypeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    private void initViews() {
        setTitle(getString(R.string.mapchange_tv));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        amapLayout = findViewById(R.id.set_amap_rl);
        amapLayout.setOnClickListener(this);
        gaodeImage = findViewById(R.id.set_map_gaode_img);

        googleLayout = findViewById(R.id.set_google_rl);
        googleLayout.setOnClickListener(this);
        googleImage = findViewById(R.id.set_map_google_img);
        amapLayout.setEnabled(true);
        googleLayout.setEnabled(true);
    }

    // 地图选择项初始化
    private void loadMapType() {
        // mapType is assigned before switchMapType runs, so this call only sets the check marks
        // and never saves or disconnects.
        mapType = Utils.getIntSharedPreferences(SettingMapTypeActivity.this, "key_maptype", 0, SocketManager.loginMethod);
        switchMapType(mapType);
        registerMapReceiver();
    }

    private void registerMapReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.connect");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            close();
        } else if (v.getId() == R.id.set_amap_rl) {
            switchMapType(0);
        } else if (v.getId() == R.id.set_google_rl) {
            switchMapType(1);
        }
    }

    /**
     * 修改地图选择，只提供高德和谷歌供选，高德传参为0，谷歌传参为1，当与之前配置不同时，保存新配置、断开长连接并显示等待对话框
     *
     * @param newmap_type 地图类型
     */
    private void switchMapType(int newmap_type) {
        switch (newmap_type) {
            case 0:
                gaodeImage.setVisibility(View.VISIBLE);
                googleImage.setVisibility(View.GONE);
                break;
            case 1:
                gaodeImage.setVisibility(View.GONE);
                googleImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Example: stored 0, user taps Google, so switchMapType(1) runs; 1 differs from 0, so 1 is
        // saved, the socket flags go false and the dialog appears. Tapping Google again does
        // nothing further.
        if (newmap_type != mapType) {
            Utils.setSharedPreferencesAll(SettingMapTypeActivity.this, newmap_type, "key_maptype", SocketManager.loginMethod);
            mapType = newmap_type;
            SocketManager.isRunning.set(false);
            SocketManager.enableConn = false;
            SocketManager.isConnected.set(false);
            progressDialog = new CustomProgressDialog(this).a(R.drawable.refresh_normal).a(getString(R.string.tips_network_waiting));
            // The dialog is shown only while the activity is not finishing, since showing a window
            // for a finishing activity can fail.
            if (!isFinishing()) {
                progressDialog.show();
            }
        }
    }

    private void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through close() and returns without passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
