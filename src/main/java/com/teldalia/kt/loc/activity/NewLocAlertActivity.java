/*
 * Shows a wearer's location alert: the home and school places, the in-school, noon-break and
 * in-home time windows, the week days, the on/off state, a progress bar for the current time
 * window and the latest log entry. On creation it reads the stored alert data through LoveSdk,
 * draws it with refreshUi, asks the server for fresh data over SocketManager and registers a
 * receiver for four update actions. The switch button pushes all four time records back with a new
 * enabled flag, and turning on can also push the tracker work mode. The lists loaded by loadData
 * are shared by every drawing and pushing method and must be loaded before them.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.widget.MySeekBar;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity that both displays and toggles the alert; the six lists below are replaced on each
 * loadData and read by refreshUi, updateSeekBar and pushTimeUpdate, which index entry 0 of each.
 */
public class NewLocAlertActivity extends CustomTitleBarActivity implements View.OnClickListener {
    private TextView alarmStateText;//Main Switch State
    private TextView alarmSetTimeText;//Set Time btn, navigates to NewLocAlertSetTimeActivity
    private TextView inSchoolAmTime;//in school am time
    private TextView noonBreakAmTime;//noon break time
    private TextView inSchoolPmTime;//in school pm time
    private TextView outSchoolPmTime;//out school pm time
    private TextView inHomePmTime;//in home pm time
    private TextView toSchoolWeekText;//baby go to school(week cycle)
    private ImageView alarmIcon;//main switch icon
    private TextView onButton;//the switch btn

    private TextView inSchoolAmTimeTip;
    private TextView noonBreakAmTimeTip;
    private TextView inSchoolPmTimeTip;
    private TextView outSchoolPmTimeTip;
    private TextView inHomePmTimeTip;

    private RelativeLayout homeLayout;//set home location list item
    private RelativeLayout schoolLayout;//set school location list item
    private RelativeLayout logLayout;//latest log entry item

    private TextView homeAddressText;
    private TextView schoolAddressText;
    private TextView logText;//log item text view

    private Intent intent;
    /**
     * Last known on/off state; refreshUi sets it from LoveSdk.hasEnabledTime, and the toggle
     * methods set it just before pushing so the pushed flag matches.
     */
    boolean alarmOn;
    CustomProgressDialog progressDialog;

    List<NewLocalertData> homeLocs = new ArrayList<NewLocalertData>();
    List<NewLocalertData> schoolLocs = new ArrayList<NewLocalertData>();
    List<NewLocalertTimeData> inSchoolAmTimes = new ArrayList<NewLocalertTimeData>();
    List<NewLocalertTimeData> inSchoolPmTimes = new ArrayList<NewLocalertTimeData>();
    List<NewLocalertTimeData> inHomeTimes = new ArrayList<NewLocalertTimeData>();
    List<NewLocalertTimeData> noonBreakTimes = new ArrayList<NewLocalertTimeData>();

    private MySeekBar seekBar;
    private ImageView logImage;//color log icon bg drawable

    private List<String> logEntries = new ArrayList<String>();//log entry, display just the latest entry
    BroadcastReceiver updateReceiver = new NewLocAlertReceiver(this);
    private Timer timer;

