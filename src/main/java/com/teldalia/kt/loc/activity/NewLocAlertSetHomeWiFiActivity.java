/*
 * Lists nearby Wi-Fi networks from the last scan so the user can mark one as home, and returns its
 * BSSID and SSID to the calling screen. onCreate builds the views, binds the listeners, then reads
 * the "mac" and "ssid" extras and fills WiFiAdapter from WifiManager's cached scan results and the
 * current connection. The adapter marks a row as home when both its BSSID and SSID match those
 * extras, and records that row index, which the activity adopts as its starting selection. Row
 * clicks keep selectedWifis, selectedPosition and toggled in step with the adapter's active,
 * selected and position flags. The complete button returns either the clicked network or the one
 * passed in through setResult.
 */
package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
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

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.WiFiData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:NewLocAlertSetHomeWiFiActivity
 * @Description:设置家的WiFi
 */

public class NewLocAlertSetHomeWiFiActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //wifi列表
    private WifiManager wifiManager;
    /**
     * Replaced by the list from WifiManager.getScanResults(). Item clicks index the adapter's
     * list, which only holds the entries it accepted.
     */
    private List<ScanResult> scanResults = new ArrayList<ScanResult>();
    /**
     * Created in initViews, so initWifiList must run after it.
     */
    private WiFiAdapter wifiAdapter;
    private ListView wifiList;
    //提示
    private TextView saveText;
    private RelativeLayout hintLayout;
    private TextView wifiOnText;
    //选择wifi
    private String mac;
    private String ssid;
    private WifiInfo connectionInfo;
    /**
     * Holds at most one entry, the clicked network. onItemClick sets it to null on unmarking,
     * which saveResult treats like an empty list.
     */
    private List<WiFiData> selectedWifis = new ArrayList<WiFiData>();
    /**
     * True means the next click on the already selected row clears it; false means that click
     * restores it.
     */
    private boolean toggled = true;
    /**
     * -1 until a row is known; filled from the adapter's home-row index or from the last clicked
     * position.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_localert_set_home_wifi);
        initViews();
        bindListeners();
        initWifiList();
    }

    /**
     * Ends in one of three states. Wi-Fi off shows the hint and keeps the settings link. Wi-Fi on
     * with results shows the list and the complete button. Wi-Fi on with no results shows the hint
     * and also hides the settings link.
     */
    private void initWifiList() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mac")) {
                mac = bundle.getString("mac");
            }
            if (bundle.containsKey("ssid")) {
                ssid = bundle.getString("ssid");
            }
        }
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            hintLayout.setVisibility(View.VISIBLE);
            wifiList.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
        } else {
            // Reads the results of the last scan the system ran; no new scan is started here.
            scanResults = wifiManager.getScanResults();
            if (scanResults != null && scanResults.size() > 0) {
                hintLayout.setVisibility(View.GONE);
                wifiList.setVisibility(View.VISIBLE);
                titleRightText.setVisibility(View.VISIBLE);
                connectionInfo = wifiManager.getConnectionInfo();
                // Appends the accepted entries to the adapter's list rather than replacing it.
                wifiAdapter.updateResults(scanResults, mac, ssid, connectionInfo);
                // The adapter only records the home row while it binds rows, so this can still be
                // -1 here; onItemClick reads it again in that case.
                selectedPosition = wifiAdapter.getSelectedPosition();
            } else {
                hintLayout.setVisibility(View.VISIBLE);
                wifiList.setVisibility(View.GONE);
                titleRightText.setVisibility(View.GONE);
                wifiOnText.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        this.setTitle(getResources().getString(R.string.new_localert_title_set_homewifi));
        titleLeftButton.setVisibility(View.VISIBLE);
        // Shown by default; initWifiList hides it when there is no list to choose from.
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.btn_complete));
        titleRightText.setOnClickListener(this);
        wifiList = (ListView) findViewById(R.id.new_localert_sethome_wifi_list);
        saveText = (TextView) findViewById(R.id.new_localert_sethome_wifi_save);
        hintLayout = (RelativeLayout) findViewById(R.id.new_localert_sethome_wifi_hint);
        wifiOnText = (TextView) findViewById(R.id.new_localert_wifi_on);
        wifiAdapter = new WiFiAdapter(this);
        wifiList.setAdapter(wifiAdapter);
    }

    private void bindListeners() {
        titleLeftButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        wifiList.setOnItemClickListener(this);
        wifiOnText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            exit();
        } else if (v.getId() == R.id.ivTitleBtnRightText) {
            saveResult();
        } else if (v.getId() == R.id.new_localert_wifi_on) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Priority order: the clicked network first, then the network passed in, else a hint toast.
     * Example: the user opens with home "A", clicks A to unmark it (selectedWifis and mac become
     * null), then presses complete, which shows the toast and stays open.
     */
    private void saveResult() {
        if (selectedWifis != null && selectedWifis.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("mac", selectedWifis.get(0).mac);
            intent.putExtra("ssid", selectedWifis.get(0).ssid);
            setResult(RESULT_OK, intent);
            exit();
        } else if (mac != null && !mac.isEmpty() && ssid != null && !ssid.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("mac", mac);
            intent.putExtra("ssid", ssid);
            setResult(RESULT_OK, intent);
            exit();
        } else {
            Toast.makeText(NewLocAlertSetHomeWiFiActivity.this, getResources().getString(R.string.new_localert_set_homewifi_hint), Toast.LENGTH_SHORT).show();
        }
    }

    private void exit() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // network.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Covers the case where the home row was bound only after initWifiList read the adapter's
        // index.
        if (selectedPosition == -1) {
            selectedPosition = wifiAdapter.getSelectedPosition();
        }
        // Clicking the same row again alternates between clearing and restoring its mark. Clearing
        // also drops the pick and the network passed in, so complete returns nothing.
        if (selectedPosition == position) {
            if (toggled) {
                selectedWifis = null;
                mac = null;
                wifiAdapter.updateSelection(true, false, position);
            } else {
                selectedWifis = new ArrayList<WiFiData>();
                selectedWifis.clear();
                // Indexes the adapter's list, whose positions match the rows shown in the
                // ListView.
                WiFiData wifidata = new WiFiData(wifiAdapter.results.get(position).BSSID, wifiAdapter.results.get(position).SSID);
                selectedWifis.add(wifidata);
                wifiAdapter.updateSelection(true, true, position);
            }
            toggled = !toggled;
        } else {
            // Any other row starts a fresh selection, so the next click on it will clear it.
            // Example: home is row 2 and the user clicks row 5; row 5 is marked, and row 2 loses
            // its mark because active is now true.
            toggled = true;
            selectedWifis = new ArrayList<WiFiData>();
            selectedWifis.clear();
            WiFiData wifidata = new WiFiData(wifiAdapter.results.get(position).BSSID, wifiAdapter.results.get(position).SSID);
            selectedWifis.add(wifidata);
            wifiAdapter.updateSelection(true, true, position);
        }
        selectedPosition = position;
    }

    /**
     * Before any click, active is false and rows are marked by matching the home BSSID and SSID.
     * After the first click, active stays true and only the row at position carries the mark,
     * depending on selected.
     */
    public class WiFiAdapter extends BaseAdapter {
        private List<ScanResult> results = new ArrayList<ScanResult>();
        private LayoutInflater inflater;
        private Context context;
        private boolean active;
        private boolean selected;
        private int position;
        /**
         * Index of the row that matched the home network, written during getView; -1 until that
         * row is bound.
         */
        private int selectedPosition = -1;
        private String homeMac;
        private String homeSsid;
        private WifiInfo connection;

        public WiFiAdapter(Context c) {
            context = c;
        }

        public void updateResults(List<ScanResult> results_new, String homeMac_new, String homeSsid_new, WifiInfo connection_new) {
            for (ScanResult scanResult : results_new) {
                // Keeps only entries whose BSSID and SSID are both non-null, so getView can read
                // them without null checks.
                if (scanResult.BSSID != null && scanResult.BSSID != "" && scanResult.SSID != null && scanResult.SSID != "") {
                    results.add(scanResult);
                }
            }
            homeMac = homeMac_new;
            homeSsid = homeSsid_new;
            connection = connection_new;
            notifyDataSetChanged();
        }

        public void updateSelection(boolean active1, boolean selected1, int position1) {
            active = active1;
            selected = selected1;
            position = position1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return results != null ? results.size() : 0;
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
         * Each bound row first resets its icon and both labels, because recycled views keep
         * whatever the previous row set.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            View view = convertView;
            WifiItemHolder holder;
            if (convertView == null) {
                holder = new WifiItemHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.layout_new_localert_set_home_wifi_item, null);
                holder.macText = (TextView) view.findViewById(R.id.new_localert_set_home_item_wifi_mac);
                holder.stateText = (TextView) view.findViewById(R.id.new_localert_set_home_item_wifi_state);
                holder.onStateText = (TextView) view.findViewById(R.id.new_localert_set_home_item_wifi_onstate);
                holder.iconView = (ImageView) view.findViewById(R.id.new_localert_set_home_item_wifi_btn);
                holder.signalView = (ImageView) view.findViewById(R.id.new_localert_set_home_item_wifi_states);
                view.setTag(holder);
            } else {
                holder = (WifiItemHolder) convertView.getTag();
            }
            holder.macText.setText(results.get(position).SSID);
            holder.iconView.setImageResource(R.drawable.new_localert_iconb_08);
            holder.stateText.setVisibility(View.GONE);
            holder.onStateText.setVisibility(View.GONE);
            // Shows the connected label on the row whose BSSID equals the current connection's
            // BSSID.
            if (connection != null && connection.getBSSID() != null && connection.getBSSID() != "" && connection.getBSSID().equals(results.get(position).BSSID)) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getResources().getString(R.string.new_localert_title_setwifi_state));
            }
            // The home match applies only before the first click; once active is set, marking is
            // left to the block below.
            if (!active && homeMac != null && homeMac != "" && homeMac.equals(results.get(position).BSSID) && homeSsid != null && homeSsid != ""
                    && homeSsid.equals(results.get(position).SSID)) {
                holder.onStateText.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.new_localert_iconb_07);
                holder.onStateText.setText(getResources().getString(R.string.new_localert_title_setwifi_state2));
                selectedPosition = position;
            }
            // Selected marks the clicked row; unselected only clears that row's icon and label,
            // and leaves every other row unmarked.
            if (active && selected && this.position == position) {
                holder.onStateText.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.new_localert_iconb_07);
                holder.onStateText.setText(getResources().getString(R.string.new_localert_title_setwifi_state2));
            } else if (active && !selected && this.position == position) {
                holder.iconView.setImageResource(R.drawable.new_localert_iconb_08);
                holder.onStateText.setVisibility(View.GONE);
            }
            // level is a signal strength in dBm, normally negative, so its absolute value is
            // bucketed: 100 and up, 80 to 99, 60 to 79, 40 to 59, and under 40. Example: -72 gives
            // 72, which selects the 09_3 icon.
            if (Math.abs(results.get(position).level) >= 100) {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_5);
            } else if (Math.abs(results.get(position).level) < 100 && Math.abs(results.get(position).level) >= 80) {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_4);
            } else if (Math.abs(results.get(position).level) < 80 && Math.abs(results.get(position).level) >= 60) {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_3);
            } else if (Math.abs(results.get(position).level) < 60 && Math.abs(results.get(position).level) >= 40) {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_2);
            } else if (Math.abs(results.get(position).level) < 40) {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_1);
            } else {
                holder.signalView.setImageResource(R.drawable.new_localert_iconb_09_5);
            }
            return view;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    /**
     * Caches a row's child views in the view tag so recycled rows skip findViewById.
     */
    static class WifiItemHolder {
        TextView macText;
        TextView stateText;
        TextView onStateText;
        ImageView iconView;
        ImageView signalView;
    }
}
