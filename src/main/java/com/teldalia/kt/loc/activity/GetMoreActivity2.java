/*
 * Builds a grouped settings menu for the currently selected wearer and opens the matching
 * sub-screen when a row is tapped. loadItems fills one shared list of GetMoreData rows, and each
 * row's group id decides where section headers and divider lines appear. GetMoreAdapter draws
 * those rows and overlays current values from the wearer parameter list that loadWearerParas
 * fetches. Device requests such as work-mode queries, auto answer, white list and reset are queued
 * through SocketManager, and a broadcast receiver is registered for the related actions. The
 * Bluetooth firmware path runs in a fixed order: check action, then file download, then the OTA
 * update screen.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.action.BleUpdateCheckAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.GetMoreData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.res.lib.dfu.OtaUpdataActivity;
import com.teldalia.kt.res.lib.dfu.UpdataBleFile;
import com.teldalia.kt.res.utils.DownloadFileUtil;
import com.teldalia.kt.utils.BleUtils;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, item-click, HTTP-result, dialog and download-complete listener, so
 * every callback below runs on this activity instance.
 */
@SuppressLint("UseSparseArrays")
public class GetMoreActivity2 extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NetTask.IHttpHandler, MyDialog.OnMyDialogListener, DownloadFileUtil.OnDownloadCompleteListener {

    private ListView listView;
    GetMoreAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadItems clears and refills it in place
     * rather than replacing it.
     */
    List<GetMoreData> items = new ArrayList<GetMoreData>();
    /**
     * Reused by every branch of onItemClick; it holds only the most recently built launch intent.
     */
    private Intent intent;
    /**
     * Replaced each time a request is sent; only the newest progress dialog stays reachable
     * through this field.
     */
    CustomProgressDialog progressDialog;
    Wearer wearer;
    private MyDialog dialog;

    /**
     * Replaced by the list from trackerData on each load; the adapter keeps its own reference,
     * which setWearerParas refreshes.
     */
    private List<WearerPara> wearerParas = new ArrayList<>();
    /**
     * Bound to this activity; it is registered in onCreate and must be unregistered in onDestroy
     * to match.
     */
    BroadcastReceiver wearerParaReceiver = new WearerParaReceiver(this);

    String extraText = "";

    /**
     * When true, onConfirm queues a reset package for the wearer in addition to dismissing the
     * dialog.
     */
    private boolean resetFlag;
    /**
     * Written by sendAutoAnswerSet; when the stored autoAnswer value is neither 0 nor 2, it keeps
     * whatever value it had before.
     */
    int autoAnswerMode = 0;
    //0 关闭，1 开启
    int whiteListValue = 0;

