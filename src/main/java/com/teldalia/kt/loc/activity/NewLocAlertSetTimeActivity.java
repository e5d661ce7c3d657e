/*
 * Lets the user edit five daily times for the current wearer (morning school arrival, noon break,
 * afternoon school arrival, leaving school, home arrival), a set of weekdays and a noon-break
 * switch, then sends them as four records through SocketManager. onCreate binds views and
 * listeners, and loadData fetches the stored records of types 1 to 4 from LoveSdk. refreshViews
 * then fills the text views with those times or with fixed defaults. The picker and week-dialog
 * listener classes receive this activity, and save turns the text views, weekSelection and
 * switchState into records. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy handles the three reply actions.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLocAlertSetTimeActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private static final String COLON = ":";
    /**
     * Maps each localized day name to a 0/1 flag; a HashMap has no order, so every loop walks
     * weekNames by index and stops at the map size to get a stable day order.
     */
    public Map<String, Integer> weekSelection = new HashMap<>();
    /**
     * Filled from R.array.week_text in loadData; the loops there assume at least seven entries.
     */
    public String[] weekNames;
    /**
     * Built with this activity so the receiver can call back into it; registered in
     * registerActions and removed in onDestroy.
     */
    BroadcastReceiver updateReceiver = new NewLocAlertSetTimeReceiver(this);
    Wearer wearer;
    private TextView amInSchoolTime;
    private TextView noonBreakTime;
    private TextView pmInSchoolTime;
    private TextView pmOutSchoolTime;
    private TextView pmInHomeTime;
    private ImageView noonBreakSwitch;
    private TextView saveButton;
    /**
     * Rebuilt on every save and handed whole to SocketManager.
     */
    private List<NewLocalertTimeData> pendingRecords = new ArrayList<>();
    /**
     * Records of type 1; only element 0 is read, and it supplies the morning school time, the noon
     * break time and the week code.
     */
    private List<NewLocalertTimeData> amSchoolRecords = new ArrayList<>();
    /**
     * Records of type 2; element 0 supplies the afternoon school time and the leaving time.
     */
    private List<NewLocalertTimeData> pmSchoolRecords = new ArrayList<>();
    /**
     * Records of type 3; only the end time of element 0 is shown, as the home arrival time.
     */
    private List<NewLocalertTimeData> homeRecords = new ArrayList<>();
    /**
     * Records of type 4; element 0 supplies the id and enabled flag reused on update, and its
     * presence decides how the switch is initialised.
     */
    private List<NewLocalertTimeData> noonBreakRecords = new ArrayList<>();
    private RelativeLayout amInSchoolLayout;
    private RelativeLayout noonBreakLayout;
    private RelativeLayout pmInSchoolLayout;
    private RelativeLayout pmOutSchoolLayout;
    private RelativeLayout pmInHomeLayout;
    private RelativeLayout weekLayout;
    /**
     * 1 means the noon break is on and 0 means off; it is written into all four saved records.
     */
    private int switchState = 1;
    /**
     * Becomes true only when all four lists hold at least one record, and that choice makes save
     * send an update rather than a set.
     */
    private boolean hasExistingRecords;
    private boolean noonBreakEnabled = true;
    TextView weekTimeText;
    CustomProgressDialog progressDialog;
    boolean noonBreakClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById returns null without it.
        setContentView(R.layout.activity_new_localert_set_time);

        // Views must be bound before loadData, since refreshViews writes straight into them.
        bindViews();
        bindListeners();

        loadData();

        registerActions();

    }

    private void registerActions() {

        // Listens for three actions; the receiver class decides what each reply does on this
        // screen.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.teldalia.kt.newlocalerttimeset");
        myIntentFilter.addAction("com.teldalia.kt.newlocalerttimeupdate");
        myIntentFilter.addAction("com.teldalia.kt.newlocalertquery");

        registerReceiver(updateReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate, so each instance registers and
        // unregisters exactly once.
        unregisterReceiver(updateReceiver);
    }

    private void loadData() {

        // The wearer must be non-null here, because its imei is read for every query below and
        // again in save.
        wearer = LoveSdk.getLoveSdk().currentWearer;

        /**
         * 初始化周日程渲染.
         */
        weekSelection = new HashMap<>();
        // Default week: indices 0 and 6 get 0 and indices 1 to 5 get 1, giving flags
        // 0,1,1,1,1,1,0.
        weekSelection.clear();
        weekNames = getResources().getStringArray(R.array.week_text);
        for (int index = 0; index < 7; index++) {
            if (index == 0) {
                weekSelection.put(weekNames[index], 0);
            } else if (index >= 6) {
                weekSelection.put(weekNames[index], 0);
            } else {
                weekSelection.put(weekNames[index], 1);
            }
        }

        // 周日程信息赋值
        String weekDetailInfo = "";
        // Joins the selected names with the ideographic comma U+3001 in weekNames order; with the
        // default flags the names at indices 1 to 5 are listed.
        for (int index = 0; index < weekSelection.size(); index++) {
            if (weekSelection.get(weekNames[index]) == 1) {
                if (weekDetailInfo != "") {
                    weekDetailInfo += "\u3001" + weekNames[index];
                } else {
                    weekDetailInfo += weekNames[index];
                }
            }
        }

        // refreshViews replaces this text when a morning record exists, so it only stays when
        // nothing is stored.
        weekTimeText.setText(weekDetailInfo);

        /**
         * 获取上学时间相关配置.
         */
        amSchoolRecords = new ArrayList<>();
        amSchoolRecords.clear();
        // The SDK result replaces the list and may be null, which refreshViews checks before use.
        amSchoolRecords = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 1);

        /**
         * 获取放学时间相关配置.
         */
        pmSchoolRecords = new ArrayList<>();
        pmSchoolRecords.clear();
        pmSchoolRecords = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 2);

        /**
         * 获取到家时间相关配置.
         */
        homeRecords = new ArrayList<>();
        homeRecords.clear();
        homeRecords = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 3);

        /**
         * 获取中午时间相关配置.
         */
        noonBreakRecords = new ArrayList<>();
        noonBreakRecords.clear();
        noonBreakRecords = LoveSdk.getLoveSdk().getLocalertTimesOfType(wearer.imei, 4);

        /**
         * refresh time
         */
        refreshViews();
    }

    private void bindViews() {

        // The right title text is hidden, but it still gets a listener, and onClick routes it to
        // onRightButtonClick.
        setTitle(this.getResources().getString(R.string.new_localert_title_set_time));
        titleLeftButton.setVisibility(View.VISIBLE);

        titleRightText.setVisibility(View.GONE);
        titleRightText.setText("临时删除");
        titleRightText.setOnClickListener(this);

        // 上学
        amInSchoolLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_inschool_am_rl);
        // 午休
        noonBreakLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_noonbreak_am_rl);
        // 下午上学
        pmInSchoolLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_inschool_pm_rl);
        // 放学
        pmOutSchoolLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_outschool_pm_rl);
        // 到家
        pmInHomeLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_inhome_pm_rl);
        // 周日程
        weekLayout = (RelativeLayout) findViewById(R.id.new_localert_set_time_tonschool_week_rl);

        amInSchoolTime = (TextView) findViewById(R.id.new_localert_set_time_inschool_am_time);
        noonBreakTime = (TextView) findViewById(R.id.new_localert_set_time_noonbreak_am_time);
        pmInSchoolTime = (TextView) findViewById(R.id.new_localert_set_time_inschool_pm_time);
        pmOutSchoolTime = (TextView) findViewById(R.id.new_localert_set_time_outschool_pm_time);
        pmInHomeTime = (TextView) findViewById(R.id.new_localert_set_time_inhome_pm_time);
        weekTimeText = (TextView) findViewById(R.id.new_localert_set_time_tonschool_week_time);

        // 保存
        saveButton = (TextView) findViewById(R.id.new_localert_set_time_btn);

        noonBreakSwitch = (ImageView) findViewById(R.id.new_localert_set_time_nb_btn);
    }

    private void bindListeners() {
        // Every clickable view shares this activity as listener, and onClick tells them apart by
        // id.
        titleLeftButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        amInSchoolLayout.setOnClickListener(this);
        noonBreakLayout.setOnClickListener(this);
        pmInSchoolLayout.setOnClickListener(this);
        pmOutSchoolLayout.setOnClickListener(this);
        pmInHomeLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);

        noonBreakSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each time row opens a picker seeded from its own text view, and that same view is the
        // target that gets the picked value.
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (v.getId() == R.id.new_localert_set_time_inschool_am_rl) {
            showTimePicker(amInSchoolTime);
        } else if (v.getId() == R.id.new_localert_set_time_noonbreak_am_rl) {
            showTimePicker(noonBreakTime);
        } else if (v.getId() == R.id.new_localert_set_time_inschool_pm_rl) {
            showTimePicker(pmInSchoolTime);
        } else if (v.getId() == R.id.new_localert_set_time_outschool_pm_rl) {
            showTimePicker(pmOutSchoolTime);
        } else if (v.getId() == R.id.new_localert_set_time_inhome_pm_rl) {
            showTimePicker(pmInHomeTime);
        } else if (v.getId() == R.id.new_localert_set_time_tonschool_week_rl) {
            showWeekDialog();
        } else if (v.getId() == R.id.new_localert_set_time_btn) {
            save();
        } else if (v.getId() == R.id.new_localert_set_time_nb_btn) {
            // Flags that the user touched the switch before toggling its state and icon.
            noonBreakClicked = true;
            toggleNoonBreakSwitch();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            onRightButtonClick();
        }
    }

    private void onRightButtonClick() {
    }

    /**
     * 启停午休时间.
     */
    private void toggleNoonBreakSwitch() {
        // Flips only between 1 and 0; any other value is left as it is.
        if (switchState == 1) {
            switchState = 0;
            noonBreakSwitch.setImageResource(R.drawable.kaiguan_guan);
        } else if (switchState == 0) {
            switchState = 1;
            noonBreakSwitch.setImageResource(R.drawable.kaiguan_kai);
        }
    }

    private void refreshViews() {
        // A morning record gives two fields, the start time for morning school and the end time
        // for the noon break; if formatTime returns null, the value falls back to 07:00 or 12:00.
        if (amSchoolRecords != null && amSchoolRecords.size() > 0) {
            amInSchoolTime.setText(formatTime(amSchoolRecords.get(0).startTime) != null ? formatTime(amSchoolRecords.get(0).startTime) : "07:00");
            noonBreakTime.setText(formatTime(amSchoolRecords.get(0).endTime) != null ? formatTime(amSchoolRecords.get(0).endTime) : "12:00");

            // The week flags come only from the morning record, and they replace the defaults
            // built in loadData.
            applyWeekType(amSchoolRecords.get(0).weekType);

            String weekDetailInfo = "";
            // Same join as in loadData, now applied to the stored flags.
            for (int index = 0; index < weekSelection.size(); index++) {
                if (weekSelection.get(weekNames[index]) == 1) {
                    if (weekDetailInfo != "") {
                        weekDetailInfo += "\u3001" + weekNames[index];
                    } else {
                        weekDetailInfo += weekNames[index];
                    }
                }
            }

            // partialWeek becomes true if any day flag is 0; when all days are selected, the
            // hint20 string is shown instead of the list of names.
            boolean partialWeek = false;
            for (int index = 0; index < weekSelection.size(); index++) {
                if (weekSelection.get(weekNames[index]) == 0) {
                    // 存在周内日程未被选中
                    partialWeek = true;
                }
            }

            if (!partialWeek) {
                weekTimeText.setText(this.getResources().getString(R.string.new_localert_tv_hint20));
            } else {
                weekTimeText.setText(weekDetailInfo);
            }
        } else {
            // With no morning record, both times use the defaults and the week text keeps the
            // value set in loadData.
            amInSchoolTime.setText("07:00");
            noonBreakTime.setText("12:00");
        }

        if (pmSchoolRecords != null && pmSchoolRecords.size() > 0) {
            // The afternoon record's start is afternoon school arrival and its end is leaving
            // school, with defaults 14:00 and 17:00.
            pmInSchoolTime.setText(formatTime(pmSchoolRecords.get(0).startTime) != null ? formatTime(pmSchoolRecords.get(0).startTime) : "14:00");
            pmOutSchoolTime.setText(formatTime(pmSchoolRecords.get(0).endTime) != null ? formatTime(pmSchoolRecords.get(0).endTime) : "17:00");
        } else {
            pmInSchoolTime.setText("14:00");
            pmOutSchoolTime.setText("17:00");
        }

        if (homeRecords != null && homeRecords.size() > 0) {
            // Only the home record's end time is shown; on save its start is overwritten with the
            // leaving-school time.
            pmInHomeTime.setText(formatTime(homeRecords.get(0).endTime) != null ? formatTime(homeRecords.get(0).endTime) : "19:00");
        } else {
            pmInHomeTime.setText("19:00");
        }

        if (noonBreakRecords != null && noonBreakRecords.size() > 0) {
            // The switch state comes from hasEachEnabled for the wearer's imei, not from the noon
            // record's own fields.
            noonBreakEnabled = LoveSdk.getLoveSdk().hasEachEnabled(wearer.imei);

            if (noonBreakEnabled) {
                switchState = 1;

                noonBreakSwitch.setImageResource(R.drawable.kaiguan_kai);
            } else {
                switchState = 0;

                noonBreakSwitch.setImageResource(R.drawable.kaiguan_guan);
            }

        } else {
            // 默认开启
            switchState = 1;
            noonBreakSwitch.setImageResource(R.drawable.kaiguan_kai);
        }

        // Both checks are needed because a list may be null or empty; the flag is never set back
        // to false here.
        if (amSchoolRecords != null && pmSchoolRecords != null && homeRecords != null && noonBreakRecords != null) {
            if (amSchoolRecords.size() > 0 && pmSchoolRecords.size() > 0 && homeRecords.size() > 0 && noonBreakRecords.size() > 0) {
                hasExistingRecords = true;
            }
        }
    }

    /**
     * Removes colons, parses the digits as HHmm and formats them as HH:mm. For example, "12:00"
     * becomes "1200" and then "12:00". An empty input returns null, and a parse failure prints the
     * trace and also returns null; refreshViews treats null as "use the default". Only the hour
     * and minute of the parsed Calendar are used.
     */
    public String formatTime(final String timeSeed) {
        if (timeSeed.isEmpty()) {
            return null;
        }

        final Calendar calendar = Calendar.getInstance();
        final DateFormat tempFormat = new SimpleDateFormat("HHmm");
        final DateFormat displayFormat = new SimpleDateFormat("HH:mm");

        String timeStr = timeSeed;

        if (timeStr.contains(COLON)) {
            timeStr = timeStr.replace(COLON, "");
        }

        String tmpTimeStr = null;
        try {
            calendar.setTime(tempFormat.parse(timeStr.trim()));

            tmpTimeStr = String.valueOf(displayFormat.format(calendar.getTime()));
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return tmpTimeStr;
    }

    /**
     * Each character of weekType is a digit flag for weekNames at the same index; for example,
     * "0111110" gives 0 for index 0, 1 for indices 1 to 5 and 0 for index 6. A non-digit throws
     * NumberFormatException, and a shorter string yields a smaller map, so later loops only cover
     * those leading days.
     */
    private void applyWeekType(final String weekType) {
        if (weekType == null) {
            return;
        }

        weekSelection = new HashMap<>();
        weekSelection.clear();

        for (int index = 0; index < weekType.length(); index++) {
            weekSelection.put(weekNames[index], Integer.parseInt(weekType.substring(index, (index + 1))));
        }
    }

    private void showWeekDialog() {
        // The dialog receives the live weekSelection map, and the listener gets both the activity
        // and the dialog.
        MyDialog listDialog = new MyDialog(this).showListDialog(this.getString(R.string.dialog_title), weekSelection);

        listDialog.setOnMyDialogListener(new NewLocAlertSetTimeDialogListener(this, listDialog));

        listDialog.show();
    }

    @SuppressLint("InlinedApi")
    private void showTimePicker(final View view) {

        // Hour and minute stay 0 unless the text is exactly four digits once the colon is removed;
        // for example, "07:30" becomes "0730", giving h=7 and m=30.
        int h = 0;
        int m = 0;

        TextView timeText = ((TextView) view);

        String timeData = timeText.getText().toString().trim();

        timeData = timeData.replace(COLON, "");

        if (!"".equals(timeData) && timeData.length() == 4) {
            String hString = timeData.substring(0, 2);
            String mString = timeData.substring(2, 4);
            h = Integer.parseInt(hString);
            m = Integer.parseInt(mString);
        }

        // Opens a 24-hour picker; the chosen time is handled by NewLocAlertSetTimePickListener
        // together with the text view that was tapped.
        new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new NewLocAlertSetTimePickListener(this, view), h, m, true).show();
    }

    /**
     * 校验当前配置信息.
     */
    void validateTimes(final TextView v) {
        // Each field is reduced to its HHmm digits, so integer order matches clock order because
        // all are four digits; for example, "07:30" gives 730, which is less than 1200 for
        // "12:00". Any non-numeric text would throw NumberFormatException in parseInt.
        String inSchoolAm = amInSchoolTime.getText().toString().trim();
        inSchoolAm = inSchoolAm.replace(COLON, "");

        String breakAm = noonBreakTime.getText().toString().trim();
        breakAm = breakAm.replace(COLON, "");

        String inSchoolPm = pmInSchoolTime.getText().toString().trim();
        inSchoolPm = inSchoolPm.replace(COLON, "");

        String outSchoolPm = pmOutSchoolTime.getText().toString().trim();
        outSchoolPm = outSchoolPm.replace(COLON, "");

        String inHome = pmInHomeTime.getText().toString().trim();
        inHome = inHome.replace(COLON, "");

        // The argument v decides which field's rules are checked: the morning time must be before
        // home, noon break, afternoon school and leaving time. The first failure shows hint13 and
        // returns, and the text views are not changed.
        if (v.equals(amInSchoolTime)) {
            // 上学时间须早于到家时间
            if (Integer.parseInt(inSchoolAm) >= Integer.parseInt(inHome)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint13), Toast.LENGTH_SHORT).show();

                return;
            }

            // 上学时间须早于午休时间
            if (Integer.parseInt(inSchoolAm) >= Integer.parseInt(breakAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint13), Toast.LENGTH_SHORT).show();

                return;
            }

            // 上学时间须早于下午上学时间
            if (Integer.parseInt(inSchoolAm) >= Integer.parseInt(inSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint13), Toast.LENGTH_SHORT).show();

                return;
            }

            // 上学时间须早于放学时间
            if (Integer.parseInt(inSchoolAm) >= Integer.parseInt(outSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint13), Toast.LENGTH_SHORT).show();

                return;
            }
        }

        // The noon break must come after morning school and before afternoon school, leaving and
        // home; any failure shows hint14.
        if (v.equals(noonBreakTime)) {
            // 午休时间须早于下午上学时间
            if (Integer.parseInt(breakAm) >= Integer.parseInt(inSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint14), Toast.LENGTH_SHORT).show();

                return;
            }

            // 午休时间须早于放学时间
            if (Integer.parseInt(breakAm) >= Integer.parseInt(outSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint14), Toast.LENGTH_SHORT).show();

                return;
            }

            // 午休时间须早于到家时间
            if (Integer.parseInt(breakAm) >= Integer.parseInt(inHome)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint14), Toast.LENGTH_SHORT).show();

                return;
            }

            // 午休时间须晚于上学时间
            if (Integer.parseInt(breakAm) <= Integer.parseInt(inSchoolAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint14), Toast.LENGTH_SHORT).show();

                return;
            }
        }

        // Afternoon school arrival must lie after the morning and noon times and before leaving
        // and home; any failure shows hint15.
        if (v.equals(pmInSchoolTime)) {
            // 下午上学时间须早于放学时间
            if (Integer.parseInt(inSchoolPm) >= Integer.parseInt(outSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint15), Toast.LENGTH_SHORT).show();

                return;
            }

            // 下午上学时间须早于到家时间
            if (Integer.parseInt(inSchoolPm) >= Integer.parseInt(inHome)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint15), Toast.LENGTH_SHORT).show();

                return;
            }

            // 下午上学时间须晚于上学时间
            if (Integer.parseInt(inSchoolPm) <= Integer.parseInt(inSchoolAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint15), Toast.LENGTH_SHORT).show();

                return;
            }

            // 下午上学时间须晚于午休时间
            if (Integer.parseInt(inSchoolPm) <= Integer.parseInt(breakAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint15), Toast.LENGTH_SHORT).show();

                return;
            }
        }

        // The leaving time must be after the morning, noon and afternoon times and before home;
        // any failure shows hint16.
        if (v.equals(pmOutSchoolTime)) {
            // 放学时间须早于到家时间
            if (Integer.parseInt(outSchoolPm) >= Integer.parseInt(inHome)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint16), Toast.LENGTH_SHORT).show();

                return;
            }

            // 放学时间须晚于下午上学时间
            if (Integer.parseInt(outSchoolPm) <= Integer.parseInt(inSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint16), Toast.LENGTH_SHORT).show();

                return;
            }

            // 放学时间须晚于午休时间
            if (Integer.parseInt(outSchoolPm) <= Integer.parseInt(breakAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint16), Toast.LENGTH_SHORT).show();

                return;
            }

            // 放学时间须晚于上学时间
            if (Integer.parseInt(outSchoolPm) <= Integer.parseInt(inSchoolAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint16), Toast.LENGTH_SHORT).show();

                return;
            }
        }

        // Home arrival must be later than every other time; any failure shows hint17.
        if (v.equals(pmInHomeTime)) {
            // 到家时间须晚于放学时间
            if (Integer.parseInt(inHome) <= Integer.parseInt(outSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint17), Toast.LENGTH_SHORT).show();

                return;
            }

            // 到家时间须晚于下午上学时间
            if (Integer.parseInt(inHome) <= Integer.parseInt(inSchoolPm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint17), Toast.LENGTH_SHORT).show();

                return;
            }

            // 到家时间须晚于午休时间
            if (Integer.parseInt(inHome) <= Integer.parseInt(breakAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint17), Toast.LENGTH_SHORT).show();

                return;
            }

            // 到家时间须晚于上学时间
            if (Integer.parseInt(inHome) <= Integer.parseInt(inSchoolAm)) {
                Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint17), Toast.LENGTH_SHORT).show();

                return;
            }
        }
    }

    private void save() {
        /**
         * 获取上学时间.
         */
        String inSchoolAm = amInSchoolTime.getText().toString().trim();
        // Each field is stripped of its colon and must be non-empty, and the first empty one stops
        // the save with its own hint, from hint7 for morning school to hint11 for home.
        inSchoolAm = inSchoolAm.replace(COLON, "");

        if (inSchoolAm == null || inSchoolAm == "" || inSchoolAm.length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint7), Toast.LENGTH_SHORT).show();
            return;
        }

        String breakAm = noonBreakTime.getText().toString().trim();
        breakAm = breakAm.replace(COLON, "");

        if (breakAm == null || breakAm == "" || breakAm.length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint8), Toast.LENGTH_SHORT).show();
            return;
        }

        String inSchoolPm = pmInSchoolTime.getText().toString().trim();
        inSchoolPm = inSchoolPm.replace(COLON, "");

        if (inSchoolPm == null || inSchoolPm == "" || inSchoolPm.length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint9), Toast.LENGTH_SHORT).show();
            return;
        }

        String outSchoolPm = pmOutSchoolTime.getText().toString().trim();
        outSchoolPm = outSchoolPm.replace(COLON, "");

        if (outSchoolPm == null || outSchoolPm == "" || outSchoolPm.length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint10), Toast.LENGTH_SHORT).show();
            return;
        }

        String inHome = pmInHomeTime.getText().toString().trim();
        inHome = inHome.replace(COLON, "");

        if (inHome == null || inHome == "" || inHome.length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.new_localert_tv_hint11), Toast.LENGTH_SHORT).show();
            return;
        }

        weekTimeText.getText().toString().trim();

        // Starts a fresh list so records from an earlier save are never sent again.
        pendingRecords = new ArrayList<>();
        pendingRecords.clear();

        /**
         * 如果已有数据，则使用update；否则使用set.
         */
        if (hasExistingRecords) {
            if (amSchoolRecords != null && pmSchoolRecords != null && homeRecords != null && noonBreakRecords != null) {
                // On update, each record reuses the id of its stored counterpart. The noon
                // record's enabled value goes into all four records, together with switchState and
                // one week code. The start and end pairs tile the day: morning to noon, afternoon
                // to leaving, leaving to home, and noon to afternoon.
                if (amSchoolRecords.size() > 0 && pmSchoolRecords.size() > 0 && homeRecords.size() > 0 && noonBreakRecords.size() > 0) {
                    // 上午信息[上学]
                    NewLocalertTimeData inSchoolAmRecord = new NewLocalertTimeData(amSchoolRecords.get(0).id,
                            "inschoolam",
                            wearer.imei,
                            wearer.id,
                            1,
                            noonBreakRecords.get(0).enabled,
                            switchState,
                            encodeWeek(weekSelection),
                            inSchoolAm,
                            breakAm);

                    NewLocalertTimeData inSchoolPmRecord = new NewLocalertTimeData(pmSchoolRecords.get(0).id,
                            "inschoolpm",
                            wearer.imei,
                            wearer.id,
                            2,
                            noonBreakRecords.get(0).enabled,
                            switchState,
                            encodeWeek(weekSelection),
                            inSchoolPm,
                            outSchoolPm);

                    NewLocalertTimeData inHomeRecord = new NewLocalertTimeData(homeRecords.get(0).id,
                            "inhome",
                            wearer.imei,
                            wearer.id,
                            3,
                            noonBreakRecords.get(0).enabled,
                            switchState,
                            encodeWeek(weekSelection),
                            outSchoolPm,
                            inHome);

                    NewLocalertTimeData noonBreakRecord = new NewLocalertTimeData(noonBreakRecords.get(0).id,
                            "noonbreak",
                            wearer.imei,
                            wearer.id,
                            4,
                            noonBreakRecords.get(0).enabled,
                            switchState,
                            encodeWeek(weekSelection),
                            breakAm,
                            inSchoolPm);

                    pendingRecords.add(inSchoolAmRecord);
                    pendingRecords.add(inSchoolPmRecord);
                    pendingRecords.add(inHomeRecord);
                    pendingRecords.add(noonBreakRecord);
                }
            }
        } else {
            // 上午信息[上学]
            NewLocalertTimeData inSchoolAmRecord = new NewLocalertTimeData(
                    "inschoolam",
                    wearer.imei,
                    wearer.id,
                    1,
                    1,
                    switchState,
                    encodeWeek(weekSelection),
                    inSchoolAm,
                    breakAm);

            NewLocalertTimeData inSchoolPmRecord = new NewLocalertTimeData(
                    "inschoolpm",
                    wearer.imei,
                    wearer.id,
                    2,
                    1,
                    switchState,
                    encodeWeek(weekSelection),
                    inSchoolPm,
                    outSchoolPm);

            NewLocalertTimeData inHomeRecord = new NewLocalertTimeData(
                    "inhome",
                    wearer.imei,
                    wearer.id,
                    3,
                    1,
                    switchState,
                    encodeWeek(weekSelection),
                    outSchoolPm,
                    inHome);

            NewLocalertTimeData noonBreakRecord = new NewLocalertTimeData(
                    "noonbreak",
                    wearer.imei,
                    wearer.id,
                    4,
                    1,
                    switchState,
                    encodeWeek(weekSelection),
                    breakAm,
                    inSchoolPm);

            pendingRecords.add(inSchoolAmRecord);
            pendingRecords.add(inSchoolPmRecord);
            pendingRecords.add(inHomeRecord);
            pendingRecords.add(noonBreakRecord);
        }

        // Nothing is sent if no record was built, which happens when the update branch found an
        // empty list.
        if (pendingRecords != null && pendingRecords.size() > 0) {
            // 上传
            progressDialog = new CustomProgressDialog(this).withImage(R.drawable.refresh_normal)
                    .withMessage(getString(R.string.tips_network_waiting));
            progressDialog.show();
            // Chooses the update package when stored records existed, and the set package
            // otherwise.
            if (hasExistingRecords) {
                SocketManager.addNewLocAlertTimeUpdatePkg(pendingRecords);
            } else {
                SocketManager.addNewLocAlertTimeSetPkg(pendingRecords);
            }
        }
    }

    /**
     * 将周设置映射为传输码.
     */
    private String encodeWeek(final Map<String, Integer> data) {
        // Concatenates the day flags in weekNames order, the inverse of applyWeekType; for
        // example, flags 0,1,1,1,1,1,0 give "0111110", and a null or empty map gives an empty
        // string.
        String weekCode = "";

        if (data != null && data.size() > 0) {
            for (int index = 0; index < data.size(); index++) {
                weekCode += String.valueOf(data.get(weekNames[index]));
            }
        }

        return weekCode;
    }

    /**
     * 关闭当前页面.
     */
    final void closeActivity() {
        NewLocAlertSetTimeActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // The back key finishes the activity itself, and returning false skips the superclass
        // handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(i, event);
    }

}
