/*
 * Form for creating or editing one type-1 alert: a name, an address with coordinates and an
 * optional Wi-Fi network. onCreate finds the views, binds clicks, loads any stored entry named by
 * the "id" extra and registers a receiver for set, update and query broadcasts. The address comes
 * from the map screen or a tap on the nearby list, and the Wi-Fi from the Wi-Fi screen, through
 * onActivityResult or onItemClick; each then posts message 1 to uiHandler, while POI search
 * results post message 0. save validates the form and sends one entry through SocketManager, as an
 * update when editing and as a new alert otherwise.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 电子围栏设置
 *
 */
public class NewLocAlertSetHomeInfoActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Request codes that route onActivityResult to the Wi-Fi branch or the address branch.
     */
    private static final int SET_HOME_WIFI = 1111;
    private static final int SET_HOME_LOC_ADDRESS = 1112;

    /**
     * When both this and latitude are zero, no location is set, and save rejects the form.
     */
    double longitude;
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;

    private String cityCode;

    CustomProgressDialog progressDialog;
    Wearer wearer;

    private boolean isEdit;
    private String alertId;
    private NewLocalertData localertData;
    /**
     * POI rows from the latest matching search. onItemClick indexes this list, so it has to match
     * the order of the list given to the adapter.
     */
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * Page index, reset to 0 by each search.
     */
    private int pageNum = 0;
    /**
     * Holds the single entry built by save before it is sent.
     */
    private List<NewLocalertData> pendingList = new ArrayList<NewLocalertData>();

    BroadcastReceiver receiver = new NewLocAlertSetHomeInfoReceiver(this);
    //UI控件
    private EditText nameEdit;
    private TextView addressText;
    private TextView wifiText;
    private ListView nearbyList;
    NearbyAdapter nearbyAdapter;
    private LinearLayout addressLayout;
    private RelativeLayout wifiLayout;
    private Intent intent;
    private String ssid;
    private String mac;
    String address;
    double latitude;

    List<NearByGoogleData> googlePlaces = new ArrayList<NearByGoogleData>();
    /**
     * It also decides whether the Wi-Fi screen opens with the current mac and ssid. Opening that
     * screen or getting its result clears the flag.
     */
    boolean wifiPicked;//选择新地址后为true，此时不显示原WiFi
    //更新界面
    Handler uiHandler = new NewLocAlertSetHomeInfoHandler(NewLocAlertSetHomeInfoActivity.this);

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_new_localert_set_home_info);
        // Order matters: bindListeners uses the layouts found in initViews, and loadLocalert
        // writes into those views.
        initViews();
        bindListeners();
        loadLocalert();
        registerInfoReceiver();
    }

    /**
     * 注册广播监听器--详情
     */
    private void registerInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newlocalertset");
        filter.addAction("com.teldalia.kt.newlocalertupdate");
        filter.addAction("com.teldalia.kt.newlocalertquery");

        NewLocAlertSetHomeInfoActivity.this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewLocAlertSetHomeInfoActivity.this.unregisterReceiver(receiver);
    }

    private void loadLocalert() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        // Without a current wearer nothing is loaded, and save later returns without sending
        // anything.
        if (wearer == null) {
            return;
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isEdit")) {
                isEdit = bundle.getBoolean("isEdit");
            }
            if (bundle.containsKey("id")) {
                alertId = bundle.getString("id");
            }
        }
        // Looked up even when no id was passed. If nothing is found, the form starts empty and
        // isEdit keeps the value from the extra.
        localertData = LoveSdk.getLoveSdk().getLocalert(wearer.imei, 1, alertId);
        if (localertData != null) {
            latitude = localertData.latitude;
            longitude = localertData.longitude;
            address = localertData.address;
            mac = localertData.mac;
            ssid = localertData.ssid;

            fillForm(localertData);
            // The background task starts only when both coordinates are non-zero.
            if (latitude != 0 && longitude != 0) {
                new Thread(new NewLocAlertSetHomeInfoAddressRunnable(NewLocAlertSetHomeInfoActivity.this)).start();
            }

            // Any stored entry found switches the form to edit mode, whatever the extra said.
            isEdit = true;
        }
    }

    private void initViews() {
        setTitle(this.getResources().getString(R.string.new_localert_title_set_homeaddress));
        titleLeftButton.setVisibility(View.VISIBLE);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(this.getString(R.string.btn_complete));
        titleRightText.setOnClickListener(NewLocAlertSetHomeInfoActivity.this);

        nameEdit = (EditText) this.findViewById(R.id.new_localert_item_set_home_info_name);
        addressText = (TextView) this.findViewById(R.id.new_localert_item_set_home_info_etaddress);
        wifiText = (TextView) this.findViewById(R.id.new_localert_item_set_home_info_wifiaddress);
        nearbyList = (ListView) this.findViewById(R.id.new_localert_sethome_info_list);
        nearbyList.setOnItemClickListener(NewLocAlertSetHomeInfoActivity.this);
        nearbyAdapter = new NearbyAdapter(NewLocAlertSetHomeInfoActivity.this);
        nearbyList.setAdapter(nearbyAdapter);

        addressLayout = (LinearLayout) this.findViewById(R.id.new_localert_item_set_home_info_address_rl);
        wifiLayout = (RelativeLayout) this.findViewById(R.id.new_localert_item_set_home_info_wifi_rl);

    }

    private void bindListeners() {
        titleLeftButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnLeftButton) {
            exitActivity();
        } else if (view.getId() == R.id.new_localert_item_set_home_info_address_rl) {
            Utils.getIntSharedPreferences(NewLocAlertSetHomeInfoActivity.this, "key_maptype", 0, SocketManager.loginMethod);
            // The current coordinates go to the map screen as its starting point; the pick returns
            // under SET_HOME_LOC_ADDRESS.
            intent = new Intent(NewLocAlertSetHomeInfoActivity.this, CommonGMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);//纬度
            bundle.putDouble("longitude", longitude);//经度
            bundle.putString("title", this.getResources().getString(R.string.new_localert_home_address));
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_HOME_LOC_ADDRESS);
        } else if (view.getId() == R.id.new_localert_item_set_home_info_wifi_rl) {
            intent = new Intent(NewLocAlertSetHomeInfoActivity.this, NewLocAlertSetHomeWiFiActivity.class);
            // After a new address is chosen, the stored network is not passed, so the Wi-Fi screen
            // opens with nothing preselected.
            if (!wifiPicked) {
                Bundle bundle = new Bundle();
                bundle.putString("mac", mac);
                bundle.putString("ssid", ssid);
                intent.putExtras(bundle);//数据打包
            }
            // Reset so that later opens pass mac and ssid again, unless another address is picked
            // first.
            wifiPicked = false;
            startActivityForResult(intent, SET_HOME_WIFI);
        } else if (view.getId() == R.id.ivTitleBtnRightText) {
            save();
        }
    }

    /**
     * Returns the text between the last province marker and the next city marker. With no province
     * marker, it returns the text before the first city marker, and otherwise "". With markers P
     * and C: "xPyCz" gives "y", "yCz" gives "y", and "xPy" gives "" because no C follows. Both
     * marker texts come from string resources.
     */
    public String extractCity(String address) {
        // Empty input returns "" before any resource lookup.
        if (address.isEmpty()) {
            return "";
        }
        String ret = "";
        if (address.contains(NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_province))) {
            ret = StringUtils.substringAfterLast(address, NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_province));
            if (ret.contains(NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_city))) {
                ret = StringUtils.substringBefore(ret, NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_city));
            } else {
                ret = "";
            }
        } else {
            if (address.contains(NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_city))) {
                ret = StringUtils.substringBefore(address, NewLocAlertSetHomeInfoActivity.this.getResources().getString(R.string.location_address_city));
            }
        }

        return ret;
    }

    private void save() {
        //校验数据输入
        String name = nameEdit.getText().toString().trim();
        // Checks run in this order, and each failure shows its own toast and stops the save: empty
        // name, name already used, empty address text, both coordinates zero, no wearer.
        if (name == null || name == "" || name.length() <= 0) {
            Toast.makeText(NewLocAlertSetHomeInfoActivity.this, this.getResources().getString(R.string.new_localert_tv_hint1), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!isNameUnique(name)) {
                Toast.makeText(NewLocAlertSetHomeInfoActivity.this, this.getResources().getString(R.string.new_localert_tv_hint19), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Shadows the field: the address sent is whatever the text view shows, not the address
        // field.
        String address = addressText.getText().toString().trim();
        if (address == null || address == "" || address.length() <= 0) {
            Toast.makeText(NewLocAlertSetHomeInfoActivity.this, this.getResources().getString(R.string.new_localert_tv_hint2), Toast.LENGTH_SHORT).show();
            return;
        } else if (latitude == 0 && longitude == 0) {
            Toast.makeText(NewLocAlertSetHomeInfoActivity.this, this.getResources().getString(R.string.new_localert_tv_hint5), Toast.LENGTH_SHORT).show();
            return;
        }

        if (wearer == null) {
            return;
        }
        // A fresh list on every save, so an entry from an earlier attempt is not sent again.
        pendingList = new ArrayList<NewLocalertData>();
        pendingList.clear();
        if (isEdit) {
            // In edit mode without an id, nothing is added, so no request is sent and no dialog
            // appears.
            if (alertId != null && alertId != "") {
                //WiFi为空时不上传mac和ssid
                String mWifi = wifiText.getText().toString().trim();
                NewLocalertData data;
                // After a new address is picked, fillForm sets the label to " ". That trims to
                // empty, so mac and ssid go out as "".
                if (mWifi != null && mWifi != "" && mWifi.length() > 0) {
                    data = new NewLocalertData(alertId, 1, name, wearer.imei, wearer.id, longitude, latitude, 4, address, mac, ssid);
                } else {
                    data = new NewLocalertData(alertId, 1, name, wearer.imei, wearer.id, longitude, latitude, 4, address, "", "");
                }
                pendingList.add(data);
            }

        } else {
            NewLocalertData data;

            String mWifi = wifiText.getText().toString().trim();
            if (mWifi != null && mWifi != "" && mWifi.length() > 0) {
                data = new NewLocalertData(1, name, wearer.imei, wearer.id, longitude, latitude, 4, address, mac, ssid);
            } else {
                data = new NewLocalertData(1, name, wearer.imei, wearer.id, longitude, latitude, 4, address, "", "");
            }
            pendingList.add(data);
        }

        // One request per save, update when editing and set otherwise; the waiting dialog is shown
        // before sending.
        if (pendingList != null && pendingList.size() > 0) {
            progressDialog = new CustomProgressDialog(NewLocAlertSetHomeInfoActivity.this).setIconResource(R.drawable.refresh_normal).setMessage(NewLocAlertSetHomeInfoActivity.this.getString(R.string.tips_network_waiting));
            progressDialog.show();
            if (isEdit) {
                SocketManager.addNewLocAlertUpdatePkg(pendingList);
            } else {
                SocketManager.addNewLocAlertSetPkg(pendingList);
            }

        }
    }

    /**
     * Compares the name with every stored type-1 entry of the wearer, skipping the entry being
     * edited. Editing id a1 named "Home" passes, but a different entry a2 also named "Home" fails.
     * With no wearer, any name counts as unique.
     */
    public boolean isNameUnique(String name) {
        if (wearer == null) {
            return true;
        }

        List<NewLocalertData> items = new ArrayList<NewLocalertData>();
        items.clear();
        items = LoveSdk.getLoveSdk().getLocalertsTypeOne(wearer.imei);
        if (items != null && items.size() > 0) {
            for (NewLocalertData item : items) {
                if (isEdit && !item.id.equals(alertId) && item.name.equals(name)) {
                    return false;
                } else if (!isEdit && item.name.equals(name)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing and posts no UI message.
        if (resultCode == RESULT_OK) {
            if (requestCode == SET_HOME_WIFI) {
                mac = data.getExtras().getString("mac");
                ssid = data.getExtras().getString("ssid");
                // Clearing the flag lets fillForm show the newly picked ssid instead of a blank.
                wifiPicked = false;
            } else if (requestCode == SET_HOME_LOC_ADDRESS) {
                address = data.getExtras().getString("address");
                latitude = data.getExtras().getDouble("lat");
                longitude = data.getExtras().getDouble("lon");
                cityCode = data.getExtras().getString("cityCode");
                // The background task starts after the new coordinates and cityCode are stored.
                new Thread(new NewLocAlertSetHomeInfoMapTypeRunnable(NewLocAlertSetHomeInfoActivity.this)).start();

                // A new address blanks the old Wi-Fi name and stops it being passed to the Wi-Fi
                // screen.
                wifiPicked = true;
            }

            // Message 1 is posted for both request codes.
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Starts an asynchronous POI search with an empty keyword and the fixed second query string,
     * limited to the given city and to 1000 metres around point. It asks for 15 items per page,
     * starting at page 0, and results arrive in onPoiSearched.
     */
    private void searchPoi(LatLonPoint point, String locationCity) {
        pageNum = 0;
        poiQuery = new PoiSearch.Query("", "\u5546\u52a1\u4f4f\u5b85", locationCity);
        poiQuery.setPageSize(15);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(NewLocAlertSetHomeInfoActivity.this, poiQuery);
        //设置搜索区域为以point为圆心，其周围1000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        //设置poi搜索监听者
        poiSearch.setOnPoiSearchListener(NewLocAlertSetHomeInfoActivity.this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    /**
     * With null, shows the working address and either the current ssid or a blank, depending on
     * whether a new address was picked. With an entry, shows its stored name, address and ssid and
     * puts the cursor after the trimmed name.
     */
    void fillForm(NewLocalertData data) {
        if (data == null) {
            if (wifiPicked) {
                wifiText.setText(" ");
            } else {
                wifiText.setText(ssid);
            }
            addressText.setText(address);
        } else {
            wifiText.setText(data.ssid);
            addressText.setText(data.address);

            nameEdit.setText(data.name);
            nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        }
    }

    final void exitActivity() {
        //返回上一页
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results are handled only for code 1000; anything else is dropped.
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // A reply to an older query is ignored, so it cannot overwrite the results of the
                // newest search.
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiItems = new ArrayList<PoiItem>();
                    poiItems.clear();
                    this.poiResult = poiResult;
                    poiItems = this.poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    // Message 0 signals that new POI results are ready.
                    uiHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        //查询POI详细信息回调
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // POI rows take priority over googlePlaces, as in NearbyAdapter, so position refers to
        // whichever list is on screen.
        if (poiItems != null && poiItems.size() > 0) {
            // City + district + snippet, the same text the tapped row shows.
            address = (poiItems.get(position).getCityName() +
                    poiItems.get(position).getAdName() + poiItems.get(position).getSnippet());
            //纬度
            latitude = poiItems.get(position).getLatLonPoint().getLatitude();
            //经度
            longitude = poiItems.get(position).getLatLonPoint().getLongitude();

            // Picking a nearby place counts as a new address, just like a map pick.
            wifiPicked = true;

            uiHandler.sendEmptyMessage(1);
        } else if (googlePlaces != null && googlePlaces.size() > 0) {
            try {
                // Requests mode 4 for the tapped entry's Idlocation and hands the position to the
                // listener; any error is printed and swallowed.
                new PlacesGMapHttpUtils(NewLocAlertSetHomeInfoActivity.this, 4, googlePlaces.get(position).Idlocation, "", new NewLocAlertSetHomeInfoSearchListener(NewLocAlertSetHomeInfoActivity.this, position));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a mode-1 search for query and delivers the results to the nearby listener; errors are
     * printed and ignored.
     */
    final void searchNearbyPlaces(String query) {
        if (query != null && query != "") {
            try {
                new PlacesGMapHttpUtils(NewLocAlertSetHomeInfoActivity.this, 1, "", query, new NewLocAlertSetHomeInfoNearbyListener(NewLocAlertSetHomeInfoActivity.this));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    static class NearbyViewHolder {
        TextView nameView;
        TextView addressView;
    }

    @SuppressLint("InflateParams")
    public class NearbyAdapter extends BaseAdapter {
        private List<PoiItem> poiItems = new ArrayList<PoiItem>();
        private List<NearByGoogleData> googlePlaces = new ArrayList<NearByGoogleData>();
        private LayoutInflater inflater;
        private Context context;


        public NearbyAdapter(Context context) {
            this.context = context;
        }

        public void setPoiItems(List<PoiItem> poiItems) {
            this.poiItems = poiItems;
            notifyDataSetChanged();
        }

        public void setGooglePlaces(List<NearByGoogleData> googlePlaces) {
            this.googlePlaces = googlePlaces;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (poiItems != null && poiItems.size() > 0) {
                return (poiItems != null ? poiItems.size() : 0);
            } else if (googlePlaces != null && googlePlaces.size() > 0) {
                return (googlePlaces != null ? googlePlaces.size() : 0);
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            NearbyViewHolder holder = null;
            if (convertView == null) {
                holder = new NearbyViewHolder();
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.layout_new_localert_set_home_nearby_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_nearbyname);
                holder.addressView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_nearbyaddress);
                convertView.setTag(holder);
            } else {
                holder = (NearbyViewHolder) convertView.getTag();
            }

            // Same priority as getCount, so each position reads from the list that set the row
            // count.
            if (poiItems != null && poiItems.size() > 0) {
                holder.nameView.setText(poiItems.get(position).getTitle());//商铺名称
                // The same text that onItemClick stores as the address.
                holder.addressView.setText(poiItems.get(position).getCityName() + poiItems.get(position).getAdName() + poiItems.get(position).getSnippet());
            } else if (googlePlaces != null && googlePlaces.size() > 0) {
                holder.nameView.setText(googlePlaces.get(position).title);
                holder.addressView.setText(googlePlaces.get(position).address);
            }

            return convertView;
        }
    }
}
