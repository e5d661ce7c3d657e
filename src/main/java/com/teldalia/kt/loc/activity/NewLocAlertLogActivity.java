/*
 * Shows the current wearer's location-alert log as a list, with a date header above each run of
 * entries from the same day. loadLogs asks LoveSdk for the wearer's log strings and hands them to
 * LogTypeAdapter. Each string is split at the first "&+" into a date-time part and a message. The
 * adapter compares each row's date part with the row above to decide whether to show a header, and
 * formats the header through toDateText. A receiver for the alert-log push and location-update
 * broadcasts is registered after the first load and unregistered in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Description: 定位提醒消息列表
 */
public class NewLocAlertLogActivity extends CustomTitleBarActivity implements View.OnClickListener{
    private ListView listView;
    private  LogTypeAdapter adapter;
    Wearer wearer;
    private List<String> logs = new ArrayList<String>();

    BroadcastReceiver receiver = new NewLocAlertLogReceiver(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_new_localert_log);

        // initViews must run before loadLogs, which passes the logs to the adapter that initViews
        // creates.
        initViews();
        setListeners();
        loadLogs();
        registerFilters();
    }

    private void registerFilters() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newlocalertlogpush");
        filter.addAction("com.teldalia.kt.localertupdateloc");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Requires a current wearer, since its imei is read without a null check. The adapter receives
     * the very list returned by buildLogStrings, replacing the empty list built just before.
     */
    final void loadLogs() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        logs = new ArrayList<String>();
        logs.clear();
        logs = LoveSdk.getLoveSdk().buildLogStrings(this, wearer.imei);
        adapter.setData(logs);
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.new_localert_title_set_log));
        titleLeftButton.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.new_localert_log_list);

        adapter = new LogTypeAdapter(this);
        listView.setAdapter(adapter);
    }

    //判断日期首字符有无不同
    public boolean isDifferentDate(String tempCurr,String tempNext){
        // An empty argument always counts as a new date. Otherwise colons are dropped and the
        // first six characters compared: "240315:0930" and "2403151145" both give "240315", so
        // they are the same date. Each non-empty argument needs at least six characters left after
        // colons are removed.
        if(tempCurr.isEmpty() || tempNext.isEmpty())
            return true;

        String tmpcurr = tempCurr;
        if(tmpcurr.contains(":")){
            tmpcurr = tempCurr.replace(":","");
        }
        tmpcurr = tmpcurr.substring(0,6).toString().trim();

        String tmpnext = tempNext;
        if(tmpnext.contains(":")){
            tmpnext = tempNext.replace(":","");
        }
        tmpnext = tmpnext.substring(0,6).toString().trim();

        if(tmpcurr.equals(tmpnext)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Removes colons, parses the result as HHmm and formats it as HH:mm, so "09:30" becomes "0930"
     * and then "09:30" again. Empty input or text that fails to parse gives null.
     */
    public String toTimeText(String tempTime){
        if(tempTime.isEmpty())
            return null;

        Calendar calendar = Calendar.getInstance();
        String inputTime = null;
        DateFormat formatter = new SimpleDateFormat("HHmm");
        DateFormat formatter1 = new SimpleDateFormat("HH:mm");
        try {
            String tmpnext = tempTime;
            if(tmpnext.contains(":")){
                tmpnext = tempTime.replace(":","");
            }
            tmpnext = tmpnext.toString().trim();

            Date date = formatter.parse(tmpnext);
            calendar.setTime(date);

            inputTime = String.valueOf(formatter1.format(calendar.getTime()));
        } catch (ParseException e) {
        }
        return inputTime;
    }

    /**
     * Takes the first six characters after colons are removed as yyMMdd and returns them as
     * yy-MM-dd. For example, "2403150930" gives "24-03-15" and then "2024-03-15". Empty input or a
     * parse failure gives null.
     */
    public String toDateText(String tempDate){
        if(tempDate.isEmpty())
            return null;

        Calendar calendar = Calendar.getInstance();
        String inputDate = null;
        DateFormat formatter = new SimpleDateFormat("yyMMdd");
        DateFormat formatter1 = new SimpleDateFormat("yy-MM-dd");
        String tmpcurr = tempDate;
        try {
            if(tmpcurr.contains(":")){
                tmpcurr = tempDate.replace(":","");
                tmpcurr = tmpcurr.substring(0,6);
            }else{
                tmpcurr = tempDate.substring(0,6);
            }
            tmpcurr = tmpcurr.toString().trim();

            Date date = formatter.parse(tmpcurr);
            calendar.setTime(date);

            // The "20" prefix turns the two-digit year into a four-digit year in the 2000s only.
            inputDate = "20"+String.valueOf(formatter1.format(calendar.getTime()));
        } catch (ParseException e) {
        }
        return inputDate;
    }

    /**
     * Caches a log row's header, entry and text views in the row's tag for reuse.
     */
    static class LogItemViewHolder {
        RelativeLayout dateLayout;
        RelativeLayout itemLayout;
        TextView timeView;
        TextView nameView;
        TextView messageView;
    }

    /**
     * 消息列表
     */
    public class LogTypeAdapter extends BaseAdapter {
        /**
         * The adapter is an inner class, not static, so getView can use the activity's wearer,
         * isDifferentDate and toDateText. This list is separate from the activity's logs field and
         * is set only through setData.
         */
        private LayoutInflater inflater;
        private Context context;
        private List<String> logs = new ArrayList<String>();

        public LogTypeAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<String> list) {
            // Keeps the caller's list itself; nothing is copied.
            this.logs = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return logs !=null ? logs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView,ViewGroup parent) {
            LogItemViewHolder holder ;
            View view = convertView;
            if (view==null) {
                holder = new LogItemViewHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.layout_new_localert_log_item, null);

                holder.dateLayout = (RelativeLayout) view.findViewById(R.id.new_localert_log_rl1);
                // New rows start with the header hidden and the entry shown. The header is set
                // again on every bind below, because rows are recycled.
                holder.dateLayout.setVisibility(View.GONE);
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.new_localert_log_rl2);
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.timeView = (TextView) view.findViewById(R.id.new_localert_log_logtime);
                holder.nameView = (TextView) view.findViewById(R.id.new_localert_log_name);
                holder.messageView = (TextView)view.findViewById(R.id.new_localert_log_logmsg);
                view.setTag(holder);
            }else {
                holder = (LogItemViewHolder) view.getTag();
            }
            // Row 0 always gets a header. Later rows get one only when the text before "&+" starts
            // a different date from the row above. Example: rows dated 240315, 240315 and 240316
            // show headers on rows 0 and 2. The formatted date is written into timeView.
            if(position == 0){
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(toDateText(StringUtils.substringBefore(logs.get(position), "&+").toString().trim()));
            }else{
                //判断日期首字符是否不同
                boolean isDiff = isDifferentDate(StringUtils.substringBefore(logs.get(position - 1), "&+").toString().trim(),StringUtils.substringBefore(logs.get(position), "&+").toString().trim());
                if(isDiff){
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    holder.timeView.setText(toDateText(StringUtils.substringBefore(logs.get(position), "&+").toString().trim()));
                }else{
                    holder.dateLayout.setVisibility(View.GONE);
                }
            }
            // Every row shows the current wearer's name. The message is the text after the first
            // "&+", or an empty string when the separator is missing.
            holder.nameView.setText(wearer.name);
            holder.messageView.setText(StringUtils.substringAfter(logs.get(position),"&+").toString().trim());
            return view;
        }
    }

    private void setListeners() {
        titleLeftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ivTitleBtnLeftButton) {
            closePage();
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page directly, and super.onKeyDown is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