    /**
     * A RESULT_OK under this code from the family members screen makes onActivityResult rebuild
     * the row list.
     */
    public static final int REQUEST_FAMILY_MEMBER = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmore);

        // Must run before initView, because the adapter is constructed with the items list that
        // this call fills.
        loadItems();

        initView();

        // Must run after initView, because it calls adapter.setWearerParas and the adapter is
        // created there.
        loadWearerParas();

        registerWearerParaReceiver();

        // Adds this screen to a shared activity registry; onDestroy removes it again.
        AppUtils.activityS.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause with the same page name, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("ST");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ST");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Refreshes only the parameter values, not the row set, so settings changed on a
        // sub-screen show up when the user comes back.
        loadWearerParas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // would throw.
        unregisterReceiver(wearerParaReceiver);

        AppUtils.activityS.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The row set depends on the wearer state that loadItems reads fresh, so it is rebuilt
        // only after a successful return from the family members screen.
        if (requestCode == REQUEST_FAMILY_MEMBER && resultCode == RESULT_OK) {
            loadItems();
            if (adapter != null) {
                // Passes the same list instance again; the call matters mainly because it triggers
                // notifyDataSetChanged.
                adapter.setItems(items);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers fourteen actions on one receiver, covering parameter query, push and set, reset,
     * SMS location, auto answer, white list, binding and auto power.
     */
    private void registerWearerParaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wearerparapush");
        filter.addAction("com.teldalia.kt.wearerparaset");
        filter.addAction("com.teldalia.kt.operationsend");
        filter.addAction("com.teldalia.kt.reset");
        filter.addAction("com.teldalia.kt.locsmsset");
        filter.addAction("com.teldalia.kt.locsmspush");
        filter.addAction("com.teldalia.kt.trackerldpush");
        filter.addAction("com.teldalia.kt.autoanswerset");
        filter.addAction("com.teldalia.kt.autoanswerpush");
        filter.addAction("com.teldalia.kt.whitelistset");
        filter.addAction("com.teldalia.kt.whitelistpush");
        filter.addAction("com.teldalia.kt.wearerboundpush");
        filter.addAction("com.teldalia.kt.autopowerpush");
        registerReceiver(wearerParaReceiver, filter);
    }

    /**
     * Reads the current wearer, queues a work-mode query, then rebuilds the rows in display order.
     * Group ids run 0 for contacts, 1 for location, 2 for time and 3 for device settings, then
     * continue upward. For example, with magic lamp support that row gets 4 and insurance gets 5;
     * without it, insurance gets 4. When the wearer or its imei is null, the list is left as it
     * was, while the wearer field still becomes null.
     */
    final void loadItems() {
        wearer = LoveSdk.getLoveSdk().currentWearer;

        if (wearer != null && wearer.imei != null) {
            // Trackers that support weekly repeat get the HV variant of the work-mode query; all
            // others get the plain one.
            if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
                SocketManager.addGetTrackerWorkModeHVPkg(wearer.imei);
            } else {
                SocketManager.addGetTrackerWorkModePkg(wearer.imei);
            }

        }

        if (wearer != null && wearer.imei != null) {
            // Clears in place so the adapter, which holds this same instance, sees the rebuilt
            // rows.
            items.clear();

            if (FunUtils.isTrackerAllowAllCall(wearer.imei)) {
                // The white-list row starts with the off switch image; the adapter replaces it
                // according to the stored whiteList value.
                items.add(new GetMoreData(0, R.string.setting_whitelist, R.drawable.icon_setting_whitelist, R.drawable.kaiguan_guan));
            }
            // Exactly one family-number row is added, and its label decides which branch of
            // onItemClick handles it.
            if (FunUtils.isTrackerSupportCTTS(wearer.imei)) {
                items.add(new GetMoreData(0, R.string.set_familynum_ctts, R.drawable.icon_setting_qinqing, R.drawable.jiantou));
            } else {
                items.add(new GetMoreData(0, R.string.setting_familynum, R.drawable.icon_setting_qinqing, R.drawable.jiantou));
            }

            // The family members row appears only when isAdmin equals 1.
            if (wearer.isAdmin == 1) {
                items.add(new GetMoreData(0, R.string.setting_fm_title, R.drawable.icon_setting_family_meber, R.drawable.jiantou));
            }
            if (FunUtils.isTrackerHasBleFriends(wearer.imei)) {
                items.add(new GetMoreData(0, R.string.getmore_blufriends, R.drawable.icon_blu_friends, R.drawable.jiantou));
            }
            if (FunUtils.isTrackerSupportQCharge(wearer.imei)) {
                items.add(new GetMoreData(0, R.string.getmore_qcharge, R.drawable.icon_gengduo_qcharge, R.drawable.jiantou));
            }

            items.add(new GetMoreData(1, R.string.setting_loctype, R.drawable.icon_setting_dongwei, R.drawable.jiantou));
            items.add(new GetMoreData(1, R.string.setting_loctime, R.drawable.icon_setting_lianxu, R.drawable.jiantou));
            LoveSdk.getLoveSdk().getDeviceType(wearer.imei);
            FunUtils.isTrackerSupportHomeNavigation(wearer.imei);
            items.add(new GetMoreData(2, R.string.setting_sleeptime, R.drawable.icon_setting_shuimian, R.drawable.jiantou));

            // Only the label changes; onItemClick accepts either string and opens the same
            // quiet-time screen.
            int quietTitle = R.string.setting_quiettime;

            if (FunUtils.isTrackerSupportSilenceMode(wearer.imei)) {
                quietTitle = R.string.setting_silencetime;
            }
            items.add(new GetMoreData(2, quietTitle, R.drawable.icon_setting_jingyin, R.drawable.jiantou));

            if (FunUtils.isTrackerSupportAutoPower(wearer.imei)) {
                items.add(new GetMoreData(2, R.string.getmore_timingstart, R.drawable.icon_more_autopower, R.drawable.jiantou));
            }

            // Rows added from here on share group 3 until the increment below, so they sit under
            // one header.
            int groupId = 3;

            String versionStr = LoveSdk.getLoveSdk().firmwareMap.get(wearer.imei);
            if (versionStr != null) {
                versionStr.toLowerCase().indexOf("sms");
            }
            if (FunUtils.isTrackerSupportRingModeSet(wearer.imei)) {
                items.add(new GetMoreData(groupId, R.string.setting_callreminder, R.drawable.icon_setting_callreminder, R.drawable.jiantou));
            }
            FunUtils.isTrackerSupportConnectWifi(wearer.imei);
            items.add(new GetMoreData(groupId, R.string.setting_watchtime, R.drawable.icon_setting_time_reset, R.drawable.jiantou));
            if (FunUtils.isTrackerSupportAlarm(wearer.imei)) {
                items.add(new GetMoreData(groupId, R.string.set_alarm_title, R.drawable.icon_setting_alarm, R.drawable.jiantou));
            }

            FunUtils.isTrackerSupportAutoAnswer(wearer.imei);

            if (FunUtils.isTrackerCanBleUpdate(wearer.imei)) {
                if (Utils.isHasBleSystemFeatureNoDialog(getApplicationContext())) {
                    items.add(new GetMoreData(groupId, R.string.setting_watchbluetooth, R.drawable.icon_setting_updata_ota, R.drawable.jiantou));
                }
            }
            if (FunUtils.isTrackerSupportReset(wearer.imei)) {
                items.add(new GetMoreData(groupId, R.string.setting_watchset, R.drawable.icon_setting_reset_factory, R.drawable.jiantou));
            }
            // Moves past the device group so the optional rows below start new sections.
            groupId++;
            if (FunUtils.isTrackerSupportMagicLamp(wearer.imei)) {
                items.add(new GetMoreData(groupId, R.string.getmore_shendeng, R.drawable.icon_more_wish, R.drawable.jiantou));
                // Incremented only when the magic lamp row is added, so the insurance row always
                // gets its own header.
                groupId++;
            }

            if (FunUtils.isSupportInsurance(wearer.imei)) {
                items.add(new GetMoreData(groupId, R.string.getmore_insurance, R.drawable.icon_setting_baoxian, R.drawable.jiantou));
            }
        }
    }

    private void initView() {
        titleText.setText(R.string.function_more);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.getmore_list);
        listView.setOnItemClickListener(this);
        // The adapter receives the items reference itself, so later in-place changes to items are
        // visible to it after a notify.
        adapter = new GetMoreAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Uses the wearer field set by loadItems, so it must run after that call. The adapter is
     * updated only for a non-empty list, so an empty result leaves the previously shown values on
     * screen. If the wearer is missing, the old list is kept.
     */
    final void loadWearerParas() {

        if (wearer != null && wearer.imei != null) {
            wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
        }
        if(wearerParas!=null&&wearerParas.size()>0){
            adapter.setWearerParas(wearerParas);
        }
    }

    /**
     * Picks the target screen by comparing the clicked row's trimmed label with string resources,
     * not by position, so the labels set in loadItems must match these strings exactly. The
     * family-number branches read wearer.imei, so they expect a current wearer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView item_text = (TextView) view.findViewById(R.id.getmore2_item_name);
        String item = item_text.getText().toString().trim();

        Utils.getIntSharedPreferences(this, "key_maptype", 0, SocketManager.loginMethod);
        if (item.equals(getString(R.string.setting_loctime))) {
            intent = new Intent(this, SettingLocationTimeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_familynum))) {
            // Third-party relation support selects the newer family-number screen; otherwise
            // device type 4 gets another screen and every other type gets the older one.
            if (FunUtils.isSupport3rdRelation(wearer.imei)) {
                intent = new Intent(this, NewFamilyNumSetting2Activity.class);
                startActivity(intent);
            } else {
                int deviceType = LoveSdk.getLoveSdk().getDeviceType(wearer.imei);
                if (deviceType == 4) {
                    intent = new Intent(this, NewFamilyNumSettingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, SettingFamilyNumActivity.class);
                    startActivity(intent);
                }
            }
        } else if (item.equals(getString(R.string.set_familynum_ctts))) {
            //CTTS平台的亲情号码设置
            if (FunUtils.isTrackerSupportCTTS(wearer.imei)) {
                intent = new Intent(this, SettingCTTSActivity.class);
                startActivity(intent);
            }
        } else if (item.equals(getString(R.string.setting_fm_title))) {
            intent = new Intent(this, SettingFamilyMembersActivity.class);
            // Started for a result so that onActivityResult can rebuild the rows when the screen
            // returns RESULT_OK.
            startActivityForResult(intent, REQUEST_FAMILY_MEMBER);
        } else if (item.equals(getString(R.string.setting_loctype))) {
            intent = new Intent(this, SettingLoctionModeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_sleeptime))) {
            intent = new Intent(this, SettingSleepTimeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_quiettime)) || item.equals(getString(R.string.setting_silencetime))) {
            intent = new Intent(this, SettingQuietTimeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_watchtime))) {
            intent = new Intent(this, SettingWatchTimeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_watchset))) {
            intent = new Intent(this, SettingRestFactoryActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_connectmode))) {
            intent = new Intent(this, SettingConnectModeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_callreminder))) {
            intent = new Intent(this, SettingCallReminderActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_gohome))) {
            intent = new Intent(this, LocationAlertAmapActivity.class);
            intent.putExtra("ISGOHOME", true);
            startActivity(intent);
            MobclickAgent.onEvent(GetMoreActivity2.this, "GH");
        } else if (item.equals(getString(R.string.getmore_explain))) {
        	intent = new Intent(this, WebActivity.class);
        	intent.putExtra("title", getString(R.string.getmore_explain));
        	// The help page address starts at the general page and is replaced in the checks
        	// below: the T1503C check comes first, and only otherwise is a device type below 4
        	// sent to the older page.
        	String uri = "http://docs.example/use_instructions.html";
        	if(wearer != null){
        		if(FunUtils.isT1503C(wearer.imei)){
        			uri = "http://docs.example/T1503C_instructions.html";
        		}else if(LoveSdk.getLoveSdk().getDeviceType(wearer.imei)<4){
        			uri = "http://docs.example/old_instructions.html";
        		}
        	}
        	intent.putExtra("url", uri);
        	startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_insurance))) {
            // Launches the insurance screen only when the current wearer reports support for
            // function 104; otherwise it shows a toast.
            if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(104)) {
                intent = new Intent(this, InsuranceActivity.class);
            } else {
                // Clearing the field makes the null check below skip the launch, so only the toast
                // is shown.
                intent = null;
                Toast.makeText(this, getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else if (item.equals(getString(R.string.getmore_qcharge))) {
            intent = new Intent(this, QueryChargeActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_blufriends))) {
            intent = new Intent(this, BluFriendsActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_watchflip))) {
            // the watch flip item has no page of its own
        } else if (item.equals(getString(R.string.setting_watchbluetooth))) {
            // This check is the dialog-showing variant, unlike the no-dialog check loadItems uses
            // to decide whether to show the row.
            if (Utils.isHasBleSystemFeature(getApplicationContext())) {
                checkBleUpdate();
            } else {
                Toast.makeText(this, getString(R.string.updata_message_not_run_blu), Toast.LENGTH_LONG).show();
            }
        } else if (item.equals(getString(R.string.objectmsg_title))) {
            intent = new Intent(this, ChildMessageActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_bluetooth))) {
            // Turns on BLE scanning for the wearer first if it is off, then opens the info screen
            // only when the phone has the BLE feature.
            if (!LoveSdk.getLoveSdk().isBleEnabled(LoveSdk.getLoveSdk().getCurrentWearer().imei)) {
                LoveSdk.getLoveSdk().setBleScan(GetMoreActivity2.this, LoveSdk.getLoveSdk().getCurrentWearer().imei, false);
            }
            if (Utils.isHasBleSystemFeatureNoDialog(this)) {
                intent = new Intent(this, ActivityShowBleInfo.class);
                startActivity(intent);
            }
        } else if (item.equals(getString(R.string.function_collision))) {
            intent = new Intent(this, SettingCrashActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_lose))) {
            intent = new Intent(this, SettingFallOffSwitchActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_history))) {
            intent = new Intent(this, HistoryLocationActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_area))) {
            intent = new Intent(this, SettingAreaActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.setting_positionto))) {
            intent = new Intent(this, PositionToActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.locationalert_title))) {
            intent = new Intent(this, NewLocAlertActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_step))) {
            intent = new Intent(this, SportActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_game))) {
            intent = new Intent(this, GameActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.set_alarm_title))) {
            intent = new Intent(this, SettingAlarmRingActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_shendeng))) {
            intent = new Intent(this, SettingMagicLampActivity.class);
            startActivity(intent);
        } else if (item.equals(getString(R.string.getmore_timingstart))) {
            intent = new Intent(this, SettingWatchAutoPowerActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left button is handled; it closes the screen the same way the back
        // key does.
        if (view.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        }
    }

    /**
     * Maps modes 0 to 3 to their labels; any other value yields an empty string.
     */
    private String getSoundModeText(int mode) {
        String text = "";
        switch (mode) {
            case 0:
                text = getString(R.string.set_only_vibrate);
                break;
            case 1:
                text = getString(R.string.set_only_sound);
                break;
            case 2:
                text = getString(R.string.set_sound_vibrate);
                break;
            case 3:
                text = getString(R.string.set_only_silence);
                break;
        }
        return text;
    }

    /**
     * Maps modes 0 to 2 to their labels; any other value yields an empty string, which the adapter
     * then shows as a blank subtitle.
     */
    private String getConnectModeText(int mode) {
        String text = "";
        switch (mode) {
            case 0:
                text = getString(R.string.set_connectmode_tcp);
                break;
            case 1:
                text = getString(R.string.set_connectmode_sms);
                break;
            case 2:
                text = getString(R.string.set_connectmode_smstcp);
                break;
        }
        return text;
    }

    /**
     * A flag of "1" first asks for confirmation and leaves sending to SwitchDialogListener. Any
     * other value shows a progress dialog and queues the SMS-location request at once. The
     * analytics event is logged on both paths, before any confirmation. smsLocFlag must not be
     * null.
     */
    void toggleSmsLocation(String smsLocFlag, View view) {
        if (smsLocFlag.equals("1")) {
            // This local dialog is separate from the dialog field that onConfirm and onCancel
            // dismiss; the switch listener receives this one directly.
            MyDialog dialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title), getString(R.string.setting_smsloc_hint));
            dialog.setOnMyDialogListener(new SwitchDialogListener(this, dialog, view, smsLocFlag));
            dialog.show();
        } else {
            progressDialog = new CustomProgressDialog(this).setIcon(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
            progressDialog.show();
            SocketManager.addSetTrackerLocSMS(wearer.imei, smsLocFlag);
        }
        MobclickAgent.onEvent(GetMoreActivity2.this, "SMS");
    }

    /**
     * Dismisses only a dialog that is still showing; the reset package is queued only when
     * resetFlag is set.
     */
    @Override
    public void onConfirm() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (resetFlag) {
            SocketManager.addResetPkg(wearer.imei);
        }
    }

    @Override
    public void onCancel() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void showClearCacheDialog() {
        // Confirmation and the clearing itself are left to CacheClearListener, which receives this
        // activity.
        new ConfirmDialog(this).setContent(getString(R.string.clear_cache_hint), getString(R.string.dialog_title), new CacheClearListener(this)).show();
    }

    /**
     * Turns the stored autoAnswer value into a request. Stored 0 gives mode 2 and switch 3; stored
     * 2 gives mode 0 and switch 0; any other value, such as 1, gives switch 0 and keeps the
     * previous mode. The mode field is updated before the network check, so it changes even when
     * nothing is sent.
     */
    final void sendAutoAnswerSet() {

        int onoff;
        int autoanswer = LoveSdk.getLoveSdk().trackerData.getWearerParaValue(wearer.imei, "autoAnswer");
        if (autoanswer == 0) {
            autoAnswerMode = 2;
            onoff = 3;//KT的开关0 关闭  3打开
        } else {
            onoff = 0;//KT的开关0 关闭  3打开
            if (autoanswer == 2) {
                autoAnswerMode = 0;
            }

        }

        // With no network, the method only shows a toast and returns; no progress dialog is shown
        // and nothing is queued.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is shown before the request is queued and is kept in the field,
        // replacing any earlier reference.
        progressDialog = new CustomProgressDialog(this).setIcon(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();
        SocketManager.addTrackerAutoAnswerSetPkg(wearer.imei, autoAnswerMode, onoff);
        MobclickAgent.onEvent(GetMoreActivity2.this, "PTS");
    }

    final void showWhiteListDialog() {
        // Stored 0 or -1 shows the turn-on hint and stored 1 shows the turn-off hint; any other
        // value leaves the message empty. GetMoreConfirmListener decides what happens on confirm.
        int whiteList = LoveSdk.getLoveSdk().trackerData.getWearerParaValue(wearer.imei, "whiteList");
        String message = "";
        if (whiteList == 0 || whiteList == -1) {
            message = getString(R.string.setting_wl_on_hint);
        } else if (whiteList == 1) {
            message = getString(R.string.setting_wl_off_hint);
        }
        new ConfirmDialog(this).setContent(message, getString(R.string.dialog_title), new GetMoreConfirmListener(this)).show();
        MobclickAgent.onEvent(GetMoreActivity2.this, "FNS");
    }

    /**
     * Sends the opposite of the stored whiteList value: 0 or -1 becomes 1, and 1 becomes 0. The
     * field is set before the network check, so it changes even when offline.
     */
    final void sendWhiteListSet() {

        int whiteList = LoveSdk.getLoveSdk().trackerData.getWearerParaValue(wearer.imei, "whiteList");
        if (whiteList == 0 || whiteList == -1) {
            whiteListValue = 1;
        } else if (whiteList == 1) {
            whiteListValue = 0;
        }

        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = new CustomProgressDialog(this).setIcon(R.drawable.refresh_normal).setMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();
        SocketManager.addTrackerWhiteListSetPkg(wearer.imei, whiteListValue);
    }

    /**
     * Caches a row's child views on the recycled convertView through its tag, so findViewById runs
     * only when a row is first inflated.
     */
    static class ViewHolder {
        RelativeLayout titleLayout;
        RelativeLayout itemLayout;
        TextView nameText;
        TextView subText;
        ImageView iconView;
        ImageView arrowView;
        View lineView;
        ImageView unreadView;
    }

    /**
     * Keeps its own references to the row and parameter lists; setItems and setWearerParas swap a
     * reference and then notify the ListView to redraw.
     */
    class GetMoreAdapter extends BaseAdapter {
        final GetMoreActivity2 activity = GetMoreActivity2.this; // for the extracted listeners
        private LayoutInflater inflater;
        private Context context;
        private List<GetMoreData> items = new ArrayList<GetMoreData>();

        private List<WearerPara> wearerParas = new ArrayList<>();

        public GetMoreAdapter(Context context, List<GetMoreData> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<GetMoreData> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setWearerParas(List<WearerPara> wearerParas) {
            this.wearerParas = wearerParas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count comes straight from the list; an empty list shows no rows and no
            // headers.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and an id of 0, because onItemClick resolves rows by their label text,
            // not through the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds a row by reusing or inflating its view, then chooses a status branch by comparing
         * the trimmed label with string resources. Because views are recycled, the subtitle and
         * unread dot are reset on every bind, before a branch sets its own value. Header and
         * divider visibility are decided at the end from the group ids of neighbouring rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                // Inflated with a null parent, so the ListView applies its own layout parameters
                // when it adds the row.
                convertView = inflater.inflate(R.layout.getmore_item2, null);
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.getmore2_item_title);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.getmore2_item_rl);
                holder.nameText = (TextView) convertView.findViewById(R.id.getmore2_item_name);
                holder.subText = (TextView) convertView.findViewById(R.id.getmore2_item_name2);
                holder.iconView = (ImageView) convertView.findViewById(R.id.getmore2_item_icon);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.getmore2_item_arrow);
                holder.lineView = convertView.findViewById(R.id.getmore2_item_line);
                holder.unreadView = (ImageView) convertView.findViewById(R.id.getmore2_item_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(items.get(position).nameId);
            holder.iconView.setImageResource(items.get(position).iconId);
            holder.arrowView.setImageResource(items.get(position).arrowId);
            // Clears state left over from whatever row the recycled view showed before.
            holder.subText.setText("");
            holder.unreadView.setVisibility(View.GONE);

            // A new listener is attached on each bind so the arrow acts on this holder's current
            // row.
            holder.arrowView.setOnClickListener(new SettingClickListener(this, holder));

            if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_loctype))) {
                // Maps locMode 0, 1 and 2 to their labels; any other value keeps the subtitle
                // blank. If several entries have this key, the last one wins.
                for (WearerPara p : wearerParas) {
                    if (p.key.equals("locMode")) {
                        if (p.value.equals("0")) {
                            holder.subText.setText(getString(R.string.set_locationtype_accurate));
                        } else if (p.value.equals("1")) {
                            holder.subText.setText(getString(R.string.set_locationtype_normal));
                        } else if (p.value.equals("2")) {
                            holder.subText.setText(getString(R.string.set_locationtype_save));
                        }
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_loctime))) {
                for (WearerPara p : wearerParas) {
                    if (p.key.equals("locInterval")) {
                        // Shows off when the locSwh switch is off; otherwise an interval of 0 also
                        // shows off and, for example, "10" shows 10 followed by the minute suffix.
                        // parseInt throws on a non-numeric value.
                        if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh")) {
                            holder.subText.setText(getString(R.string.love_area_off));
                        } else {
                            if(Integer.parseInt(p.value) == 0)
                            {
                                holder.subText.setText(getString(R.string.love_area_off));
                            }
                            else
                            {
                                holder.subText.setText(p.value + getString(R.string.set_locationtime_minute));
                            }
                        }
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_sleeptime))) {
                for (WearerPara p : wearerParas) {
                    if (p.key.equals("sleepPeriod")) {
                        // Expects at least eight digits, e.g. "22000700" becomes "22:00~07:00".
                        // When enabled is 1 but the value is empty, or enabled is any value but 0
                        // and 1, the subtitle stays blank.
                        if (p.enabled == 1 && !TextUtils.isEmpty(p.value)) {
                            String time = p.value;
                            String time1 = time.substring(0, 2) + ":" + time.substring(2, 4);
                            String time2 = time.substring(4, 6) + ":" + time.substring(6, 8);
                            holder.subText.setText(time1 + "~" + time2);
                        } else if (p.enabled == 0) {
                            holder.subText.setText(getString(R.string.love_area_off));
                        }
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_connectmode))) {
                for (WearerPara p : wearerParas) {
                    if (p.key.equals("connectMode")) {
                        // Integer.valueOf throws on a non-numeric value; unknown numbers become a
                        // blank subtitle through getConnectModeText.
                        int mode = Integer.valueOf(p.value);
                        holder.subText.setText(getConnectModeText(mode));
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_callreminder))) {
                for (WearerPara p : wearerParas) {
                    if (p.key.equals("ringMode")) {
                        Integer.valueOf(p.value);
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_watchflip))) {
                // Toggle rows get a white background and a switch image in place of the arrow;
                // autoAnswer 2 shows on, 0 shows off, and any other value keeps the image set from
                // the item.
                holder.itemLayout.setBackgroundResource(R.color.white);
                int autoanswer = LoveSdk.getLoveSdk().trackerData.getWearerParaValue(wearer.imei, "autoAnswer");
                if (autoanswer == 2) {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_kai);
                } else if (autoanswer == 0) {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_guan);
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_smslocation))) {
                holder.itemLayout.setBackgroundResource(R.color.white);
                if (LoveSdk.getLoveSdk().isSmsLocEnabled(wearer.imei)) {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_kai);
                } else {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_guan);
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_whitelist))) {
                holder.itemLayout.setBackgroundResource(R.color.white);
                // Only a stored 1 shows the on switch; 0, -1 and every other value show off.
                int whiteList = LoveSdk.getLoveSdk().trackerData.getWearerParaValue(wearer.imei, "whiteList");
                if (whiteList == 1) {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_kai);
                } else {
                    holder.arrowView.setImageResource(R.drawable.kaiguan_guan);
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_bluetooth))) {
                if (LoveSdk.getLoveSdk().isBleEnabled(wearer.imei)) {
                    holder.subText.setText(getString(R.string.love_area_on));
                } else {
                    holder.subText.setText(getString(R.string.love_area_off));
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.function_collision))) {
                if (LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "cillSwh")) {
                    holder.subText.setText(getString(R.string.love_area_on));
                } else {
                    holder.subText.setText(getString(R.string.love_area_off));
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.setting_lose))) {
                if (LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "beltSwh")) {
                    holder.subText.setText(getString(R.string.love_area_on));
                } else {
                    holder.subText.setText(getString(R.string.love_area_off));
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.getmore_shendeng))) {
                if (FunUtils.isTrackerSupportMagicLamp(wearer.imei)) {
                    // Both timestamps are kept per wearer by appending the imei to the preference
                    // key. The red dot appears only when the update time is later than the last
                    // read time, so the default 0 for both keeps it hidden.
                    long cantianTime = Utils.getLongSharedPreferences(GetMoreActivity2.this, "key_wishes_updatetime" + wearer.imei, 0L, 0);
                    long wishlist = Utils.getLongSharedPreferences(GetMoreActivity2.this, "key_wishes_readtime" + wearer.imei, 0L, 0);
                    if (cantianTime > wishlist) {
                        holder.unreadView.setBackgroundResource(R.drawable.round_red);
                        holder.unreadView.setVisibility(View.VISIBLE);
                    } else {
                        holder.unreadView.setVisibility(View.GONE);
                    }
                }
            } else if (holder.nameText.getText().toString().trim().equals(getString(R.string.getmore_timingstart))) {
                // Without cached auto-power data for this wearer the subtitle stays empty;
                // otherwise an enable value of 1 shows on and anything else shows off.
                AutoPowerResponseData autoPowerResponseData = LoveSdk.getLoveSdk().autoPowerMap.get(wearer.imei);
                if (autoPowerResponseData != null) {
                    if (autoPowerResponseData.enable == 1) {
                        holder.subText.setText(getString(R.string.love_area_on));
                    } else {
                        holder.subText.setText(getString(R.string.love_area_off));
                    }
                } else {
                    holder.subText.setText("");
                }
            } else {
                // Rows with no status branch get a blank subtitle and an explicit arrow image.
                holder.subText.setText("");
                holder.arrowView.setImageResource(R.drawable.jiantou);
            }

            // a section header is shown where the group id changes
            if (position == 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                if (position < getCount() && items.get(position).id != items.get(position - 1).id) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
            }

            // A row's divider is hidden when the next row starts a new group, and the last row
            // always keeps it. With ids 0, 0, 1, position 1 hides its line while positions 0 and 2
            // show theirs.
            holder.lineView.setVisibility(View.VISIBLE);
            if (position < getCount() - 1 && items.get(position).id != items.get(position + 1).id) {
                holder.lineView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Checks the server for a BLE firmware update using the device model, server info and a
     * version parsed from the firmware string. The result comes back to NoticeSuccess, NoticeError
     * or NoticeHttpError because this activity is passed as the handler.
     */
    private void checkBleUpdate() {
        if (wearer == null || wearer.imei == null) {
            Toast.makeText(this, getString(R.string.no_ble_update), Toast.LENGTH_SHORT).show();
            return;
        }

        String deviceModel = LoveSdk.getLoveSdk().deviceModelMap.get(wearer.imei);

        String firmware = LoveSdk.getLoveSdk().firmwareMap.get(wearer.imei);

        String serverInfo = LoveSdk.getLoveSdk().serverInfoMap.get(wearer.imei);
        int ver = 0;
        // The version is the number after the last "sv", up to the next underscore; e.g.
        // "ab_sv12_x" gives "sv12_x", then "sv12", then 12. A non-numeric part throws
        // NumberFormatException.
        if (firmware != null && firmware.lastIndexOf("sv") >= 0) {
            String ktver = firmware.substring(firmware.lastIndexOf("sv"));
            String[] strs = ktver.split("_");
            if (strs.length > 0)
                ver = Integer.valueOf(strs[0].substring(2));
        }

        // All three inputs must be present and the version positive; otherwise no request is sent
        // and the user is told that no update exists.
        if (!TextUtils.isEmpty(deviceModel) && !TextUtils.isEmpty(serverInfo) && ver > 0) {
            new BleUpdateCheckAction(this, this, deviceModel, String.valueOf(ver), serverInfo).sendMessage(false, getString(R.string.tips_network_waiting));

            Toast.makeText(this, getString(R.string.check_ble_update), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.no_ble_update), Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadBleFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Saves the file as "uart.hex" in a directory named after the device model under the
            // update path; the outcome arrives in onDownloadComplete.
            new DownloadFileUtil(this, this, false).download(url, Utils.UPDATA_PATH + LoveSdk.getLoveSdk().deviceModelMap.get(wearer.imei), "uart.hex");
        } else {
            Toast.makeText(this, getString(R.string.no_ble_update), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the update descriptor for the OTA screen. The wearer's imei is used as the MAC
     * argument, and its MD5 digest supplies both the upper-cased first six characters as a name
     * and the upper-cased last four characters, wrapped in a fixed prefix and suffix, as a
     * password.
     */
    private void openOtaUpdate() {
        if (wearer == null) {
            return;
        }

        String mac = wearer.imei;
        String upPassword = BleUtils.EncoderByMd5(mac);
        String upName = upPassword.substring(0, 6).toUpperCase();
        String tempPassword = upPassword.substring(upPassword.length() - 4);
        upPassword = "kt*btota*" + tempPassword.toUpperCase() + "*";

        String upClass = LoveSdk.getLoveSdk().deviceModelMap.get(wearer.imei);
        String upNickName = wearer.getWearerName();

        // The same password is passed in the constructor and again through setPassword, and the
        // descriptor reaches OtaUpdataActivity under the extra key "updata".
        UpdataBleFile updataBleFile = new UpdataBleFile(upNickName, mac, "uart", upClass, "uart", upName, upPassword);
        updataBleFile.setPassword(upPassword);
        Intent intent = new Intent(this, OtaUpdataActivity.class);
        intent.putExtra("updata", updataBleFile);
        startActivity(intent);
    }

    @Override
    public void onDownloadComplete(int status) {
        // Status 0 moves on to the OTA screen; any other status shows a failure toast and ends the
        // update flow.
        if (status == 0) {
            openOtaUpdate();
        } else {
            Toast.makeText(this, getString(R.string.update_faild), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity, and returning false reports the key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {

        finish();
    }

    /**
     * Only BLE update checks are handled; their second update URL is passed to the download step.
     */
    @Override
    public void NoticeSuccess(KtAction action) {
        if (action instanceof BleUpdateCheckAction) {
            downloadBleFile(((BleUpdateCheckAction) action).getBleUpdateUrl2());
        }
    }

    @Override
    public void NoticeError(KtAction action, int errorCode) {
        if (action instanceof BleUpdateCheckAction) {
            Toast.makeText(this, getString(R.string.no_ble_update), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void NoticeUpDateSuccess(KtAction action) {

    }

    @Override
    public void NoticeHttpError(KtAction action, int errorCode) {
        if (action instanceof BleUpdateCheckAction) {
            Toast.makeText(this, getString(R.string.no_ble_update), Toast.LENGTH_SHORT).show();
        }
    }
}
