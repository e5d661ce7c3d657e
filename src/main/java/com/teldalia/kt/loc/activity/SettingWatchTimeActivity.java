/*
 * Lets the user pick a date and time to send to the current wearer's watch, and switch the watch
 * between 12- and 24-hour display. onCreate builds the views and fills them from the phone's clock
 * and the wearer's stored parameters. It then registers WatchTimeReceiver for four reply and push
 * actions, and onDestroy unregisters it, so those two calls must stay paired. Picking a date or
 * time fills the text views through the picker listeners. saveWatchTime reads those texts back,
 * packs them into one digit string and queues it through SocketManager under a progress dialog.
 * The mode switch is sent on each tap, separately from saving.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.DatePickerDialog;
import com.teldalia.kt.res.TimePickerDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 设置手表时间界面
 *
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingWatchTimeActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private TextView dateView;
    private TextView timeView;
    private RelativeLayout timeModeLayout;
    private ImageView timeModeSwitch;
    /**
     * Current wearer, read in loadSettings; while it is null, saving and the mode switch return
     * without doing anything.
     */
    Wearer wearer;
    CustomProgressDialog progressDialog;
    /**
     * Digits of the time text as last sent by saveWatchTime, e.g. 08:30 becomes 0830.
     */
    private String timeText;
    int timeMode = 1;// 0 12 1 24

    /**
     * The text placed in dateView and timeView is parsed by character position in showDatePicker,
     * showTimePicker and saveWatchTime, so these patterns must keep that digit layout.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
    private SimpleDateFormat zoneFormat = new SimpleDateFormat("Z");// time zone offset

    /**
     * Created once per activity instance; registerTimeReceiver registers it and onDestroy
     * unregisters it.
     */
    BroadcastReceiver receiver = new WatchTimeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_watch_time);

        // Views must exist before loadSettings writes into them.
        initViews();

        loadSettings();

        registerTimeReceiver();

        // Kept in AppUtils.activityS until onDestroy removes it.
        AppUtils.activityS.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page name; onPause ends the same name.
        MobclickAgent.onPageStart("WT");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WT");
        MobclickAgent.onPause(this);
    }

    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.wearerparaset");
        intentFilter.addAction("com.teldalia.kt.wearertimeset");// 设置当前时间返回广播
        intentFilter.addAction("com.teldalia.kt.timemodeset");// 设置时间模式返回广播
        intentFilter.addAction("com.teldalia.kt.timemodepush");// 上报时间模式返回广播
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    /**
     * 加载设置信息
     */
    final void loadSettings() {
        // The page starts from the phone's current date and time, not from the watch's.
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();

        Date date = new Date();
        String date_date = dateFormat.format(date);
        String date_time = timeFormat.format(date);
        String date_second = secondFormat.format(date);
        dateView.setText(date_date);
        timeView.setText(date_time);

        if (wearer != null) {
            // Scans every stored parameter of the wearer. The last timeMode entry with a non-empty
            // value wins. A value that does not parse as an integer is swallowed by the catch and
            // leaves the earlier mode in place.
            try {
                List<WearerPara> wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(LoveSdk.getLoveSdk()
                        .getCurrentWearer().imei);
                if (wearerParas != null && wearerParas.size() > 0) {
                    for (int i = 0; i < wearerParas.size(); i++) {
                        if (wearerParas.get(i).key.equals("timeMode")) {
                            if (!TextUtils.isEmpty(wearerParas.get(i).value))
                                timeMode = Integer.valueOf(wearerParas.get(i).value);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The 12/24-hour row is shown only when FunUtils reports support for this tracker;
            // with no wearer the row keeps the visibility set by the layout.
            if (FunUtils.isTrackerSupportHour24(wearer.imei)) {
                timeModeLayout.setVisibility(View.VISIBLE);
            } else {
                timeModeLayout.setVisibility(View.GONE);
            }
        }

        // Switch shows on for 1 (24-hour) and off for any other value.
        if (timeMode == 1) {
            timeModeSwitch.setImageResource(R.drawable.kaiguan_kai);
        } else {
            timeModeSwitch.setImageResource(R.drawable.kaiguan_guan);
        }
    }

    private void initViews() {
        setTitle(getString(R.string.set_watchtime_title));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        t.setVisibility(View.VISIBLE);
        t.setText(getString(R.string.setting_save));
        t.setOnClickListener(this);

        // Tapping the date or time text opens a picker; whatever these texts hold is what
        // saveWatchTime sends.
        dateView = (TextView) findViewById(R.id.set_watchtime_date);
        dateView.setEnabled(true);
        dateView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.set_watchtime_time);
        timeView.setEnabled(true);
        timeView.setOnClickListener(this);

        timeModeLayout = (RelativeLayout) findViewById(R.id.locationtime_time_ll);
        timeModeSwitch = (ImageView) findViewById(R.id.settingtime_item_select);
        timeModeSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the right title text id saves, the left title button id closes
        // the page.
        if (v.getId() == R.id.ivTitleBtnRightText) {
            onSaveClicked();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closePage();
        } else if (v.getId() == R.id.set_watchtime_date) {
            showDatePicker(v);
        } else if (v.getId() == R.id.set_watchtime_time) {
            showTimePicker(v);
        } else if (v.getId() == R.id.settingtime_item_select) {
            toggleTimeMode();
        }
    }

    private void showTimePicker(View v) {
        // Parses by position after dropping colons: 08:30 becomes 0830, giving hour 8 and minute
        // 30. Text shorter than four digits opens the picker at 00:00.
        String dateTime = ((TextView) v).getText().toString().trim();
        String time = dateTime.replace(":", "");
        int hour, minute;
        if (!"".equals(time) && time.length() >= 4) {
            hour = Integer.parseInt(time.substring(0, 2));
            minute = Integer.parseInt(time.substring(2, 4));
        } else {
            hour = 0;
            minute = 0;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new WatchTimeSetListener(this, v), hour, minute, true);
        timePickerDialog.show();
    }

    private void showDatePicker(View v) {
        // Takes the part before any space and drops the dashes. Digits 0-3 give the year, 4-5 the
        // month and 6-7 the day. The picker receives the month minus one, so a month of 05 is
        // passed as 4. Fewer than eight digits gives year 0, day 0 and month -1.
        String dateTimeStr = ((TextView) v).getText().toString().trim();
        String[] dateTimeString = dateTimeStr.split(" ");
        String date = dateTimeString[0].replace("-", "");
        int year, month, day;
        if (!"".equals(date) && date.length() >= 8) {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6));
            day = Integer.parseInt(date.substring(6, 8));
        } else {
            year = 0;
            month = 0;
            day = 0;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new WatchTimeDateSetListener(this, v), year, month - 1, day);
        datePickerDialog.show();
    }

    private void toggleTimeMode() {
        // Flips the mode between 1 and 0, updates the switch image and sends the new mode at once;
        // the save button does not resend it.
        if (wearer == null) return;
        if (timeMode == 1) {
            timeModeSwitch.setImageResource(R.drawable.kaiguan_guan);
            timeMode = 0;
        } else {
            timeModeSwitch.setImageResource(R.drawable.kaiguan_kai);
            timeMode = 1;
        }
        SocketManager.addTrackerTimeModeSetPkg(wearer.imei, timeMode);
    }

    private void closePage() {
        finish();
    }

    // 确定/更改
    private void onSaveClicked() {
        // Saving only sends the date and time; the time mode travels separately in toggleTimeMode.
        saveWatchTime();
    }

    private String formatDateTime() {
        // Joins the phone's current date with its seconds field: seconds 07 gives yyyy-MM-dd:07.
        String dateTime = "";
        Date date = new Date();
        String date_date = dateFormat.format(date);
        String date_second = secondFormat.format(date);
        dateTime = date_date + ":" + date_second;
        return dateTime;
    }

    private void saveWatchTime() {
        if (wearer == null) return;
        // Without network a toast is shown and nothing is sent.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stripping separators turns yyyy-MM-dd into eight digits and 08:30 into 0830. Appending
        // 00 gives a fourteen-digit yyyyMMddHHmmss string whose seconds are always zero.
        String date = dateView.getText().toString().trim().replace("-", "");
        timeText = timeView.getText().toString().trim().replace(":", "").replace(" ", "").replace("-", "");
        SocketManager.addWearerTimeSetPkg(wearer.imei, date + timeText + "00");
        // The dialog stays up after the send, since this method does not dismiss it.
        progressDialog = new CustomProgressDialog(SettingWatchTimeActivity.this).a(R.drawable.refresh_normal).a(
                getString(R.string.setting));
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page itself and returns false, so the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
