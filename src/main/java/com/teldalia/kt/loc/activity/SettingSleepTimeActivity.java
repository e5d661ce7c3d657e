/*
 * Edits the current wearer's sleep period, an on/off flag plus an eight-digit HHmmHHmm start and
 * end value, and sends it to the tracker over the socket layer. On creation it reads the stored
 * sleepPeriod parameter from LoveSdk's tracker data to set the switch and times, then registers
 * SleepTimeReceiver for the work-mode-set, para-query and para-push broadcasts. Tapping a time
 * opens a 24-hour picker whose SleepTimeSetListener receives the tapped view. The validation
 * methods rebuild sleepPeriodValue from both views and set timeValid. The save button checks
 * timeValid before the work-mode packet is queued with the stored location mode and interval.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.FunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingSleepTimeActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private LinearLayout timeLayout;
    private ImageView switchImage;
    private TextView startTimeView;
    private TextView endTimeView;

    CustomProgressDialog progressDialog;

    Wearer wearer;
    private WearerPara sleepPara;
    /**
     * Default period in the HHmmHHmm form that showSleepPeriod parses, giving 00:01 to 06:00; it
     * stays in use when no stored sleepPeriod entry exists and is overwritten by validateTimeRange
     * and checkSameTime.
     */
    String sleepPeriodValue = "00010600";

    /**
     * Local switch state; it changes on toggle but reaches the tracker only when the save button
     * submits it.
     */
    boolean sleepEnabled = false;

    List<WearerPara> wearerSets = new ArrayList<WearerPara>();
    private List<WearerPara> paraList = new ArrayList<WearerPara>();
    private List<String> periodLabels = new ArrayList<String>();

    BroadcastReceiver sleepReceiver = new SleepTimeReceiver(SettingSleepTimeActivity.this);

    /**
     * Starts true, so saving works before any time has been picked; only validateTimeRange and
     * checkSameTime change it.
     */
    private boolean timeValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sleep_time);
        initSleepViews();
        // Runs after initSleepViews because it writes into switchImage, timeLayout and the time
        // views found there.
        loadSleepSettings();
        registerSleepTimeReceiver();
        AppUtils.activityS.add(this);
    }

    private void registerSleepTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerworkmodeset");
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wearerparapush");
        registerReceiver(sleepReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sleepReceiver);
        AppUtils.activityS.remove(this);
    }

    private void loadSleepSettings() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
        // With a null or empty list the switch and times keep the state set by initSleepViews:
        // off, with the time layout hidden.
        if (wearerSets != null && wearerSets.size() > 0) {
            for (int i = 0; i < wearerSets.size(); i++) {
                // If several entries share the key, the last one wins; an enabled value other than
                // 0 or 1 leaves sleepEnabled as it was.
                if (wearerSets.get(i).key.equals("sleepPeriod")) {
                    if (wearerSets.get(i).enabled == 1) {
                        sleepEnabled = true;
                    } else if (wearerSets.get(i).enabled == 0) {
                        sleepEnabled = false;
                    }
                    sleepPeriodValue = wearerSets.get(i).value;
                }
            }
            updateSwitchView();
            showSleepPeriod();
        }
    }

    final void updateSwitchView() {
        if (sleepEnabled) {
            switchImage.setImageResource(R.drawable.kaiguan_kai);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
            switchImage.setImageResource(R.drawable.kaiguan_guan);
        }
    }

    final void showSleepPeriod() {
        // Skips a null or empty value; the substrings below need at least eight characters.
        // Example: "22000630" shows 22:00 and 06:30.
        if (sleepPeriodValue != null && !"".equals(sleepPeriodValue)) {
            String startTime = sleepPeriodValue.substring(0, 2) + ":" + sleepPeriodValue.substring(2, 4);
            String endTime = sleepPeriodValue.substring(4, 6) + ":" + sleepPeriodValue.substring(6, 8);
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
        }
    }

    private void initSleepViews() {
        setTitle(getString(R.string.set_sleeptime_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.setting_save));
        titleRightText.setOnClickListener(this);
        switchImage = (ImageView) findViewById(R.id.set_sleeptime_onoff);
        switchImage.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.set_sleeptime_ll);
        // Hidden until the switch is on; updateSwitchView and toggleSleep show it again.
        timeLayout.setVisibility(View.GONE);
        startTimeView = (TextView) findViewById(R.id.set_sleeptime_starttime);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.set_sleeptime_endtime);
        endTimeView.setOnClickListener(this);
        startTimeView.setEnabled(true);
        endTimeView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveSleepSettings();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            exitSleepPage();
        } else if (v.getId() == R.id.set_sleeptime_onoff) {
            toggleSleep();
        } else if (v.getId() == R.id.set_sleeptime_starttime) {
            // Both time fields use the same picker; the tapped view is passed on so the listener
            // knows which field it came from.
            pickTime(v);
        } else if (v.getId() == R.id.set_sleeptime_endtime) {
            pickTime(v);
        }
    }

    /**
     * Accepts only a start strictly earlier than the end within one day, and shows the hint toast
     * otherwise. For example, 21:00 to 23:30 passes. These fail: 22:00 to 06:30 (start hour above
     * end hour), 23:00 to 00:15 (end hour zero) and 08:00 to 08:00. Both views must hold HH:MM
     * text, or parseInt throws NumberFormatException.
     */
    private void validateTimeRange() {
        String startText = startTimeView.getText().toString().trim();
        String startTimes[] = startText.split(":");
        String endText = endTimeView.getText().toString().trim();
        String endTimes[] = endText.split(":");
        // With the same hour the minutes decide, so 22:10 to 22:30 passes and 22:30 to 22:10
        // fails.
        if (Integer.parseInt(startTimes[0]) == Integer.parseInt(endTimes[0])) {
            if (Integer.parseInt(startTimes[1]) == Integer.parseInt(endTimes[1])) {
                timeValid = false;
                Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (Integer.parseInt(startTimes[1]) > Integer.parseInt(endTimes[1])) {
                    timeValid = false;
                    Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4),
                            Toast.LENGTH_SHORT).show();
                } else {
                    timeValid = true;
                }
            }
        } else {
            if (Integer.parseInt(endTimes[0]) != 0 && Integer.parseInt(startTimes[0]) > Integer.parseInt(endTimes[0])) {
                timeValid = false;
                Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4),
                        Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(endTimes[0]) == 0 && Integer.parseInt(startTimes[0]) != 0) {
                timeValid = false;
                Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4),
                        Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(endTimes[0]) == 0 && Integer.parseInt(endTimes[1]) == 0) {
                timeValid = false;
                Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4),
                        Toast.LENGTH_SHORT).show();
            } else {
                timeValid = true;
            }
        }
        // Runs whatever the outcome, so sleepPeriodValue follows the views, e.g. 21:00 and 23:30
        // give 21002330.
        sleepPeriodValue = startTimeView.getText().toString().trim().replace(":", "")
                + endTimeView.getText().toString().trim().replace(":", "");
    }

    /**
     * A looser check than validateTimeRange: timeValid is reset to true and only equal start and
     * end times are rejected, so an overnight range such as 22:00 to 06:30 passes here;
     * sleepPeriodValue is rebuilt the same way.
     */
    final void checkSameTime() {
        timeValid = true;
        String startText = startTimeView.getText().toString().trim();
        String startTimes[] = startText.split(":");
        String endText = endTimeView.getText().toString().trim();
        String endTimes[] = endText.split(":");
        if ((Integer.parseInt(startTimes[0]) == Integer.parseInt(endTimes[0]))
                && (Integer.parseInt(startTimes[1]) == Integer.parseInt(endTimes[1]))) {
            timeValid = false;
            Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4), Toast.LENGTH_SHORT)
                    .show();
        }
        sleepPeriodValue = startTimeView.getText().toString().trim().replace(":", "")
                + endTimeView.getText().toString().trim().replace(":", "");
    }

    /**
     * Presets the picker from the tapped view's HH:MM text. Text that is not four characters once
     * the colon is removed leaves the picker at 00:00. A parse failure is swallowed: whatever was
     * parsed before it is kept and the rest stays 0, e.g. 12:ab opens at 12:00.
     */
    private void pickTime(View v) {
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
        TimePickerDialog dialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new SleepTimeSetListener(
                SettingSleepTimeActivity.this, v), hour, minute, true);
        dialog.show();
    }

    private void exitSleepPage() {
        finish();
    }

    private void submitSleepSettings() {
        // Without a network only a toast is shown; no packet is queued and no progress dialog
        // appears.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        paraList = new ArrayList<WearerPara>();
        if (!sleepEnabled) {
            sleepPara = new WearerPara("sleepPeriod", sleepPeriodValue, 0);
            paraList.add(sleepPara);
        } else {
            sleepPara = new WearerPara("sleepPeriod", sleepPeriodValue, 1);
            paraList.add(sleepPara);
        }

        // Start and end go out as four-digit HHmm strings taken from the views, e.g. 22:00 becomes
        // 2200; unlike the validators these are not trimmed.
        String start = startTimeView.getText().toString().replace(":", "");
        String end = endTimeView.getText().toString().replace(":", "");

        // Fallbacks used when the tracker data has no locMode or locInterval entry; 180 is sent as
        // is, the same as a stored interval of 3.
        String mLocMode = "0";
        String mLocInterval = "180";

        boolean enable = sleepEnabled;
        List<WearerPara> wearerSets = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);
        if (wearerSets != null && wearerSets.size() > 0) {
            for (WearerPara wearerPara : wearerSets) {
                if (wearerPara.key.equals("locMode")) {
                    mLocMode = wearerPara.value;
                }
                // A stored value that is not an integer makes parseInt throw here, before anything
                // is queued.
                if (wearerPara.key.equals("locInterval")) {
                    // stored in minutes, sent in seconds
                    mLocInterval = String.valueOf(Integer.parseInt(wearerPara.value) * 60);
                }
            }
        }
        // Trackers with week-repeat support get the extended packet, which also carries the locSwh
        // status and a location period.
        if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            QuietTime q = null;
            boolean isOpen = LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearer.imei, "locSwh");
            // Takes the first stored location period for this IMEI, guarding both a missing map
            // entry and an empty list; without one a fixed default QuietTime is used.
            if (LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.size() > 0 && LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei) != null
                    && LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).size() > 0) {
                q = LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.get(wearer.imei).get(0);
            }
            if (q == null) {
                q = new QuietTime(0, 1, "0700", "1900");
            }
            SocketManager.addSetWorkModeHVPkg(wearer.imei, mLocMode, mLocInterval,
                    start, end, enable, isOpen, q);
        } else {
            SocketManager.addSetWorkModePkg(wearer.imei, mLocMode, mLocInterval,
                    start, end, enable);
        }
        // Shown after the packet is queued and kept in the package-private field; nothing in this
        // class dismisses it.
        progressDialog = new CustomProgressDialog(SettingSleepTimeActivity.this).withImage(R.drawable.refresh_normal).withMessage(
                getString(R.string.setting));
        progressDialog.show();

    }

    /**
     * Blocks submission while the last validation failed, repeating the same hint the validator
     * showed.
     */
    private void saveSleepSettings() {
        if (timeValid) {
            submitSleepSettings();
        } else {
            Toast.makeText(SettingSleepTimeActivity.this, getString(R.string.set_sleeptime_hint4), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Updates the views before flipping the flag; when turning on, showSleepPeriod refreshes both
     * time views from sleepPeriodValue.
     */
    private void toggleSleep() {
        if (!sleepEnabled) {
            switchImage.setImageResource(R.drawable.kaiguan_kai);
            timeLayout.setVisibility(View.VISIBLE);
            showSleepPeriod();
        } else {
            timeLayout.setVisibility(View.GONE);
            switchImage.setImageResource(R.drawable.kaiguan_guan);
        }
        sleepEnabled = !sleepEnabled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and returns false without calling super; other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSleepPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
