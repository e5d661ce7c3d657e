/*
 * Shows the current wearer's arrival alert for today. It fills in the set in-school, out-of-school
 * and in-home times, an on/off switch icon, three status dots joined by two lines that turn yellow
 * or gray, and a list of today's arrival log entries. refresh() reads the wearer and its
 * LocationAlert from LoveSdk, fills the times and switch, prunes stored logs by a date key and
 * calls loadLogs(). loadLogs() picks the wearer's log lines, recolors the dots through
 * updateArrowIcons() and passes the arrival entries to LocAlertAdapter. pushAlertUpdate() turns
 * the loaded alert into home and school records, queues them on SocketManager and shows a progress
 * dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.LocationAlert;
import com.teldalia.kt.loc.data.LocationAlertData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.notice;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.LocationAlertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class LocationAlertInfoActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Stays null until refresh() finds an alert for the wearer's IMEI; pushAlertUpdate() and
     * isAlertEnabledToday() dereference it, so they must run only after that.
     */
    LocationAlert locationAlert;
    private Intent alertIntent;
    private TextView inSchoolView, outSchoolView, inHomeView, timeView;
    private TextView hintView;
    private ListView logList;
    private LocAlertAdapter adapter;
    /**
     * Formatted with "yyyy-MM-dd E", so it ends in the locale's short weekday name; it is reused
     * as the date prefix of every list row and to build the log-pruning key.
     */
    private String currentDate;
    /**
     * Each map is keyed by IMEI with a log line as value; loadLogs() replaces the whole list on
     * every call.
     */
    private List<Map<String, String>> logEntries = new ArrayList<Map<String, String>>();
    /**
     * Log lines for the current wearer's IMEI, each of the form "timestamp;TYPE", which the
     * split(";") calls rely on.
     */
    private List<String> logLines = new ArrayList<String>();
    /**
     * The arrival-type subset of logLines that the list shows.
     */
    private List<String> arrivalLogs = new ArrayList<String>();
    ImageView onOffView;
    Wearer wearer;
    CustomProgressDialog progressDialog;
    private View inSchoolLine, inSchoolLine2;
    /**
     * Passed as the last notice argument for both home and school in pushAlertUpdate(); nothing in
     * this class changes it from 0.
     */
    private int noticeFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationalert);
        // initViews() must run first: refresh() and loadLogs() write to the views and the adapter
        // it creates, and would throw on null fields otherwise.
        initViews();
        refresh();
        // The receiver listens for three location-alert actions; onDestroy() unregisters it, so
        // the two calls stay paired.
        registerUpdateReceiver();
    }

    private void registerUpdateReceiver() {
        IntentFilter updateIntent = new IntentFilter();
        updateIntent.addAction("com.teldalia.kt.localertupdateloc");
        updateIntent.addAction("com.teldalia.kt.localertget");
        updateIntent.addAction("com.teldalia.kt.localertupdate");
        registerReceiver(updateReceiver, updateIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the editor opened in onClick() lands here, so the edited times and switch
        // are read again.
        refresh();
    }

    final void refresh() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");
        currentDate = sdf.format(cal.getTime());
        timeView.setText(currentDate);

        // With no wearer, no IMEI or no stored alert, the views keep whatever they showed before.
        if (wearer != null && wearer.imei != null) {
            locationAlert = LoveSdk.getLoveSdk().getLocationAlert(wearer.imei);
            if (locationAlert != null) {
                //show time
                inSchoolView.setText(formatTime(locationAlert.inSchoolTime,0));
                outSchoolView.setText(formatTime(locationAlert.outSchoolTime,0));
                inHomeView.setText(formatTime(locationAlert.inHomeTime,0));
                hintView.setVisibility(View.GONE);
                //set switch
                if (LoveSdk.getLoveSdk().getLocationAlertSwitch(wearer.imei) == 1) {
                    onOffView.setImageResource(R.drawable.kaiguan_kai);
                } else if (LoveSdk.getLoveSdk().getLocationAlertSwitch(wearer.imei) == 0) {
                    onOffView.setImageResource(R.drawable.kaiguan_guan);
                }
                //按日期清除日志
                LocationAlertUtil.clearLogType(LocationAlertInfoActivity.this, wearer.imei, currentDate.replace("-", "").substring(2, 8));
                loadLogs();
            }
        }
    }

    /**
     * Expects wearer to be non-null. Stored logs are fetched by wearer.id but filtered by the
     * wearer.imei key.
     */
    final void loadLogs() {
        if (logEntries != null) {
            logEntries.clear();
        }
        logEntries = LocationAlertUtil.getLogTypeInfo(LocationAlertInfoActivity.this,
                wearer.id);
        // With no stored logs, all dots and lines go gray and the list is emptied.
        if (logEntries == null || logEntries.size() <= 0) {
            arrivalLogs.clear();
            //更新图标为灰色
            inSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
            outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
            inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
            inSchoolLine.setBackgroundResource(R.color.color_gray_line);
            inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
            // The adapter gets a copy, so later clear() calls on arrivalLogs do not empty the rows
            // it is showing.
            adapter.setLogs(new ArrayList<String>(arrivalLogs));

        } else {
            logLines.clear();
            for (int i = 0; i < logEntries.size(); i++) {
                if (logEntries.get(i).containsKey(wearer.imei)) {
                    logLines.add(logEntries.get(i).get(wearer.imei));
                }
            }
            //更新图标
            arrivalLogs.clear();
            if (logLines != null && logLines.size() > 0) {
                updateArrowIcons(logLines);
                if (logLines != null && logLines.size() > 0) {
                    for (int i = 0; i < logLines.size(); i++) {
                        // The checks match on substrings, so "LOG_ARRIVED_SCHOOL" also matches the
                        // _LATE variant, and so on. As a result, any line containing
                        // ARRIVED_SCHOOL or ARRIVED_HOME is kept, while LOG_ON_WAY_* lines are
                        // dropped.
                        if (logLines.get(i).contains("LOG_ARRIVED_SCHOOL")) {
                            arrivalLogs.add(logLines.get(i));
                        } else if (logLines.get(i).contains("LOG_ARRIVED_SCHOOL_LATE")) {
                            arrivalLogs.add(logLines.get(i));
                        } else if (logLines.get(i).contains("LOG_ARRIVED_HOME_LATE")) {
                            arrivalLogs.add(logLines.get(i));
                        } else if(logLines.get(i).contains("LOG_ARRIVED_HOME")){
                            arrivalLogs.add(logLines.get(i));
                        }
                    }
                }
            } else {
                inSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                inSchoolLine.setBackgroundResource(R.color.color_gray_line);
                inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
            }
            //更新列表
            if (arrivalLogs != null && arrivalLogs.size() > 0) {
                // checkTime() gets the text before the first ';' of the first arrival entry; if it
                // returns false, the method returns and the list keeps its previous rows.
                if (!LocationAlertUtil.checkTime(arrivalLogs.get(0).split(";")[0])) {
                    return;
                }
                adapter.setLogs(new ArrayList<String>(arrivalLogs));
            } else {
                adapter.setLogs(new ArrayList<String>(arrivalLogs));
            }
        }

    }


    /**
     * Sets the starting state before any data is loaded: all three dots and both lines gray, and
     * an empty list.
     */
    private void initViews() {
        setTitle(getResources().getString(R.string.locationalert_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.btn_edit));
        titleRightText.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.locationalert_time);
        inSchoolView = (TextView) findViewById(R.id.locationalert_in_school_time);
        outSchoolView = (TextView) findViewById(R.id.locationalert_out_school_time);
        inHomeView = (TextView) findViewById(R.id.locationalert_in_home_time);
        logList = (ListView) findViewById(R.id.locationalert_list);
        inSchoolLine=findViewById(R.id.locationalert_in_school_line);
        inSchoolLine2=findViewById(R.id.locationalert_in_school_line2);
        inSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
        outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
        inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
        inSchoolLine.setBackgroundResource(R.color.color_gray_line);
        inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
        adapter = new LocAlertAdapter(this);
        logList.setAdapter(adapter);
        hintView = (TextView) findViewById(R.id.locationalert_hint);
        onOffView = (ImageView) findViewById(R.id.locationalert_onoff);
        // Taps on the switch go to LocationAlertSwitchClickListener, which holds this activity.
        onOffView.setOnClickListener(new LocationAlertSwitchClickListener(this));
    }

    /**
     * Sends both alerts with the same on/off value, the same noticeTrigger and the same
     * noticeFlag. The home notice uses inHomeTime as both of its times; the school notice uses
     * inSchoolTime and outSchoolTime.
     */
    void pushAlertUpdate(boolean on) {
        notice noticeHome = new notice(on, locationAlert.noticeTrigger,
                locationAlert.inHomeTime,locationAlert.inHomeTime, noticeFlag);

        // Home is sent with type 1 and school with type 2.
        LocationAlertData home = new LocationAlertData(locationAlert.homeAlertId,
                wearer.getWearerId(), getResources().getString(R.string.localert_home),
                locationAlert.homeAddresss, 1,
                locationAlert.homeLat, locationAlert.homeLon, noticeHome);

        notice noticeSchool = new notice(on, locationAlert.noticeTrigger,
                locationAlert.inSchoolTime, locationAlert.outSchoolTime, noticeFlag);
        LocationAlertData school = new LocationAlertData(locationAlert.schoolAlertId,
                wearer.getWearerId(),
                getResources().getString(R.string.localert_school), locationAlert.schoolAddress,
                2,
                locationAlert.schoolLat, locationAlert.schoolLon, noticeSchool);

        List<LocationAlertData> items = new ArrayList<LocationAlertData>();
        items.clear();
        items.add(home);
        items.add(school);
        // The dialog is kept in a field so it can be dismissed once the update result comes back.
        progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.localert_updateing));
        progressDialog.show();
        SocketManager.addLocAlertUpdatePkg(items);
    }

    /**
     * If checkTime() rejects the first line's timestamp, the icons stay unchanged. Every line must
     * contain a ';' or split(";")[1] throws.
     */
    private void updateArrowIcons(List<String> lines) {
        if (!LocationAlertUtil.checkTime(lines.get(0).split(";")[0])) {
            return;

        }
        // Each pass sets all five views, so only the last line's type decides what is finally
        // shown.
        for (int i = 0; i < lines.size(); i++) {
            // LOG_ARRIVED_SCHOOL_LATE or LOG_ON_WAY_SCHOOL: all dots and lines gray.
            if (lines.get(i).split(";")[1].equals("LOG_ARRIVED_SCHOOL_LATE") || lines.get(i).split(";")[1].equals("LOG_ON_WAY_SCHOOL")) {
                //更新当前图标
                inSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                //更新其他图标
                outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                //更新其他背景色
                inSchoolLine.setBackgroundResource(R.color.color_gray_line);
                inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
            } else if (lines.get(i).split(";")[1].equals("LOG_ARRIVED_HOME_LATE") || lines.get(i).split(";")[1].equals("LOG_ON_WAY_HOME")) {
                //更新当前图标
                inSchoolView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                outSchoolView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                //更新其他图标
                inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                //更新其他背景色
                inSchoolLine.setBackgroundResource(R.color.color_yellow_line);
                inSchoolLine2.setBackgroundResource(R.color.color_yellow_line);
            } else if (lines.get(i).split(";")[1].equals("LOG_ARRIVED_SCHOOL")) {
                //更新当前图标
                inSchoolView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                //更新其他图标
                outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                //更新其他背景色
                inSchoolLine.setBackgroundResource(R.color.color_yellow_line);
                inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
            } else if (lines.get(i).split(";")[1].equals("LOG_ARRIVED_HOME")) {
                //更新图标
                inSchoolView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                outSchoolView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                inHomeView.setCompoundDrawables(null, getRoundIcon(0), null, null);
                //更新其他背景色
                inSchoolLine.setBackgroundResource(R.color.color_yellow_line);
                inSchoolLine2.setBackgroundResource(R.color.color_yellow_line);
            } else {
                //更新图标
                inSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                outSchoolView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                inHomeView.setCompoundDrawables(null, getRoundIcon(1), null, null);
                //更新其他背景色
                inSchoolLine.setBackgroundResource(R.color.color_gray_line);
                inSchoolLine2.setBackgroundResource(R.color.color_gray_line);
            }
        }
    }

    /**
     * Rows come only from setLogs(), which swaps in a new list and redraws; getItem() and
     * getItemId() return fixed placeholders.
     */
    public class LocAlertAdapter extends BaseAdapter {
        List<String> logs = new ArrayList<String>();
        private LayoutInflater inflater;
        private Context context;

        public LocAlertAdapter(Context context) {
            this.context=context;
        }

        public void setLogs(List<String> logsIn) {
            logs = logsIn;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses recycled row views through the LocAlertViewHolder stored in the tag. A row's time
         * reads currentDate, two spaces, then formatTime(timestamp, 1).
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocAlertViewHolder holder = new LocAlertViewHolder();

            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.localert_item, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_localert_time);
                holder.logView = (TextView) convertView.findViewById(R.id.tv_localert_log);
                convertView.setTag(holder);
            } else {
                holder = (LocAlertViewHolder) convertView.getTag();
            }
            //显示标题
            if (logs.get(position).split(";")[1].equals("LOG_ARRIVED_SCHOOL_LATE")) {
                holder.logView.setText(context.getResources().getString(R.string.localert_latetoschool));
                holder.timeView.setText(currentDate + "  " + formatTime(logs.get(position).split(";")[0],1));
            } else if (logs.get(position).split(";")[1].equals("LOG_ARRIVED_SCHOOL")) {
                holder.logView.setText(context.getResources().getString(R.string.localert_inschool));
                holder.timeView.setText(currentDate + "  " + formatTime(logs.get(position).split(";")[0],1));
            } else if (logs.get(position).split(";")[1].equals("LOG_ARRIVED_HOME_LATE")) {
                holder.logView.setText(context.getResources().getString(R.string.localert_latetohome));
                holder.timeView.setText(currentDate + "  " + formatTime(logs.get(position).split(";")[0],1));
            } else if(logs.get(position).split(";")[1].equals("LOG_ARRIVED_HOME")){
                holder.logView.setText(context.getResources().getString(R.string.localert_inhome));
                holder.timeView.setText(currentDate + "  " + formatTime(logs.get(position).split(";")[0], 1));
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        int id;
        id = v.getId();
        // The right title text opens LocationAlertActivity for editing; the left button closes
        // this page.
        if (id == R.id.ivTitleBtnRightText) {
            alertIntent = new Intent(LocationAlertInfoActivity.this, LocationAlertActivity.class);
            startActivity(alertIntent);

        } else if (id == R.id.ivTitleBtnLeftButton) {
            closePage();
        }
    }

    private void closePage() {
        finish();
    }

    BroadcastReceiver updateReceiver = new LocationAlertInfoReceiver(this);

    static class LocAlertViewHolder {
        TextView logView;
        TextView timeView;
    }

    /**
     * Tag 0 gives the yellow dot and tag 1 the gray dot; any other tag goes out of the array's
     * range. setBounds is needed because setCompoundDrawables() draws nothing for a drawable
     * without bounds.
     */
    public Drawable getRoundIcon(int tag) {
        int[] loc_id = {R.drawable.round_yellow, R.drawable.round_gray};
        Drawable drawable = getResources()
                .getDrawable(loc_id[tag]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity itself and returns false instead of passing the key on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isAlertEnabledToday() {
        String trigger = locationAlert.noticeTrigger;
        // With no trigger set, the alert counts as off.
        if (TextUtils.isEmpty(trigger)) {
            return false;
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
        String sunday = "";
        if (day == -1) {
            sunday = sunday + trigger.charAt(7);
        }else{
            sunday = sunday + trigger.charAt(day-1);
        }
        // True only when the chosen trigger character is "1" and the alert's switcher is 1.
        if(sunday.equals("1")&&locationAlert.switcher==1){
            return true;
        }
        return false;
    }

    /**
     * Formats a raw time string as xx:xx; flag 0 takes the first four digits,
     * flag 1 the digits at positions 6 to 10.
     */
    public String formatTime(String time, int flag) {
        if (time == null)
            return null;
        // Example: flag 0 turns "0123" into "01:23", and flag 1 turns "0123456789" into "67:89".
        // Inputs too short for the substring throw, and any other flag returns the string
        // unchanged.
        switch (flag) {
            case 0:
                time = time.substring(0, 2) + ":" + time.substring(2, 4);
                break;
            case 1:
                time = time.substring(6, 8) + ":" + time.substring(8, 10);
                break;
            default:
                break;
        }
        return time;
    }
}
