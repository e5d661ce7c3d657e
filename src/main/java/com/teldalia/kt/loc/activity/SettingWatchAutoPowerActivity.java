/*
 * Edits the wearer's automatic power schedule: a switch, boot and shutdown times, and the weekdays
 * it repeats on. Opening the page queues an auto-power query over SocketManager with a progress
 * dialog, fills weekMap with default days and draws whatever AutoPowerResponseData LoveSdk already
 * caches for the IMEI. A WatchAutoPowerReceiver listens for the query, set and push broadcasts
 * until onDestroy. The time views open 24-hour pickers handled by WatchAutoPowerTimeSetListener,
 * and the repeat view opens a list dialog over weekMap. Saving builds a fresh
 * AutoPowerResponseData from the views and weekMap and queues it as a set packet; toggling does
 * the same when no cached data exists yet.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingWatchAutoPowerActivity extends CustomTitleBarActivity implements View.OnClickListener {

    CustomProgressDialog progressDialog;
    private ImageView switchImage;
    private TextView startTimeView;
    private TextView stopTimeView;
    TextView repeatView;

    String[] weekNames;

    Wearer wearer;

    /**
     * Entry from LoveSdk.autoPowerMap for the current IMEI, held by reference, so toggling writes
     * its enable flag straight into the cached object.
     */
    private AutoPowerResponseData autoPowerData;
    /**
     * Switch state used only while no cached autoPowerData exists.
     */
    private boolean enabledLocal = false;
    public static int TimeStartType = 0;
    public static int TimeStopType = 1;

    /**
     * Maps each week_text name to 1 or 0; its order comes from weekNames, so every weekNames[i]
     * below the map size must be a key.
     */
    public Map<String, Integer> weekMap = new HashMap<>();

    BroadcastReceiver receiver = new WatchAutoPowerReceiver(SettingWatchAutoPowerActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_start_timing);
        initAutoPowerViews();
        loadAutoPowerSettings();
        registerAutoPowerReceiver();
        AppUtils.activityS.add(this);
    }

    private void registerAutoPowerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.autopowerquery");
        filter.addAction("com.teldalia.kt.autopowerset");
        filter.addAction("com.teldalia.kt.autopowerpush");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void loadAutoPowerSettings() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        // Without a wearer or IMEI no query is sent and no progress dialog is shown, but the
        // default days are still built.
        if (wearer != null && wearer.imei != null) {
            progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
            progressDialog.show();
            SocketManager.addTrackerAutoPowerQueryPkg(wearer.imei);
        }
        weekMap = new HashMap<>();
        weekMap.clear();
        weekNames = getResources().getStringArray(R.array.week_text);
        // default repeat: days 1..5 on, days 0 and 6 off
        for (int i = 0; i < 7; i++) {
            if (i == 0 || i >= 6) {
                weekMap.put(weekNames[i], 0);
            } else {
                weekMap.put(weekNames[i], 1);
            }
        }
        // Draws the data already cached for this IMEI; with none, the views stay as
        // initAutoPowerViews left them, all disabled.
        updateAutoPowerView();
    }

    private void initAutoPowerViews() {
        setTitle(getString(R.string.setting_timing_start_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.setting_save));
        titleRightText.setOnClickListener(this);
        switchImage = (ImageView) findViewById(R.id.setting_timing_start_on);
        switchImage.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.setting_timing_start_starttime_tv);
        startTimeView.setOnClickListener(this);
        stopTimeView = (TextView) findViewById(R.id.setting_timing_start_stoptime_tv);
        stopTimeView.setOnClickListener(this);
        repeatView = (TextView) findViewById(R.id.setting_timing_start_repeat_tv);
        repeatView.setOnClickListener(this);
        repeatView.setEnabled(false);
        stopTimeView.setEnabled(false);
        startTimeView.setEnabled(false);
    }

    final void updateAutoPowerView() {
        if (wearer != null && wearer.imei != null) {
            // With no wearer the previous autoPowerData is kept.
            autoPowerData = LoveSdk.getLoveSdk().autoPowerMap.get(wearer.imei);
        }
        // Any enable value other than 1 counts as off.
        if (autoPowerData != null) {
            if (autoPowerData.enable == 1) {
                switchImage.setImageResource(R.drawable.kaiguan_kai);
                repeatView.setEnabled(true);
                stopTimeView.setEnabled(true);
                startTimeView.setEnabled(true);
            } else {
                switchImage.setImageResource(R.drawable.kaiguan_guan);
                repeatView.setEnabled(false);
                stopTimeView.setEnabled(false);
                startTimeView.setEnabled(false);
            }
            startTimeView.setText(formatTime(autoPowerData.bootTime));
            stopTimeView.setText(formatTime(autoPowerData.shutdownTime));
            // parseWeekString replaces weekMap with one entry per character; an empty week string
            // clears the text but keeps the current weekMap.
            if (!TextUtils.isEmpty(autoPowerData.week)) {
                parseWeekString(autoPowerData.week);
                String week = "";
                if (weekMap != null && weekMap.size() > 0) {
                    // Joins the names whose flag is 1 with 、 in weekNames order, e.g. 0111110
                    // lists the second to sixth names; a shorter week string makes the map
                    // smaller, so only that many names are checked.
                    for (int i = 0; i < weekMap.size(); i++) {
                        if (weekMap.get(weekNames[i]) == 1) {
                            if (week != "") {
                                week += "、" + weekNames[i];
                            } else {
                                week += weekNames[i];
                            }
                        }
                    }
                    repeatView.setText(week);
                } else {
                    repeatView.setText(week);
                }
            } else {
                repeatView.setText("");
            }
        }
    }

    /**
     * Adds a colon after the first two characters: 0730 gives 07:30. Text already holding a colon
     * is returned unchanged. Null, empty, or shorter than four characters gives an empty string.
     */
    public String formatTime(String time) {
        if (TextUtils.isEmpty(time))
            return "";
        if (time.contains(":")) {
            return time;
        }
        if (time.length() >= 4) {
            return time.substring(0, 2) + ":" + time.substring(2, time.length());
        }
        return "";
    }

    /**
     * Each character must be a digit, or parseInt throws, and the string may not be longer than
     * weekNames, or the array index fails; 1000001 marks only the first and last names.
     */
    private void parseWeekString(String weekTime) {
        if (weekTime == null)
            return;
        weekMap = new HashMap<String, Integer>();
        weekMap.clear();
        for (int i = 0; i < weekTime.length(); i++) {
            weekMap.put(weekNames[i], Integer.parseInt(weekTime.substring(i, i + 1)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveAutoPower();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            exitAutoPowerPage();
        } else if (v.getId() == R.id.setting_timing_start_on) {
            toggleAutoPower();
        } else if (v.getId() == R.id.setting_timing_start_starttime_tv) {
            // Start and stop times use the same picker; the tapped view tells the listener which
            // field it belongs to.
            pickTime(v, TimeStartType);
        } else if (v.getId() == R.id.setting_timing_start_stoptime_tv) {
            pickTime(v, TimeStopType);
        } else if (v.getId() == R.id.setting_timing_start_repeat_tv) {
            showWeekDialog();
        }
    }

    @SuppressLint("InlinedApi")
    private void pickTime(View v, int showType) {
        TextView tv = (TextView) v;
        String start = tv.getText().toString().trim().replace(":", "");
        int hour = 0, minute = 0;
        try {
            if (!"".equals(start) && start.length() == 4) {
                hour = Integer.parseInt(start.substring(0, 2));
                minute = Integer.parseInt(start.substring(2, 4));
            }
        } catch (Exception e) {
        }
        // The picker runs in 24-hour mode and starts at 00:00 when the view text is not a
        // four-digit time once the colon is removed.
        TimePickerDialog dialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new WatchAutoPowerTimeSetListener(
                SettingWatchAutoPowerActivity.this, v), hour, minute, true);
        dialog.show();
    }

    private void showWeekDialog() {
        MyDialog dialog = new MyDialog(this).showListDialog(getString(R.string.dialog_title), weekMap);
        dialog.setOnMyDialogListener(new WatchAutoPowerWeekDialogListener(SettingWatchAutoPowerActivity.this, dialog));
        dialog.show();
    }

    /**
     * With cached data, the cached object's enable flag is flipped and sent at once, and only the
     * switch image changes. Unsaved time or day edits are not included, and the three views keep
     * their enabled state. Without cached data, the local flag and view states flip and
     * saveAutoPower sends everything from the views.
     */
    private void toggleAutoPower() {
        if (autoPowerData != null) {
            if (autoPowerData.enable == 1) {
                switchImage.setImageResource(R.drawable.kaiguan_guan);
                progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
                progressDialog.show();
                autoPowerData.enable = 0;
                SocketManager.addTrackerAutoPowerSetPkg(autoPowerData);
            } else {
                switchImage.setImageResource(R.drawable.kaiguan_kai);
                progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
                progressDialog.show();
                autoPowerData.enable = 1;
                SocketManager.addTrackerAutoPowerSetPkg(autoPowerData);
            }
        } else {
            if (enabledLocal) {
                enabledLocal = false;
                switchImage.setImageResource(R.drawable.kaiguan_guan);
                repeatView.setEnabled(false);
                stopTimeView.setEnabled(false);
                startTimeView.setEnabled(false);

            } else {
                enabledLocal = true;
                switchImage.setImageResource(R.drawable.kaiguan_kai);
                repeatView.setEnabled(true);
                stopTimeView.setEnabled(true);
                startTimeView.setEnabled(true);
            }
            saveAutoPower();
        }
    }

    /**
     * Times go out without colons, e.g. 07:30 as 0730; the enable flag comes from the cached data
     * when present, else from enabledLocal.
     */
    private void saveAutoPower() {
        AutoPowerResponseData data = new AutoPowerResponseData();
        // Nothing is sent if no wearer was loaded in loadAutoPowerSettings.
        if (wearer == null) {
            return;
        }
        data.setImei(wearer.imei);
        data.setStartTime(startTimeView.getText().toString().trim().replace(":", ""));
        data.setStopTime(stopTimeView.getText().toString().trim().replace(":", ""));
        data.setWeekTime(buildWeekString(weekMap));
        if (autoPowerData != null) {
            data.setEnable(autoPowerData.enable);
        } else {
            data.setEnable(enabledLocal ? 1 : 0);
        }
        progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
        progressDialog.show();
        SocketManager.addTrackerAutoPowerSetPkg(data);
    }

    /**
     * Concatenates the flags in weekNames order, e.g. the defaults give 0111110; an empty or null
     * map gives an empty string, and a missing name adds the text null.
     */
    private String buildWeekString(Map<String, Integer> weekMap) {
        String week = "";
        if (weekMap != null && weekMap.size() > 0) {
            for (int i = 0; i < weekMap.size(); i++) {
                week += String.valueOf(weekMap.get(weekNames[i]));
            }
        }
        return week;
    }

    private void exitAutoPowerPage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and skips super.onKeyDown; every other key is passed through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAutoPowerPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
