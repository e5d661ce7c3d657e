/*
 * Shows the current wearer's quiet-time periods in a list. The user can add up to four, toggle,
 * delete and retime them, and choose weekdays, then send the whole set to the tracker. onCreate
 * builds the views, loads any cached periods for the wearer's imei from LoveSdk, queues a query
 * packet and registers a broadcast receiver. The activity's quietTimes and the adapter's
 * quietTimes usually point at one list, which the time-picker path (showTimePicker, then
 * updateTime) edits in place. Whether the tracker supports weekday repetition picks the packet
 * type and shows or hides each row's weekday line.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置勿扰时间页面
 */
@TargetApi(11)
public class SettingQuietTimeActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Binds the rows and holds the list that edits act on; the footer's add listener and
     * saveQuietTimes also read it.
     */
    QuietTimeAdapter adapter;
    private ListView listView;
    private TextView hintText;
    /**
     * True while rows can be edited and the right button reads save; saveQuietTimes and the Back
     * key both turn it off.
     */
    boolean editMode = false;
    /**
     * Often the same list object as adapter.quietTimes, and after initData possibly LoveSdk's
     * cached list, so a change made through one is seen by the others.
     */
    List<QuietTime> quietTimes = new ArrayList<QuietTime>();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives while this screen
     * exists.
     */
    BroadcastReceiver quietTimeReceiver = new QuietTimeReceiver(this);
    /**
     * process dialog
     */
    CustomProgressDialog progressDialog;
    /**
     * "HH:mm" text for the row last changed in updateTime; checkTimesEqual compares it with
     * endTime.
     */
    private String startTime;
    /**
     * Set false by checkTimesEqual when the last edited row starts and ends at the same minute;
     * while false, the save press only shows a toast.
     */
    private boolean timesValid = true;
    private String endTime;
    Wearer wearer;
    String imei;
    /**
     * Filled in requestQuietTimes; index i names the day for character i of a row's week string.
     */
    public String weekNames[];
    /**
     * Maps a day name to 1 or 0 for the weekday dialog; showWeekDialog rebuilds it from the row's
     * week string on each call.
     */
    public Map<String, Integer> setSelection = new HashMap<String, Integer>();
    /** This screen's names for the title bar's right-hand text button (titleRightText). */
    TextView titleRightButton, titleRightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_quiet_time);

        // initViews must run first, because initData and refreshList use titleRightButton,
        // hintText and the adapter it creates. requestQuietTimes also loads weekNames, which
        // getView indexes when rows are drawn.
        initViews();
        initData();
        requestQuietTimes();
        registerQuietTimeReceiver();
        // Added here and removed in onDestroy, keeping the app-wide activity list in step with
        // this screen's life.
        AppUtils.activityS.add(this);
    }

    private void initData() {
        // The imei picks the title wording (silence mode or quiet time) and keys the cached period
        // list. With no cached periods, the right button stays hidden until a row is added.
        wearer = LoveSdk.getLoveSdk().currentWearer;
        imei = wearer.imei;

        if (null != imei) {
            if (FunUtils.isTrackerSupportSilenceMode(imei)) {
                setTitle(getString(R.string.set_silence_title));
            } else {
                setTitle(getString(R.string.set_quiettime_title));
            }
        }
        // The cached list itself is handed on, not a copy, so later row edits also change
        // LoveSdk's entry for this imei.
        if (null != imei && LoveSdk.getLoveSdk().quietTimes.get(imei) != null && LoveSdk.getLoveSdk().quietTimes.get(imei).size() > 0) {
            quietTimes = LoveSdk.getLoveSdk().quietTimes.get(imei);
            refreshList();
            titleRightButton.setText(getString(R.string.btn_edit));
            titleRightButton.setVisibility(View.VISIBLE);
        } else {
            titleRightButton.setVisibility(View.GONE);
        }
    }

    private void registerQuietTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.quiettimequery");
        filter.addAction("com.teldalia.kt.quiettimeset");
        filter.addAction("com.teldalia.kt.quiettimepush");
        registerReceiver(quietTimeReceiver, filter);

    }

    /**
     * Umeng page tracking under the name "QT", paired with onPageEnd in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QT"); // 统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QT");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws when unregistering a receiver
        // that was never registered, so the two calls must stay together.
        unregisterReceiver(quietTimeReceiver);
        AppUtils.activityS.remove(this);
    }

    /**
     * Trackers with weekday repetition get the ForbinTime query packet, others the QuietTime one.
     * saveQuietTimes makes the same choice for set packets, so the two branches must stay matched.
     */
    private void requestQuietTimes() {
        weekNames = getResources().getStringArray(R.array.week_text2);
        if (FunUtils.isTrackerSupportWeekRepeat(imei)) {
            SocketManager.addForbinTimeQueryPkg(imei);
        } else {
            SocketManager.addQuietTimeQueryPkg(imei);
        }
    }

    private void initViews() {
        // Both names alias the base class's titleRightText view, so either one can be used.
        titleRightButton = titleRightView = titleRightText;
        setTitle(getString(R.string.set_quiettime_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(getString(R.string.btn_edit));
        titleRightButton.setOnClickListener(this);

        listView = ((ListView) findViewById(R.id.set_quiettime_list));
        adapter = new QuietTimeAdapter(this);
        // The footer row doubles as the add button and carries hintText. It is added before
        // setAdapter, which older Android versions require for list footers.
        View footView = LayoutInflater.from(this).inflate(R.layout.quiettime_list_footer, null);

        hintText = (TextView) footView.findViewById(R.id.set_quiettime_hint);
        footView.setOnClickListener(new AddClickListener());
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
    }

    final void refreshList() {
        // With rows present, the hint is an info line in silence mode and empty otherwise; with no
        // rows, it prompts the user to add one. Either way the list reference, not a copy, goes to
        // the adapter.
        if (this.quietTimes != null && this.quietTimes.size() > 0) {
            hintText.setVisibility(View.VISIBLE);
            String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.dialog_info) + ":" + getString(R.string.set_silence_hint5) : "";
            hintText.setText(hint);
        } else {
            hintText.setVisibility(View.VISIBLE);
            String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint3) : getString(R.string.set_quiettime_hint3);
            hintText.setText(hint);
        }
        adapter.setData(quietTimes);

    }

    /**
     * The right button first enters edit mode and relabels itself save; the next press saves only
     * if timesValid is still true. The left button just finishes the screen.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivTitleBtnRightText) {
            if (!editMode) {
                // On the save path, editMode is flipped only inside saveQuietTimes after every
                // check passes, so a failed save leaves the screen in edit mode.
                showSaveButton();
                editMode = !editMode;
                adapter.setEditable(editMode);
            } else {
                if (timesValid) {
                    saveQuietTimes();
                } else {
                    String hint = FunUtils.isTrackerSupportSilenceMode(imei)
                            ? getString(R.string.set_silence_hint)
                            : getString(R.string.set_quiettime_hint);
                    Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.ivTitleBtnLeftButton) {
            closeScreen();
        }
    }

    private void saveQuietTimes() {
        // Without a network, nothing is checked or sent and edit mode stays on.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each row is copied into a new QuietTime with its list index as first argument, so after
        // deletions the entries go out numbered 0..n-1. The week value is carried only for
        // week-repeat trackers.
        List<QuietTime> quietTimes = new ArrayList<QuietTime>();
        for (int i = 0; i < adapter.quietTimes.size(); i++) {
            if (FunUtils.isTrackerSupportWeekRepeat(imei)) {
                quietTimes.add(new QuietTime(i, adapter.quietTimes.get(i).isEnabled(), adapter.quietTimes.get(i).getMuteBg(), adapter.quietTimes.get(i).getMuteEd(), adapter.quietTimes.get(i).week));
            } else {
                quietTimes.add(new QuietTime(i, adapter.quietTimes.get(i).isEnabled(), adapter.quietTimes.get(i).getMuteBg(), adapter.quietTimes.get(i).getMuteEd()));
            }
        }
        // Overlap check on numeric "HHmm" values, comparing only pairs with identical week
        // strings: row i clashes with row j when i starts at or before j's start and ends after
        // it. Example: 0800-1200 and 1000-1400, both on "1000000", give 800 <= 1000 and 1200 >
        // 1000, so a toast shows and nothing is sent.
        boolean isContain = false;
        for (int i = 0; i < quietTimes.size(); i++) {
            long begin = Long.valueOf(quietTimes.get(i).getMuteBg());
            long end = Long.valueOf(quietTimes.get(i).getMuteEd());

            for (int j = 0; j < quietTimes.size(); j++) {
                if (i != j) {
                    if (begin <= Long.valueOf(quietTimes.get(j).getMuteBg()) && end > Long.valueOf(quietTimes.get(j).getMuteBg()) && quietTimes.get(i).week.equals(quietTimes.get(j).week)) {
                        isContain = true;
                    }
                }
            }
            if (isContain) {
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint4) : getString(R.string.set_quiettime_hint4);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // An enabled row must have a week string containing at least one '1'. An empty string
            // is rejected, and so is "0000000", which parses to 0.
            if (quietTimes.get(i).enabled && (TextUtils.isEmpty(quietTimes.get(i).week) || Integer.valueOf(quietTimes.get(i).week) == 0)) {
                Toast.makeText(SettingQuietTimeActivity.this, getString(R.string.set_quiettime_week_hint), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The progress dialog is shown just before the packet is queued; this method does not
        // dismiss it.
        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal).withMessage(getString(R.string.setting));
        progressDialog.show();

        if (FunUtils.isTrackerSupportWeekRepeat(imei)) {
            SocketManager.addForbinTimeSetPkg(imei, quietTimes);
        } else {
            SocketManager.addQuietTimeSetPkg(imei, quietTimes);
        }

        // The copy was built before clearing because this.quietTimes may be the very list the copy
        // was read from.
        this.quietTimes.clear();
        this.quietTimes.addAll(quietTimes);
        titleRightButton.setText(getString(R.string.btn_edit));

        // editMode is true at this point, so this leaves edit mode and redraws the rows read-only.
        editMode = !editMode;
        adapter.setEditable(editMode);

    }

    private void showSaveButton() {
        titleRightButton.setText(getString(R.string.setting_save));
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Builds a fresh list holding the adapter's existing row objects and adds a default row,
     * capped at four rows. The new row is enabled (1), runs from 0001 to 0600 and takes the list
     * size as first argument. The adapter and the activity then both point at the new list, and
     * the screen switches into edit mode.
     */
    class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            List<QuietTime> quietTimes = new ArrayList<QuietTime>();
            quietTimes.clear();
            if (null != adapter.quietTimes && adapter.quietTimes.size() > 0) {
                for (QuietTime qt : adapter.quietTimes) {
                    quietTimes.add(qt);
                }
            }

            // With four rows already present, only a toast is shown and nothing changes.
            if (quietTimes.size() < 4) {
                quietTimes.add(new QuietTime(quietTimes.size(), 1, "0001", "0600"));
                adapter.setData(quietTimes);
                SettingQuietTimeActivity.this.quietTimes = quietTimes;
                editMode = true;
                adapter.setEditable(editMode);
                titleRightButton.setText(getString(R.string.btn_save));
            } else {
                String hint = FunUtils.isTrackerSupportSilenceMode(imei)
                        ? getString(R.string.set_silence_hint2) : getString(R.string.set_quiettime_hint2);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
            }

            // When no cached rows existed, initData hid the right button; it is revealed here,
            // labelled save.
            if (quietTimes.size() > 0 && titleRightButton.getVisibility() == View.GONE) {
                titleRightButton.setText(getString(R.string.btn_save));
                titleRightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds each row from quietTimes; getItem returns null and getItemId returns 0, so callers
     * read quietTimes directly.
     */
    @SuppressLint("UseSparseArrays")
    class QuietTimeAdapter extends BaseAdapter {
        final SettingQuietTimeActivity activity = SettingQuietTimeActivity.this; // for the extracted listeners
        private Context context;
        private LayoutInflater inflater;
        @SuppressLint("UseSparseArrays")
        public List<QuietTime> quietTimes = new ArrayList<QuietTime>();
        private boolean editable;
        /**
         * Overwritten on every getView call, so they hold the texts of whichever row was bound
         * last.
         */
        public String startText;
        public String endText;

        public QuietTimeAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Keeps the given reference rather than copying it, so outside changes to the list show on
         * the next redraw.
         */
        public void setData(List<QuietTime> quietTimes) {
            this.quietTimes = quietTimes;
            notifyDataSetChanged();
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return quietTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag. Every listener is
         * recreated on each bind with the current position, so a reused view never acts on the row
         * it showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View rowView = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.quiettime_item, null);
                holder.startView = (TextView) rowView.findViewById(R.id.quiettime_item_start);
                holder.endView = (TextView) rowView.findViewById(R.id.quiettime_item_end);
                holder.deleteView = (ImageView) rowView.findViewById(R.id.quiettime_item_delet);
                holder.selectView = (ImageView) rowView.findViewById(R.id.quiettime_item_select);
                holder.weekRow = rowView.findViewById(R.id.quiettime_week_rl);
                holder.weekView = (TextView) rowView.findViewById(R.id.quiettime_week_sel_tv);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The weekday line is shown only for trackers that support weekday repetition.
            if (FunUtils.isTrackerSupportWeekRepeat(imei)) {
                holder.weekRow.setVisibility(View.VISIBLE);
            } else {
                holder.weekRow.setVisibility(View.GONE);
            }
            // An isEnabled value other than 1 or 0 leaves the switch image as the recycled view
            // had it.
            if (quietTimes.get(position).isEnabled() == 1) {
                holder.selectView.setImageResource(R.drawable.kaiguan_kai);
            } else if (quietTimes.get(position).isEnabled() == 0) {
                holder.selectView.setImageResource(R.drawable.kaiguan_guan);
            }
            // The switch, time fields, weekday line and delete icon accept taps only in edit mode.
            holder.selectView.setEnabled(false);
            if (editable) {
                holder.selectView.setEnabled(true);
            }
            holder.selectView.setOnClickListener(new QuietTimeToggleClickListener(this, position, holder));

            // muteBg and muteEd are "HHmm" text shown as "HH:mm"; for example, "0600" becomes
            // "06:00". Both need at least four characters.
            String startTime = quietTimes.get(position).getMuteBg().substring(0, 2) + ":" + quietTimes.get(position).getMuteBg().substring(2, 4);
            String endTime = quietTimes.get(position).getMuteEd().substring(0, 2) + ":" + quietTimes.get(position).getMuteEd().substring(2, 4);

            holder.startView.setText(startTime);
            holder.endView.setText(endTime);

            holder.startView.setEnabled(false);
            holder.endView.setEnabled(false);

            if (editable) {
                holder.startView.setEnabled(true);
                holder.startView.setBackgroundResource(R.drawable.round_gray_disable_bg);
                holder.startView.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));

                holder.endView.setEnabled(true);
                holder.weekRow.setEnabled(true);
                holder.endView.setBackgroundResource(R.drawable.round_gray_disable_bg);
                holder.endView.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
                holder.weekView.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new QuietTimeDeleteClickListener(this, position));
            } else {
                holder.startView.setEnabled(false);
                holder.startView.setBackgroundResource(R.drawable.round_gray_bg);
                holder.startView.setTextColor(context.getResources().getColor(R.color.color_gray_text));

                holder.endView.setEnabled(false);
                holder.endView.setBackgroundResource(R.drawable.round_gray_bg);
                holder.endView.setTextColor(context.getResources().getColor(R.color.color_gray_text));
                holder.weekView.setTextColor(context.getResources().getColor(R.color.color_gray_text));
                holder.deleteView.setVisibility(View.GONE);
                holder.weekRow.setEnabled(false);
            }

            holder.startView.setOnClickListener(new QuietTimeBeginClickListener(SettingQuietTimeActivity.QuietTimeAdapter.this, position));
            holder.endView.setOnClickListener(new QuietTimeEndClickListener(SettingQuietTimeActivity.QuietTimeAdapter.this, position));
            startText = holder.startView.getText().toString().trim();
            endText = holder.endView.getText().toString().trim();

            final QuietTime quietTime = quietTimes.get(position);

            View.OnClickListener listener = new QuietTimeEditClickListener(this, quietTime);
            holder.weekRow.setOnClickListener(listener);
            String week = "";
            Log.e("mMaplist", "position" + position + "------");
            // Each '1' in the week string adds the weekNames entry at that index, joined with "、";
            // "1010000" gives day 0、day 2. With all seven days set, the text becomes one combined
            // string instead. Every '1' must sit at an index that exists in weekNames.
            if (!TextUtils.isEmpty(quietTime.week)) {
                char[] chs = quietTime.week.toCharArray();
                if (null != chs || chs.length > 0) {
                    int n = 0;
                    for (int i = 0; i < chs.length; i++) {
                        if (chs[i] == '1') {
                            n++;
                            if (!TextUtils.isEmpty(week)) {
                                week += "、" + weekNames[i];
                            } else {
                                week += weekNames[i];
                            }
                        }
                    }
                    if (n == 7) {
                        week = getString(R.string.new_localert_tv_hint20);
                    }
                }
            }
            holder.weekView.setText(week);
            return rowView;
        }
    }

    /**
     * Per-row view references, cached with setTag so findViewById runs only when a row view is
     * first inflated.
     */
    static class ViewHolder {
        View weekRow;
        TextView weekView;
        TextView startView;
        TextView endView;
        ImageView selectView;
        ImageView deleteView;
    }

    /**
     * Reads the current "HH:mm" text from the tapped view; text that is not four characters once
     * the colon is removed starts the 24-hour picker at 00:00. The chosen time goes to
     * QuietTimeTimeSetListener along with the row position and isEnd.
     */
    void showTimePicker(View v, int position, boolean isEnd) {
        String text = ((TextView) v).getText().toString().trim().replace(":", "");
        int hour = 0;
        int minute = 0;
        if (!"".equals(text) && text.length() == 4) {
            hour = Integer.parseInt(text.substring(0, 2));
            minute = Integer.parseInt(text.substring(2, 4));
        }
        TimePickerDialog dialog = new TimePickerDialog(SettingQuietTimeActivity.this,
                TimePickerDialog.THEME_HOLO_LIGHT, new QuietTimeTimeSetListener(this, v, position, isEnd), hour, minute, true);

        dialog.show();
    }

    /**
     * With isEnd true, text becomes the row's begin time and the stored end is kept; with isEnd
     * false, text becomes the end time and the stored begin is kept. Does nothing when the adapter
     * has no rows.
     */
    void updateTime(String text, int position, boolean isEnd) {
        if (null == adapter || null == adapter.quietTimes || adapter.quietTimes.size() < 1) {
            return;
        }

        if (isEnd) {
            endTime = adapter.quietTimes.get(position).getMuteEd().substring(0, 2)
                    + ":" + adapter.quietTimes.get(position).getMuteEd().substring(2, 4);
            startTime = text;
        } else {
            startTime = adapter.quietTimes.get(position).getMuteBg().substring(0, 2)
                    + ":" + adapter.quietTimes.get(position).getMuteBg().substring(2, 4);
            endTime = text;
        }
        // A begin equal to the end only clears timesValid and shows a toast; the row is still
        // updated below.
        checkTimesEqual();
        if (adapter.quietTimes.get(position) != null) {
            String muteBg = adapter.quietTimes.get(position).getMuteBg();
            String muteEd = adapter.quietTimes.get(position).getMuteEd();
            int enabled = adapter.quietTimes.get(position).isEnabled();
            String week = adapter.quietTimes.get(position).week;
            // The row is replaced by a new QuietTime that keeps enabled and week. Removing first,
            // then appending when position is now past the end, puts it back at the same index:
            // with three rows, position 2 drops the size to 2 and is appended at index 2.
            adapter.quietTimes.remove(position);
            if (position >= adapter.quietTimes.size()) {
                if (isEnd) {
                    adapter.quietTimes.add(new QuietTime(position, enabled, startTime.replace(":", ""), muteEd, week));
                } else {
                    adapter.quietTimes.add(new QuietTime(position, enabled, muteBg, endTime.replace(":", ""), week));
                }
            } else {
                if (isEnd) {
                    adapter.quietTimes.add(position, new QuietTime(position, enabled, startTime.replace(":", ""), muteEd, week));
                } else {
                    adapter.quietTimes.add(position, new QuietTime(position, enabled, muteBg, endTime.replace(":", ""), week));
                }
            }
            // The list is already the adapter's own, so this call only triggers a redraw.
            adapter.setData(adapter.quietTimes);
        }
    }

    /**
     * Compares the hours and minutes of startTime and endTime as integers, so "08:00" and "8:00"
     * count as equal. Each call first resets timesValid to true, so only the most recent edit
     * decides it. Spans past midnight, such as 22:00 to 06:00, pass.
     */
    private void checkTimesEqual() {
        timesValid = true;
        String[] startT = startTime.toString().trim().split(":");
        String[] endT = endTime.toString().trim().split(":");

        if (Integer.parseInt(startT[0]) == Integer.parseInt(endT[0]) && Integer.parseInt(startT[1]) == Integer.parseInt(endT[1])) {
            timesValid = false;
            String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
            Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
        }
    }

    private void validateTimeRange() {
        String[] startT = startTime.toString().trim().split(":");
        String[] endT = endTime.toString().trim().split(":");

        if (Integer.parseInt(startT[0]) == Integer.parseInt(endT[0])) {
            if (Integer.parseInt(startT[1]) == Integer.parseInt(endT[1])) {
                timesValid = false;
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            } else if (Integer.parseInt(startT[1]) > Integer.parseInt(endT[1])) {
                timesValid = false;
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            } else {
                timesValid = true;
                return;
            }
        } else {
            if (Integer.parseInt(endT[0]) != 0 && Integer.parseInt(startT[0]) > Integer.parseInt(endT[0])) {
                timesValid = false;
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            }

            if (Integer.parseInt(endT[0]) == 0 && Integer.parseInt(startT[0]) != 0) {
                timesValid = false;
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            } else if (Integer.parseInt(endT[0]) == 0 && Integer.parseInt(endT[1]) == 0) {
                timesValid = false;
                String hint = FunUtils.isTrackerSupportSilenceMode(imei) ? getString(R.string.set_silence_hint) : getString(R.string.set_quiettime_hint);
                Toast.makeText(SettingQuietTimeActivity.this, hint, Toast.LENGTH_SHORT).show();
                return;
            } else {
                timesValid = true;
                return;
            }

        }
    }

    /**
     * Builds setSelection from the row's week string, one entry per character, then opens the
     * weekday dialog. A row with an empty week string gets no dialog. QuietTimeWeekDialogListener
     * receives the dialog and the row object itself.
     */
    void showWeekDialog(QuietTime quietTime) {
        setSelection.clear();
        if (TextUtils.isEmpty(quietTime.week)) {
            return;
        }
        char[] chs = quietTime.week.toCharArray();
        if (null != chs && chs.length >= 1) {
            for (int i = 0; i < chs.length; i++) {
                if (chs[i] == '1') {
                    setSelection.put(weekNames[i], 1);
                } else {
                    setSelection.put(weekNames[i], 0);
                }
            }
            MyDialog dialog = new MyDialog(this).showWeekDialog(getString(R.string.dialog_title), setSelection);
            dialog.setOnMyDialogListener(new QuietTimeWeekDialogListener(this, dialog, quietTime));
            dialog.show();

        }
    }


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode only leaves edit mode and consumes the key. Time edits already made
        // through updateTime stay in the list, since it was changed in place. Outside edit mode,
        // Back finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                editMode = false;
                if (adapter != null) {
                    adapter.setEditable(editMode);
                }
                titleRightButton.setText(getString(R.string.btn_edit));
                return true;
            } else {
                closeScreen();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
