/*
 * Hosts the main screen as a FragmentTabHost built from the two-entry simple arrays, which give a
 * home tab and a settings tab. onCreate sets up the tabs, asks for runtime permissions, and
 * registers one MainActivityReceiver for many app and system broadcast actions. It also picks the
 * first wearer, enables push, and records this activity in AppUtils.activityTops. onDestroy
 * unregisters the receiver, removes the list entry, and stops the socket service when it is
 * running without a connection. Of the NetTask.IHttpHandler callbacks, only NoticeSuccess for
 * GetNewsUpdateTimeAction does work, and it feeds updateNewsRedDot.
 */
package com.teldalia.kt.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.GetNewsUpdateTimeAction;
import com.teldalia.kt.fragment.FindFragment;
import com.teldalia.kt.fragment.HomeFragment;
import com.teldalia.kt.fragment.InformationFragment;
import com.teldalia.kt.fragment.SettingFragment;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MainActivity extends FragmentActivity implements NetTask.IHttpHandler {
    private static final String TAG = "MainActivity";
    private LinearLayout rootLayout;
    private FragmentTabHost tabHost = null;
    /**
     * Four-tab classes, icons and titles; the three arrays are index-aligned.
     */
    private Class<?>[] fragmentClasses = {HomeFragment.class, InformationFragment.class, FindFragment.class, SettingFragment.class};
    private int[] tabIcons = {R.drawable.btn_tab_home_selector, R.drawable.btn_tab_info_selector, R.drawable.btn_tab_find_selector, R.drawable.btn_tab_mine_selector};
    private int[] tabTitles = {R.string.main_tab, R.string.info_tab, R.string.find_tab, R.string.mine_tab};
    /**
     * Index-aligned with simpleTabIcons and simpleTabTitles; setupTabs and createTabView read all
     * three, so adding a tab means extending each of them.
     */
    private Class<?>[] simpleFragmentClasses = {HomeFragment.class, SettingFragment.class};
    private int[] simpleTabIcons = {R.drawable.btn_tab_home_selector, R.drawable.btn_tab_mine_selector};
    private int[] simpleTabTitles = {R.string.main_tab, R.string.mine_tab};
    /**
     * Set through setNotifyAdapterChange; null until then.
     */
    INotifyAdapterChange adapterChangeListener;
    /**
     * Mirrors the latest value from onWindowFocusChanged.
     */
    boolean hasWindowFocus = false;
    int updateCount = 0;
    /**
     * Registered in registerActionReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new MainActivityReceiver(this);
    /**
     * updateNewsRedDot checks this for null before changing its visibility.
     */
    private TextView newsRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixdalin.pomokids.R.layout.activity_main);
        rootLayout = (LinearLayout) findViewById(com.ixdalin.pomokids.R.id.root_ll);
        tabHost = (FragmentTabHost) findViewById(com.ixdalin.pomokids.R.id.tabhost);
        setupTabs();
        // The permission request is asynchronous, so tab setup and the rest of onCreate do not
        // wait for the answer.
        requestPermissions();
        tabHost.setCurrentTab(0);
        registerActionReceiver();
        initWearer();
        initPush();
        initExtras();
        /**向AppUtils中添加打开的Activity*/
        AppUtils.activityTops.add(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Static flag set true while this screen is resumed and reset to false in onPause.
        LoveAroundService.isActivityPager = true;
        /**Umeng统计SDK 页面统计*/
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        LoveAroundService.isActivityPager = false;
        /**Umeng统计SDK 页面统计*/
        MobclickAgent.onPause(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hasWindowFocus = true;
        } else {
            hasWindowFocus = false;
        }
    }

    private void setupTabs() {
        // setup must run before any addTab; fragments are placed in the realtabcontent container,
        // and the tab dividers are removed.
        tabHost.setup(this, getSupportFragmentManager(), com.ixdalin.pomokids.R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);
        int fragCount = simpleFragmentClasses.length;
        for (int i = 0; i < fragCount; i++) {
            // Each tab's tag is its localized title, so tags differ between device languages.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(simpleTabTitles[i])).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, simpleFragmentClasses[i], null);
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    private View createTabView(int i) {
        // Inflates a new tab_bottom_nav view per tab with the icon selector and title at index i;
        // i must stay below simpleTabIcons.length.
        View view = LayoutInflater.from(this).inflate(com.ixdalin.pomokids.R.layout.tab_bottom_nav, null);
        ImageView icon = (ImageView) view.findViewById(com.ixdalin.pomokids.R.id.iv_icon);
        TextView title = (TextView) view.findViewById(com.ixdalin.pomokids.R.id.tv_icon);
        icon.setImageResource(simpleTabIcons[i]);
        title.setText(simpleTabTitles[i]);
        return view;
    }

    /**
     * When the socket is connected and LoveSdk has tracker data and a wearer list, the first
     * wearer becomes currentWearer. An empty list leaves currentWearer unchanged, and missing data
     * or a missing list returns before the preference read and permission check below.
     */
    final void initWearer() {
        if (SocketManager.isConnected.get()) {
            if (LoveSdk.getLoveSdk().trackerData == null || LoveSdk.getLoveSdk().getWearers() == null)
                return;
            if (LoveSdk.getLoveSdk().getWearers().size() > 0) {
                LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(0);
            }
        }

        Utils.getIntSharedPreferences(MainActivity.this, "key_maptype", 0, SocketManager.loginMethod);
        if (Build.VERSION.SDK_INT >= 23) {
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * With hasError true, the dot is shown only when updateTime is newer than the time saved under
     * key_news_updatetime, and hidden otherwise; hasError false hides it. Any positive updateTime
     * is then saved for the next comparison. Example: saved 100 and updateTime 150 shows the dot
     * and stores 150; a second call with 150 hides it.
     */
    public void updateNewsRedDot(boolean hasError, long updateTime) {
        if (newsRedDot != null) {
            if (hasError) {
                long requestTime = Utils.getLongSharedPreferences(this, "key_news_updatetime", 0L, 0);
                if (updateTime > requestTime) {
                    newsRedDot.setVisibility(View.VISIBLE);
                } else {
                    newsRedDot.setVisibility(View.GONE);
                }

            } else {
                newsRedDot.setVisibility(View.GONE);
            }

        }
        if (updateTime > 0) {
            Utils.setSharedPreferencesAll(this, updateTime, "key_news_updatetime", 0);
        }
    }


    public void initPush() {
        // Enables push for this app and reports the app start to the push SDK.
        PushAgent.getInstance(MainActivity.this).enable();
        PushAgent.getInstance(MainActivity.this).onAppStart();
    }

    /**
     * Sends the news update-time request only when a network is available; the answer arrives
     * through NoticeSuccess.
     */
    private void requestNewsUpdate() {
        if (SocketUtils.hasNetwork(this)) {
            new GetNewsUpdateTimeAction(this, this).sendMessage(false, "");
        }
    }

    private void registerActionReceiver() {
        // Covers connection, wearer, alert, power, Bluetooth LE, screen-off and system-dialog
        // actions; IntentFilter.addAction keeps a repeated action only once.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.connect");
        filter.addAction("com.teldalia.kt.wearerquery");
        filter.addAction("com.teldalia.kt.kot");
        filter.addAction("com.teldalia.kt.watchnotify");
        filter.addAction("com.teldalia.kt.positionnotify");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("com.teldalia.kt.ACTION_BLE_CONNECTED");
        filter.addAction("com.teldalia.kt.ACTION_BLE_DISCONNECTED");
        filter.addAction("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH");
        filter.addAction("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING");
        filter.addAction("com.teldalia.kt.ACTION_BLE_RSSI_POSITIVE");
        filter.addAction("com.teldalia.kt.wearerparaset");
        filter.addAction("com.teldalia.kt.outofarea");
        filter.addAction("com.teldalia.kt.hitnotify");
        filter.addAction("com.teldalia.kt.powernotify");
        filter.addAction("com.teldalia.kt.watchnotify");
        filter.addAction("com.teldalia.kt.relogin");
        filter.addAction("com.teldalia.kt.localertnotify");
        filter.addAction("com.teldalia.kt.newlocalertnotify");
        filter.addAction("com.teldalia.kt.localertget");
        filter.addAction("com.teldalia.kt.trackerblufriendspush");
        filter.addAction("com.teldalia.kt.newlocalertlogpush");
        filter.addAction("com.teldalia.kt.trackershutdownpush");
        registerReceiver(receiver, filter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the pending enable flag is cleared. On API 18 or higher with a current
        // wearer, a BLE scan starts for its imei with the stored scan flag; below 18 a
        // not-supported toast is shown. Any other result shows a Bluetooth-not-open toast.
        switch (requestCode) {
            case 1005://蓝牙开启
                if (resultCode == RESULT_OK) {
                    LoveSdk.getLoveSdk().bleEnableRequested = false;
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (LoveSdk.getLoveSdk().getCurrentWearer() != null) {
                            LoveSdk.getLoveSdk().setBleScan(MainActivity.this, LoveSdk.getLoveSdk().getCurrentWearer().imei, LoveSdk.getLoveSdk().bleScanRequested);
                        }
                    } else {
                        Toast.makeText(this, this.getString(R.string.ble_not_support), Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(this, this.getString(R.string.blu_not_open), Toast.LENGTH_LONG).show();

                }
                break;
            default:
                break;
        }
    }


    public void setNotifyAdapterChange(INotifyAdapterChange listener) {
        this.adapterChangeListener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Stops the socket service only when it runs without a connection, so a connected session
        // keeps running after this screen closes.
        if (SocketUtils.isSocketServiceRuning(getApplicationContext()) && !SocketManager.isConnected.get()) {
            SocketUtils.stopSocketService(getApplicationContext());
        }
        /**从AppUtils中移除已关闭的Activity*/
        AppUtils.activityTops.remove(this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void NoticeError(KtAction action, int errCode) {


    }

    @Override
    public void NoticeUpDateSuccess(KtAction action) {

    }

    @Override
    public void NoticeHttpError(KtAction action, int errorCode) {

    }

    @Override
    public void NoticeSuccess(KtAction action) {
        // Only the news update-time action is handled; its time is passed with hasError true, so
        // updateNewsRedDot compares it with the saved time.
        if (action instanceof GetNewsUpdateTimeAction) {
            updateNewsRedDot(true, ((GetNewsUpdateTimeAction) action).getUpdateTime());
        }
    }


    /**
     * On API 23 or higher, when fine location is not granted, asks for location, storage and
     * camera together under request code 100. If location is already granted, nothing is asked,
     * even when storage or camera are missing.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
            }
        }
    }

    private void initExtras() {
    }


    /**
     * Listener type stored by setNotifyAdapterChange.
     */
    public interface INotifyAdapterChange {
        void onAdapterChanged();

    }

}
