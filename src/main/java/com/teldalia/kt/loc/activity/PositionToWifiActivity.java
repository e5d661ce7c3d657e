/*
 * Shows the Wi-Fi networks cached for the current wearer as a single-choice list and hands the
 * chosen one to the edit screen. onCreate builds the views, registers a receiver for two broadcast
 * actions, and then either fills the list from the SDK's per-IMEI cache or sends a socket request
 * for it. refreshList switches between the list and a hint text and relabels the right title text.
 * Tapping a row stores its position in both selectedIndex and the adapter. The right title text
 * then copies that network into the static addWifiList, opens PositionToEditActivity and finishes
 * this screen.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionToWifiActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView wifiListView;
    private TextView hintView;
    private PositionWifiAdapter adapter;
    private int selectedIndex;
    /**
     * Static, so the list outlives this activity after finish(); prepareAddWifi gives it a new
     * list each time rather than clearing the old one.
     */
    public static List<WiFiData> addWifiList = new ArrayList<>();
    /**
     * Within this activity the list is only ever cleared, in both branches of refreshList.
     */
    public static List<Integer> mIndexLists = new ArrayList<Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        initViews();
        // The receiver is registered before the request is sent, so a quick reply is not missed.
        registerWifiReceiver();
        loadWifiList();
        AppUtils.activityS.add(this);
    }

    private void registerWifiReceiver(){
        IntentFilter mFilter=new IntentFilter();
        mFilter.addAction("com.teldalia.kt.trackerwifiget");
        mFilter.addAction("com.teldalia.kt.trackerldpush");
        registerReceiver(wifiReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWifiReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wifiReceiver);
        AppUtils.activityS.remove(this);
    }

    private boolean firstLoad = true;
    private String trackerName;
    private String trackerTitle;
    Wearer wearer;

    private void loadWifiList() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        // The null check keeps the .wifis read from throwing. When there is no cache entry, wifis
        // keeps its empty initial list.
        if (wearer != null && null != LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei)) {
            wifis = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei).wifis;
        }
        // For example, a cached list of 3 networks is shown at once, while an empty or missing
        // list sends a request for the wearer's IMEI instead.
        if (wifis != null && wifis.size() >= 1) {
            refreshList();
        } else if (wearer != null) {
            // The wearer is checked here too, since the null check above only guards the cache
            // lookup.
            SocketManager.addTrackerWifiGetPkg(wearer.imei);
        }
    }

    private void initViews() {
        setTitle(getString(R.string.position_list_title));

        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.btn_add));
        titleRightText.setOnClickListener(this);
        wifiListView = (ListView) findViewById(R.id.wifi_list);
        wifiListView.setOnItemClickListener(this);
        hintView = (TextView) findViewById(R.id.wifi_hint);

        adapter = new PositionWifiAdapter(this);
        wifiListView.setAdapter(adapter);

    }

    /**
     * refreshList hands this same reference to the adapter, so selectedIndex and the adapter's
     * rows index the same list.
     */
    List<WiFiData> wifis = new ArrayList<WiFiData>();


    /**
     * Not private, so other classes in the package can call it.
     */
    final void refreshList() {
        if (this.wifis != null && this.wifis.size() > 0) {
            wifiListView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            adapter.setWifis(this.wifis);
            titleRightText.setVisibility(View.VISIBLE);
            // The right text turns into the save label only when there is something to save; the
            // empty branch hides it.
            titleRightText.setText(getString(R.string.btn_save));
            mIndexLists.clear();
        } else {
            wifiListView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(getString(R.string.position_list_hint2));
            titleRightText.setVisibility(View.GONE);
            mIndexLists.clear();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnRightText) {
            saveAndEdit();
        } else if (view.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        }
    }

    private void saveAndEdit(){
        prepareAddWifi();
        startActivity(new Intent(PositionToWifiActivity.this, PositionToEditActivity.class));
        // finish() right after startActivity, so Back on the edit screen does not return here.
        finish();
    }

    /**
     * Sends exactly one network, the selected one. selectedIndex starts at 0, so saving without
     * tapping a row takes the first entry. It adds nothing if wifis is null, empty or shorter than
     * the index.
     */
    private void prepareAddWifi(){
        addWifiList = new ArrayList<WiFiData>();
        addWifiList.clear();
        if (this.wifis != null && this.selectedIndex < this.wifis.size()) {
            addWifiList.add(this.wifis.get(this.selectedIndex));
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                // finish() has already run, so the super handler is skipped.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex and the adapter's selectedPosition must stay equal, so the row that is
        // ticked is the one that gets saved.
        selectedIndex = position;
        adapter.setSelectedPosition(position);
    }

    static class WifiItemHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        ImageView selectView;
    }

    class PositionWifiAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        /**
         * Defaults to 0, the same as selectedIndex, so the first row shows the tick before any
         * tap.
         */
        private int selectedPosition;

        private List<WiFiData> wifis = new ArrayList<WiFiData>();

        public PositionWifiAdapter(Context context) {
            this.context = context;

        }

        public void setWifis(List<WiFiData> wifis) {
            // Keeps the caller's list reference instead of copying it.
            this.wifis = wifis;

            this.notifyDataSetChanged();
        }

        public void setSelectedPosition(int position){
            selectedPosition = position;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.wifis.size();
        }


        /**
         * getItem and getItemId return fixed values; onItemClick uses only the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final WifiItemHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new WifiItemHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.position_item, null);
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.position_wifi_item_rl);
                holder.nameView = (TextView) view.findViewById(R.id.position_wifi_item_name);
                holder.selectView = (ImageView) view.findViewById(R.id.position_wifi_item_select);
                view.setTag(holder);
            } else {
                holder = (WifiItemHolder) view.getTag();
            }

            // Reset before the check, because a recycled row may still show the tick from its
            // previous position.
            holder.selectView.setVisibility(View.GONE);
            if (position == selectedPosition){
                holder.selectView.setVisibility(View.VISIBLE);
            }

            holder.itemLayout.setVisibility(View.VISIBLE);
            final WiFiData wifi = this.wifis.get(position);
            holder.nameView.setText(wifi.i);
            return view;
        }
    }

    /**
     * Field initializers run before onCreate, so the receiver exists when registerWifiReceiver
     * passes it in.
     */
    BroadcastReceiver wifiReceiver = new WifiReceiver(this);

}