    private String[] weekTexts;
    public Map<String, Integer> weekDayMap = new HashMap<String, Integer>();
    /*
     * Whether the alert data are complete; when true the alert state and times
     * are shown from the stored settings.
     */
    boolean alarmEnabled = false;
    //for the real-time time rotating display
    TimerTask timerTask = new NewLocAlertRefreshTask(this);
    /**
     * The receiver, refresh task and handler are built with this activity, so they can reach its
     * package-visible members such as loadData, refreshUi and pushTimeUpdate.
     */
    Handler handler = new NewLocAlertHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are bound, and loadData runs before
        // requestLocAlertQuery because the query returns early unless loadData has set wearer with
        // an imei.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_localert);
        initViews();
        bindListeners();
        loadData();
        requestLocAlertQuery();
        registerReceivers();
    }

    private void registerReceivers() {
        // These four actions are the broadcasts updateReceiver handles; the receiver is
        // unregistered in onDestroy, so each onCreate registration has one matching removal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newlocalertquery");
        filter.addAction("com.teldalia.kt.newlocalerttimeupdate");
        filter.addAction("com.teldalia.kt.localertupdateloc");
        filter.addAction("com.teldalia.kt.newlocalertlogpush");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Cancels the five-second refresh timer so its task stops running once the screen is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking; onPause ends the same "HS" page, so the start and end
        // calls stay paired.
        MobclickAgent.onPageStart("HS");		//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic refresh while the screen is not visible.
        if (timer != null) {
            timer.cancel();
        }
        MobclickAgent.onPageEnd("HS");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        // Reloads after returning from the child screens started in onClick, which may have
        // changed the stored places, times or log.
        super.onRestart();
        loadData();
        refreshLogEntry();
    }

    /**
     * Current wearer taken from LoveSdk in loadData; most methods read wearer.imei and rely on
     * loadData having set it.
     */
    Wearer wearer;

    /**
     * load local localert data and  update ui when changes are noticed.
     */
    final void loadData() {
        // When there is no wearer or no imei, nothing is reloaded and the previous lists and UI
        // stay as they were.
        wearer = LoveSdk.getLoveSdk().currentWearer;
        if (wearer != null) {
            if (wearer.imei != null) {
                homeLocs = new ArrayList<NewLocalertData>();
                homeLocs.clear();
                // The fresh ArrayList and clear are overwritten by the SDK result, which may be
                // null; refreshUi treats null and empty lists alike.
                homeLocs = LoveSdk.getLoveSdk().getLocalertsTypeOne(wearer.imei);

                schoolLocs = new ArrayList<NewLocalertData>();
                schoolLocs.clear();
                schoolLocs = LoveSdk.getLoveSdk().getLocalertsTypeTwo(wearer.imei);

                inSchoolAmTimes = new ArrayList<NewLocalertTimeData>();
                inSchoolAmTimes.clear();
                // Time type codes: 1 in-school morning, 2 in-school afternoon, 3 in-home, 4 noon
                // break; pushTimeUpdate sends the records back with the same codes.
                inSchoolAmTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 1);

                inSchoolPmTimes = new ArrayList<NewLocalertTimeData>();
                inSchoolPmTimes.clear();
                inSchoolPmTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 2);

                inHomeTimes = new ArrayList<NewLocalertTimeData>();
                inHomeTimes.clear();
                inHomeTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 3);

                noonBreakTimes = new ArrayList<NewLocalertTimeData>();
                noonBreakTimes.clear();
                noonBreakTimes = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 4);

                refreshUi();
            }
        }
    }

    /**
     * Request new location alert data from server.
     */
    private void requestLocAlertQuery() {
        if (wearer == null) {
            return;
        }
        if (wearer.imei == null) {
            return;
        }
        //add progress dialog to show the send status of the loc alert data
        progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
        // Shown while the query is pending, so the user sees that a network round trip is under
        // way.
        progressDialog.show();
        SocketManager.addNewLocAlertQueryPkg();
    }

    /**
     * The log entries in local sqlite database
     */
    final void refreshLogEntry() {
        // Rebuilds the log list from local storage; without a wearer it stays empty and the log
        // row is hidden.
        logEntries = new ArrayList<>();
        logEntries.clear();
        if (wearer != null) {
            logEntries = LoveSdk.getLoveSdk().buildLogStrings(NewLocAlertActivity.this, wearer.imei);
        }
        if (logEntries != null && logEntries.size() > 0) {
            // Each log string is "time&+text". A time part longer than 12 characters loses its
            // first two characters, e.g. 14 characters become 12, and then only its first 6
            // characters are kept for comparison with the first 6 of Utils.getCurrentTime().
            String logTime = StringUtils.substringBefore(logEntries.get(0), "&+").length() > 12 ?
                    StringUtils.substringBefore(logEntries.get(0), "&+").substring(2, StringUtils.substringBefore(logEntries.get(0), "&+").length()) :
                    StringUtils.substringBefore(logEntries.get(0), "&+");
            logTime = logTime.toString().trim().substring(0, 6);
            // Hidden first, so the row is only shown when the newest entry matches the current
            // period and has text after "&+".
            logLayout.setVisibility(View.GONE);
            if (logTime.equals(Utils.getCurrentTime().substring(0, 6))) {//just display the latest entry which in the current month
                if (StringUtils.substringAfter(logEntries.get(0), "&+") != null && !StringUtils.substringAfter(logEntries.get(0), "&+").isEmpty()) {
                    logLayout.setVisibility(View.VISIBLE);
                    // Only entry 0 is shown, prefixed with the wearer name.
                    logText.setText(wearer.name + "   " + StringUtils.substringAfter(logEntries.get(0), "&+"));
                }
            }
        } else {
            logLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Shows the left title button, which onClick and the back key both route to closeActivity.
        setTitle(getResources().getString(R.string.locationalert_title));
        titleLeftButton.setVisibility(View.VISIBLE);

        alarmStateText = (TextView) findViewById(R.id.new_localert_alarm_set_state);
        alarmSetTimeText = (TextView) findViewById(R.id.new_localert_alarm_set_time);
        inSchoolAmTime = (TextView) findViewById(R.id.new_localert_alarm_inschool_time_am);
        noonBreakAmTime = (TextView) findViewById(R.id.new_localert_alarm_noonbreak_time_am);
        inSchoolPmTime = (TextView) findViewById(R.id.new_localert_alarm_inschool_time_pm);
        outSchoolPmTime = (TextView) findViewById(R.id.new_localert_alarm_outschool_time_pm);
        inHomePmTime = (TextView) findViewById(R.id.new_localert_alarm_inhome_time_pm);
        toSchoolWeekText = (TextView) findViewById(R.id.new_localert_alarm_toschool_time_week);
        alarmIcon = (ImageView) findViewById(R.id.new_localert_alarm_icon);

        inSchoolAmTimeTip = (TextView) findViewById(R.id.tv_new_localert_alarm_inschool_time_am);
        noonBreakAmTimeTip = (TextView) findViewById(R.id.tv_new_localert_alarm_noonbreak_time_am);
        inSchoolPmTimeTip = (TextView) findViewById(R.id.tv_new_localert_alarm_inschool_time_pm);
        outSchoolPmTimeTip = (TextView) findViewById(R.id.tv_new_localert_alarm_outschool_time_pm);
        inHomePmTimeTip = (TextView) findViewById(R.id.tv_new_localert_alarm_inhome_time_pm);

        seekBar = (MySeekBar) this.findViewById(R.id.new_localert_alarm_seekbar);
        // Initial progress before updateSeekBar sets the real window value.
        seekBar.setProgress(1);

        logLayout = (RelativeLayout) findViewById(R.id.new_localert_item_log);
        logText = (TextView) findViewById(R.id.new_localert_item_log_tv);
        logImage = (ImageView) findViewById(R.id.new_localert_item_log_img);

        homeLayout = (RelativeLayout) findViewById(R.id.new_localert_item_home);
        schoolLayout = (RelativeLayout) findViewById(R.id.new_localert_item_school);
        homeAddressText = (TextView) findViewById(R.id.new_localert_item_home_address);
        schoolAddressText = (TextView) findViewById(R.id.new_localert_item_school_address);
        onButton = (TextView) findViewById(R.id.new_localert_on_btn);
        // The week_text array must have at least seven entries, as the loop below reads indices 0
        // to 6.
        weekTexts = getResources().getStringArray(R.array.week_text);
        weekDayMap = new HashMap<String, Integer>();
        weekDayMap.clear();
        // Default week selection: indices 0 and 6 map to 0 and indices 1 to 5 map to 1, used until
        // parseWeekType replaces it with the stored week type.
        for (int i = 0; i < 7; i++) {
            if (i != 0 && i != 6) {
                weekDayMap.put(weekTexts[i], 1);
            } else {
                weekDayMap.put(weekTexts[i], 0);
            }
        }
    }

    /**
     * add widget listeners
     */
    private void bindListeners() {
        // Every clickable view shares this activity as listener, and onClick tells them apart by
        // view id.
        titleLeftButton.setOnClickListener(this);
        alarmSetTimeText.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        onButton.setOnClickListener(this);
        logLayout.setOnClickListener(this);
    }

    /**
     * refresh ui when the loc alert data are changed
     */
    final void refreshUi() {
		/* If the loc alert data are incomplete, show the unset state and turn off
		 * an enabled alert; otherwise show the on/off state of the alert.
		 */
        if (homeLocs == null || schoolLocs == null || inSchoolAmTimes == null || inSchoolPmTimes == null || inHomeTimes == null || noonBreakTimes == null
                || (homeLocs.size() <= 0 || schoolLocs.size() <= 0 || inSchoolAmTimes.size() <= 0 || inSchoolPmTimes.size() <= 0 || inHomeTimes.size() <= 0 || noonBreakTimes.size() <= 0)) {
            // Incomplete data: any list null or empty. The state text shows the unset hint and the
            // switch is treated as unusable through alarmEnabled false.
            alarmStateText.setText(getResources().getString(R.string.new_localert_set_btn_state));
            alarmStateText.setBackgroundResource(R.drawable.new_localert_icon06);
            alarmIcon.setImageResource(R.drawable.new_localert_icon01);
            alarmEnabled = false;
            setTextColors(alarmEnabled);
            // An alert stored as enabled while the data are incomplete is pushed as disabled.
            // turnOff clears alarmOn, so the check below then shows the "on" label.
            // pushTimeUpdate(false) only sends when all four time lists have an entry, so a
            // missing place with complete times still sends the disable, while a missing time list
            // only shows the error toast.
            alarmOn = LoveSdk.getLoveSdk().hasEnabledTime(wearer.imei);
            if (alarmOn) {
                turnOff();
            }

            if (alarmOn) {
                onButton.setText(getResources().getString(R.string.new_localert_set_btn_off));
                onButton.setBackgroundResource(R.drawable.new_localert_icon12);
                logImage.setBackgroundResource(R.drawable.new_localert_icon08);
            } else {
                onButton.setText(getResources().getString(R.string.new_localert_set_btn_on));
                onButton.setBackgroundResource(R.drawable.new_localert_icon11);
                logImage.setBackgroundResource(R.drawable.new_localert_icon09);
            }
        } else if (homeLocs != null && schoolLocs != null && inSchoolAmTimes != null && inSchoolPmTimes != null && noonBreakTimes != null && inHomeTimes != null
                && (homeLocs.size() > 0 && schoolLocs.size() > 0 && inSchoolAmTimes.size() > 0 && inSchoolPmTimes.size() > 0 && inHomeTimes.size() > 0 && noonBreakTimes.size() > 0)) {
            // All six lists have at least one entry. Only this branch sets alarmEnabled, which
            // onClick requires before the switch does anything.
            alarmEnabled = true;
            setTextColors(alarmEnabled);
            alarmOn = LoveSdk.getLoveSdk().hasEnabledTime(wearer.imei);
            if (alarmOn) {
                alarmStateText.setText(getResources().getString(R.string.new_localert_set_btn_hint2));
                alarmStateText.setBackgroundResource(R.drawable.new_localert_icon07);
                alarmIcon.setImageResource(R.drawable.new_localert_icon02);
                onButton.setText(getResources().getString(R.string.new_localert_set_btn_off));
                onButton.setBackgroundResource(R.drawable.new_localert_icon12);
                logImage.setImageResource(R.drawable.new_localert_icon08);
            } else {
                alarmStateText.setText(getResources().getString(R.string.new_localert_set_btn_hint1));
                alarmStateText.setBackgroundResource(R.drawable.new_localert_icon06);
                alarmIcon.setImageResource(R.drawable.new_localert_icon01);
                onButton.setText(getResources().getString(R.string.new_localert_set_btn_on));
                onButton.setBackgroundResource(R.drawable.new_localert_icon12);
                logImage.setImageResource(R.drawable.new_localert_icon09);
            }
        }
        // Called after alarmEnabled is set; with true, updateSeekBar reads entry 0 of the time
        // lists, and this branch has already checked they exist.
        updateSeekBar(alarmEnabled);
        //add seekbar tick and real time update
        if (timer == null) {
            // The timer is created only once, while timer is null. It runs timerTask every 5000 ms
            // after a 5000 ms delay on a daemon thread. At progress 120 the last window of the day
            // has been reached, so no timer is started.
            if (seekBar.getProgress() < 120) {//no scheduling once the last period of the day is reached
                timer = new Timer(true);
                timer.schedule(timerTask, 5000L, 5000L);
            }
        }
        if (inSchoolAmTimes != null && inSchoolAmTimes.size() > 0) {
            // formatTime returns null for empty or unparsable times, which shows as "--:--". The
            // in-school morning end time is shown in the noon-break field.
            inSchoolAmTime.setText(formatTime(inSchoolAmTimes.get(0).startTime) != null ? formatTime(inSchoolAmTimes.get(0).startTime) : "--:--");
            noonBreakAmTime.setText(formatTime(inSchoolAmTimes.get(0).endTime) != null ? formatTime(inSchoolAmTimes.get(0).endTime) : "--:--");
            // The week days displayed come from the in-school morning record only.
            parseWeekType(inSchoolAmTimes.get(0).weekType);
            String temp = "";
            // Joins the selected day names with "、" in weekTexts order. For example, a map with 1
            // at indices 1 to 5 gives the names at 1, 2, 3, 4 and 5 joined, and flag becomes 1
            // because indices 0 and 6 are 0.
            for (int i = 0; i < weekDayMap.size(); i++) {
                if (weekDayMap.get(weekTexts[i]) == 1) {//selected
                    if (temp != "") {
                        temp = temp + "、" + weekTexts[i];
                    } else {
                        temp = temp + weekTexts[i];
                    }
                }
            }
            int flag = 0;
            for (int i = 0; i < weekDayMap.size(); i++) {
                if (weekDayMap.get(weekTexts[i]) == 0) {//not selected right now
                    flag = 1;
                }
            }
            // With no unselected day, a single "every day" style hint string replaces the joined
            // list.
            if (flag == 0) {//all selected
                toSchoolWeekText.setText(getResources().getString(R.string.new_localert_time_week_toschool) + "：" + getResources().getString(R.string.new_localert_tv_hint20));
            } else {
                toSchoolWeekText.setText(getResources().getString(R.string.new_localert_time_week_toschool) + "：" + temp);
            }

        } else {
            inSchoolAmTime.setText("--:--");
            noonBreakAmTime.setText("--:--");
        }
        if (inSchoolPmTimes != null && inSchoolPmTimes.size() > 0) {
            inSchoolPmTime.setText(formatTime(inSchoolPmTimes.get(0).startTime) != null ? formatTime(inSchoolPmTimes.get(0).startTime) : "--:--");
            outSchoolPmTime.setText(formatTime(inSchoolPmTimes.get(0).endTime) != null ? formatTime(inSchoolPmTimes.get(0).endTime) : "--:--");
        } else {
            inSchoolPmTime.setText("--:--");
            outSchoolPmTime.setText("--:--");
        }
        if (inHomeTimes != null && inHomeTimes.size() > 0) {
            // Only the in-home end time is displayed; its start time is not shown.
            inHomePmTime.setText(formatTime(inHomeTimes.get(0).endTime) != null ? formatTime(inHomeTimes.get(0).endTime) : "--:--");
        } else {
            inHomePmTime.setText("--:--");
        }
        if (homeLocs != null && homeLocs.size() > 0) {
            // A null home address shows as empty, a null school address as "-", and a missing list
            // shows as empty for both.
            homeAddressText.setText(homeLocs.get(0).address != null ? homeLocs.get(0).address : "");
        } else {
            homeAddressText.setText("");
        }
        if (schoolLocs != null && schoolLocs.size() > 0) {
            schoolAddressText.setText(schoolLocs.get(0).address != null ? schoolLocs.get(0).address : "-");
        } else {
            schoolAddressText.setText("");
        }
        // Redraws the log row on every UI refresh, so place and time changes and the log stay in
        // step.
        refreshLogEntry();
    }

    /**
     * Update SeekBar status according to the time parameter.
     * 0: 00:00-Start schooling Am;
     * 25: Start schooling Am - Go home noon;
     * 60: Noon break;
     * 80: Start schooling Pm - Out schooling Pm;
     * 100: Out schooling Pm - Official go home;
     * 120: Official go home - 23:59
     *
     * @param isEnabledAlert is the loc alert enabled
     */
    public void updateSeekBar(boolean isEnabledAlert) {
        // Current time as an HHmm string, compared as an integer: "0830" becomes 830. Window
        // bounds have any colon removed first, so "07:30" becomes 730.
        String time = Utils.getHourMinute();
        if (TextUtils.isEmpty(time)) {
            return;
        }
        if (isEnabledAlert) {
            // Windows are tested in order and the first match wins. Example: in-school morning
            // 07:30–11:30, noon break 11:30–14:00, afternoon 14:00–17:00, home end 18:00. At
            // 10:00, 1000 is not below 730, but it is between 730 and 1130, so progress is 25; at
            // 17:30 it is 100; at 19:00 it is 120.
            if (Integer.parseInt(time) >= Integer.parseInt("0000") && Integer.parseInt(time) < Integer.parseInt(inSchoolAmTimes.get(0).startTime.contains(":") ? inSchoolAmTimes.get(0).startTime.replace(":", "") : inSchoolAmTimes.get(0).startTime)) {
                seekBar.setProgress(0);
            } else if (Integer.parseInt(time) >= Integer.parseInt(inSchoolAmTimes.get(0).startTime.contains(":") ? inSchoolAmTimes.get(0).startTime.replace(":", "") : inSchoolAmTimes.get(0).startTime) && Integer.parseInt(time) < Integer.parseInt(inSchoolAmTimes.get(0).endTime.contains(":") ? inSchoolAmTimes.get(0).endTime.replace(":", "") : inSchoolAmTimes.get(0).endTime)) {
                seekBar.setProgress(25);
            } else if (Integer.parseInt(time) >= Integer.parseInt(noonBreakTimes.get(0).startTime.contains(":") ? noonBreakTimes.get(0).startTime.replace(":", "") : noonBreakTimes.get(0).startTime) && Integer.parseInt(time) < Integer.parseInt(noonBreakTimes.get(0).endTime.contains(":") ? noonBreakTimes.get(0).endTime.replace(":", "") : noonBreakTimes.get(0).endTime)) {
                seekBar.setProgress(60);
            } else if (Integer.parseInt(time) >= Integer.parseInt(inSchoolPmTimes.get(0).startTime.contains(":") ? inSchoolPmTimes.get(0).startTime.replace(":", "") : inSchoolPmTimes.get(0).startTime) && Integer.parseInt(time) < Integer.parseInt(inSchoolPmTimes.get(0).endTime.contains(":") ? inSchoolPmTimes.get(0).endTime.replace(":", "") : inSchoolPmTimes.get(0).endTime)) {
                seekBar.setProgress(80);
            } else if (Integer.parseInt(time) >= Integer.parseInt(inSchoolPmTimes.get(0).endTime.contains(":") ? inSchoolPmTimes.get(0).endTime.replace(":", "") : inSchoolPmTimes.get(0).endTime) && Integer.parseInt(time) < Integer.parseInt(inHomeTimes.get(0).endTime.contains(":") ? inHomeTimes.get(0).endTime.replace(":", "") : inHomeTimes.get(0).endTime)) {
                seekBar.setProgress(100);
            }
            else if (Integer.parseInt(time) >= Integer.parseInt(inHomeTimes.get(0).endTime.contains(":") ? inHomeTimes.get(0).endTime.replace(":", "") : inHomeTimes.get(0).endTime) && Integer.parseInt(time) <= Integer.parseInt("2359")) {
                seekBar.setProgress(120);
            } else {
                // Falls back to 0 when the time lies in no window, e.g. a gap between the
                // noon-break end and the afternoon start, or when windows are out of order.
                seekBar.setProgress(0);
            }
        } else {
            // With incomplete data the bar stays at its start.
            seekBar.setProgress(0);
        }
    }

    /**
     * Widget click event handler
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (v.getId() == R.id.new_localert_alarm_set_time) {
            // The set-time screen is opened without extras; onRestart reloads whatever it saved.
            intent = new Intent(this, NewLocAlertSetTimeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.new_localert_item_home) {
            intent = new Intent(this, NewLocAlertSetHomeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.new_localert_item_school) {
            intent = new Intent(this, NewLocAlertSetSchoolActivity.class);
            // With an existing school place the screen opens in edit mode for entry 0's id;
            // otherwise it opens with no extras.
            if (schoolLocs != null && schoolLocs.size() > 0) {
                Bundle wearBundle = new Bundle();
                wearBundle.putBoolean("isEdit", true);
                wearBundle.putString("id", schoolLocs.get(0).id);//school location has only one
                intent.putExtras(wearBundle);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.new_localert_on_btn) {
            // alarmEnabled is only true when refreshUi found all six lists filled, so the toggle
            // can always build the four records it sends.
            if (alarmEnabled == true) {//the switch works only when the alert data are complete

                turnOn();//toggles the loc alert
            } else {
                Toast.makeText(NewLocAlertActivity.this, getResources().getString(R.string.new_localert_tv_hint4), Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.new_localert_item_log) {
            intent = new Intent(this, NewLocAlertLogActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Turn off location alert
     */
    private void turnOff() {
        // Disabling pushes data when all four time lists have an entry.
        alarmOn = false;
        // Passing false skips the location-list check in pushTimeUpdate.
        pushTimeUpdate(alarmOn);
    }

    /**
     * Toggle the loc alert; before turning it on, determine whether a confirmation dialog is needed
     */
    private void turnOn() {
        // Already enabled: the button acts as an off switch and pushes the disabled flag directly.
        if (LoveSdk.getLoveSdk().hasEnabledTime(wearer.imei)) {
            alarmOn = false;
            pushTimeUpdate(alarmOn);
        } else {
            // The "locSwh" status is set to "1" by pushWorkMode. Once it is set, later enables
            // skip the confirmation dialog.
            if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "locSwh")) {
                //without the frequent location mode no prompt is needed
                if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) {
                    // No frequent-position mode means pushWorkMode would do nothing, so the alert
                    // is enabled without asking.
                    alarmOn = true;//switch off to on
                    pushTimeUpdate(alarmOn);
                    return;
                }
                //ask for confirmation before turning on
                MyDialog dialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title), getString(R.string.localert_setonhint));
                // The listener is given the activity and the dialog; the push for the confirmed
                // case is left to it.
                dialog.setOnMyDialogListener(new NewLocAlertDialogListener(this, dialog));
                dialog.show();
            } else {
                alarmOn = true;
                pushTimeUpdate(alarmOn);
            }
        }
    }

    /**
     * Push timeData to cloud server and notify tracker with the change
     *
     * @param isEnabledAlert is the loc alert enabled in the reset data
     */
    final void pushTimeUpdate(boolean isEnabledAlert) {
        // Enabling pushes nothing unless both location lists and all four time lists have at least
        // one entry. Disabling needs only the four time lists; otherwise the error toast below is shown.
        if (isEnabledAlert && (homeLocs == null || schoolLocs == null || inSchoolAmTimes == null || inSchoolPmTimes == null || inHomeTimes == null || noonBreakTimes == null
                || (homeLocs.size() <= 0 || schoolLocs.size() <= 0 || inSchoolAmTimes.size() <= 0 || inSchoolPmTimes.size() <= 0 || inHomeTimes.size() <= 0 || noonBreakTimes.size() <= 0))) {
            return;
        }

        // Collects the four records to send; it stays empty when a time list is missing, which
        // skips the send below.
        List<NewLocalertTimeData> sendTypeTimeDatas = new ArrayList<NewLocalertTimeData>();
        sendTypeTimeDatas.clear();

        if (inSchoolAmTimes != null && inSchoolPmTimes != null && inHomeTimes != null && noonBreakTimes != null && (inSchoolAmTimes.size() > 0 && inSchoolPmTimes.size() > 0 && inHomeTimes.size() > 0 && noonBreakTimes.size() > 0)) {

            // Each record keeps the stored id, per-entry enable, week type and start and end
            // times, and changes only the shared enabled flag, 1 or 0. The type codes 1 to 4 match
            // those used in loadData.
            NewLocalertTimeData inSchoolAmData = new NewLocalertTimeData(inSchoolAmTimes.get(0).id, "inschoolam", wearer.imei,
                    wearer.id, 1, isEnabledAlert ? 1 : 0, inSchoolAmTimes.get(0).eachEnabled, inSchoolAmTimes.get(0).weekType, inSchoolAmTimes.get(0).startTime, inSchoolAmTimes.get(0).endTime);

            NewLocalertTimeData inSchoolPmData = new NewLocalertTimeData(inSchoolPmTimes.get(0).id, "inschoolpm", wearer.imei,
                    wearer.id, 2, isEnabledAlert ? 1 : 0, inSchoolPmTimes.get(0).eachEnabled, inSchoolPmTimes.get(0).weekType, inSchoolPmTimes.get(0).startTime, inSchoolPmTimes.get(0).endTime);
            NewLocalertTimeData inHomeData = new NewLocalertTimeData(inHomeTimes.get(0).id, "inhome", wearer.imei,
                    wearer.id, 3, isEnabledAlert ? 1 : 0, inHomeTimes.get(0).eachEnabled, inHomeTimes.get(0).weekType, inHomeTimes.get(0).startTime, inHomeTimes.get(0).endTime);
            NewLocalertTimeData noonBreakData = new NewLocalertTimeData(noonBreakTimes.get(0).id, "noonbreak", wearer.imei,
                    wearer.id, 4, isEnabledAlert ? 1 : 0, noonBreakTimes.get(0).eachEnabled, noonBreakTimes.get(0).weekType, noonBreakTimes.get(0).startTime, noonBreakTimes.get(0).endTime);
            sendTypeTimeDatas.add(inSchoolAmData);
            sendTypeTimeDatas.add(inSchoolPmData);
            sendTypeTimeDatas.add(inHomeData);
            sendTypeTimeDatas.add(noonBreakData);

        } else {
            //no time data found, means error.
            Toast.makeText(NewLocAlertActivity.this, getResources().getString(R.string.new_localert_tv_hint4), Toast.LENGTH_SHORT).show();
        }

        // A dialog and a socket packet are produced only when all four records were built.
        if (sendTypeTimeDatas.size() > 0) {
            //for progress dialog
            progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
            progressDialog.show();
            SocketManager.addNewLocAlertTimeUpdatePkg(sendTypeTimeDatas);
            // The work mode is pushed after the time update and only when enabling; disabling
            // sends the time records alone.
            if (isEnabledAlert) {
                //when turning on, push the work mode to the watch
                pushWorkMode();
            }
        }

    }

    /**
     * Format the time from HHmm to HH:mm
     *
     * @param time strings in HHmm
     */
    public String formatTime(String time) {
        // Empty input gives null, which callers show as "--:--".
        if (TextUtils.isEmpty(time)) return null;
        Calendar calendarA = Calendar.getInstance();
        DateFormat simpleDateFormat1 = new SimpleDateFormat("HHmm");
        DateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
        String dateTime = null;
        try {
            // Colons are removed first, so "07:30" and "0730" both parse and both give "07:30". A
            // ParseException leaves dateTime null, so bad input also ends as "--:--".
            String timeFormat = time.contains(":") ? time.replace(":", "") : time;
            calendarA.setTime(simpleDateFormat1.parse(timeFormat.toString().trim()));
            dateTime = String.valueOf(simpleDateFormat2.format(calendarA.getTime()));
        } catch (ParseException e) {

        }
        return dateTime;
    }

    /**
     * Set text color according to loc alert enable status
     *
     * @param isEnabledAlert is the loc alert enabled in the reset data
     */
    public void setTextColors(boolean isEnabledAlert) {
        // White text is used for the complete-data state and the muted colours for incomplete
        // data; the time tips and the week text use the common text colour when muted.
        if (isEnabledAlert) {
            alarmStateText.setTextColor(getResources().getColor(R.color.white));
            inSchoolAmTimeTip.setTextColor(getResources().getColor(R.color.white));
            noonBreakAmTimeTip.setTextColor(getResources().getColor(R.color.white));
            inSchoolPmTimeTip.setTextColor(getResources().getColor(R.color.white));
            outSchoolPmTimeTip.setTextColor(getResources().getColor(R.color.white));
            inHomePmTimeTip.setTextColor(getResources().getColor(R.color.white));

            inSchoolAmTime.setTextColor(getResources().getColor(R.color.white));
            noonBreakAmTime.setTextColor(getResources().getColor(R.color.white));
            inSchoolPmTime.setTextColor(getResources().getColor(R.color.white));
            outSchoolPmTime.setTextColor(getResources().getColor(R.color.white));
            inHomePmTime.setTextColor(getResources().getColor(R.color.white));
            toSchoolWeekText.setTextColor(getResources().getColor(R.color.white));
        } else {
            alarmStateText.setTextColor(getResources().getColor(R.color.color_localert_text));
            inSchoolAmTimeTip.setTextColor(getResources().getColor(R.color.v5_common_text_color));
            noonBreakAmTimeTip.setTextColor(getResources().getColor(R.color.v5_common_text_color));
            inSchoolPmTimeTip.setTextColor(getResources().getColor(R.color.v5_common_text_color));
            outSchoolPmTimeTip.setTextColor(getResources().getColor(R.color.v5_common_text_color));
            inHomePmTimeTip.setTextColor(getResources().getColor(R.color.v5_common_text_color));

            inSchoolAmTime.setTextColor(getResources().getColor(R.color.color_localert_text));
            noonBreakAmTime.setTextColor(getResources().getColor(R.color.color_localert_text));
            inSchoolPmTime.setTextColor(getResources().getColor(R.color.color_localert_text));
            outSchoolPmTime.setTextColor(getResources().getColor(R.color.color_localert_text));
            inHomePmTime.setTextColor(getResources().getColor(R.color.color_localert_text));
            toSchoolWeekText.setTextColor(getResources().getColor(R.color.v5_common_text_color));
        }
    }

    /**
     * parse the weektype data to local hashmap <Mon,1><Tue,0> ...
     *
     * @param weekType is the pushed parameter
     */
    private void parseWeekType(String weekType) {
        // A null week type keeps the current map, the default or the last parsed one.
        if (weekType == null) return;
        weekDayMap = new HashMap<String, Integer>();
        weekDayMap.clear();
        // One character per day, each a digit, mapped to weekTexts by position: "0111110" gives 0
        // for index 0, 1 for indices 1 to 5 and 0 for index 6. The string may not be longer than
        // weekTexts.
        for (int i = 0; i < weekType.length(); i++) {
            weekDayMap.put(weekTexts[i], Integer.parseInt(weekType.substring(i, i + 1)));
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super means the back key only finishes the
                // activity through closeActivity.
                closeActivity();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * including freq location mode, sleep period parameter and so on
     */
    private void pushWorkMode() {
        // Returns early without a wearer, without frequent-position mode or without week-repeat
        // support; in those cases nothing is sent and "locSwh" is left unchanged.
        if (wearer == null) {
            return;
        }
        if (!FunUtils.isOpenFrequentlyPosition(wearer.imei)) { // if not openning the frequent position mode, return
            return;
        }

        if (!FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) { //if not support the weekrepeat option, return directly
            return;
        }

        String startTime = "", endTime = "";
        // Defaults used when the wearer has no stored value: a sleep period of "0001" to "0600", a
        // 300-second interval and mode "0".
        String defaultSleepPeriod = "00010600",
                locInSec = String.valueOf(300),
                mode = "0";
        boolean isSleepOn;
        List<WearerPara> wearerParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);

        if (wearerParas != null && wearerParas.size() > 0) {
            for (WearerPara p : wearerParas) {
                if (p.key.equals("sleepPeriod")) {
                    defaultSleepPeriod = p.value;
                }
                if (p.key.equals("locMode")) {
                    mode = p.value;
                }
                if (p.key.equals("locInterval")) {
                    //phone save in minutes, but websocket push in seconds
                    locInSec = String.valueOf(Integer.parseInt(p.value) * 60);
                }
            }
        }

        isSleepOn = LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "sleepPeriod") == 1;
        // An eight-digit period is split into a four-digit start and end. Any other length leaves
        // both times empty in the packet.
        if (defaultSleepPeriod.length() == 8) {//format:00010610
            startTime = defaultSleepPeriod.substring(0, 4);
            endTime = defaultSleepPeriod.substring(4, 8);
        }

        // Built from fixed values and passed only to the week-repeat packet.
        QuietTime time = new QuietTime(0, 1, "0000", "2359", "1111111");
        String cmdMsg = "kt*wzgz*kq*" + wearer.imei + "*";
        // The "kt*wzgz*kq*<imei>*" command is queued before the work-mode packet.
        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_WZGZ_KQ, wearer.imei, cmdMsg);

        if (FunUtils.isTrackerSupportWeekRepeat(wearer.imei)) {
            SocketManager.addSetWorkModeHVPkg(wearer.imei, mode, locInSec, startTime, endTime, isSleepOn, true, time);
        } else {
            SocketManager.addSetWorkModePkg(wearer.imei, mode, locInSec, startTime, endTime, isSleepOn);
        }
        // Marks the location switch as on, so the next enable in turnOn takes the branch without
        // the confirmation dialog.
        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(wearer.imei, "locSwh", "1", -1);
    }
}
