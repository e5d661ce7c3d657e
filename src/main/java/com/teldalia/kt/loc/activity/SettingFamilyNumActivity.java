/*
 * Edits the current wearer's family numbers as a list of rows backed by a map from 0-based slot
 * index to number. onCreate builds the view, registers a receiver for query, push and set actions,
 * sends a query through SocketManager, and shows cached numbers from LoveSdk.familyNumbers at once
 * when present. handleQueryResult lays the cached list into eight base slots; on device types
 * above 3 a footer appends empty slots up to 60. Saving checks the network, rejects any number
 * shorter than two characters, and sends the filled slots as FamilyNumber entries with 1-based
 * indices, then shows a progress dialog. The adapter's map is the single source the save path
 * reads.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's sparse-array hint is silenced because the slot maps use Integer keys in a HashMap.
 */
@SuppressLint("UseSparseArrays")
public class SettingFamilyNumActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private ListView listView;
    private FamilyNumberAdapter adapter;
    /**
     * Replaced by handleQueryResult with the cached list for this imei; newNumbers is rebuilt on
     * every save.
     */
    public List<FamilyNumber> numbers = new ArrayList<FamilyNumber>();
    public List<FamilyNumber> newNumbers = new ArrayList<FamilyNumber>();
    /**
     * Handed to the adapter by reference, so both share it until the footer gives the adapter a
     * copied map.
     */
    private Map<Integer, String> numberMap = new HashMap<Integer, String>();
    CustomProgressDialog progressDialog;
    Wearer wearer;

    /**
     * 监听
     */
    BroadcastReceiver receiver = new FamilyNumSettingReceiver(SettingFamilyNumActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_familymembers);
        // initView must come first: requestFamilyNumbers may call handleQueryResult, which needs
        // the wearer and the adapter.
        initView();
        registerReceivers();
        requestFamilyNumbers();
        // The activity is kept in AppUtils.activityS until onDestroy removes it.
        AppUtils.activityS.add(SettingFamilyNumActivity.this);
    }

    /**
     * 注册监听
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.familynumberquery");
        filter.addAction("com.teldalia.kt.familynumberpush");
        filter.addAction("com.teldalia.kt.familynumberset");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FN");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FN");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(SettingFamilyNumActivity.this);
    }

    /**
     * 处理查询结果.
     */
    void handleQueryResult(String status, String info) {
        // Only status "0" counts as success; any other status shows info and leaves the rows
        // unchanged.
        if (!"0".equals(status)) {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads wearer.imei, so callers must only reach this with a non-null wearer.
        numbers = LoveSdk.getLoveSdk().familyNumbers.get(wearer.imei);

        // Slots 0 to 7 are reset to empty, then filled in list order: three cached numbers fill
        // keys 0 to 2 and leave 3 to 7 empty, while ten numbers fill keys 0 to 9.
        numberMap.clear();
        for (int i = 0; i < 8; i++) {
            numberMap.put(i, "");
        }

        if (numbers != null && numbers.size() > 0) {

            for (int i = 0; i < numbers.size(); i++) {
                numberMap.put(i, numbers.get(i).mobile);
            }
        }
        // The adapter is always given the map, so each of the eight rows has a key.
        adapter.setNumberMap(numberMap);
    }

    /**
     * 请求家庭号码.
     */
    private void requestFamilyNumbers() {
        if (wearer != null) {
            //获取亲情号码列表
            SocketManager.addFamilyNumbersQueryPkg(wearer.imei);

            // Cached numbers are shown immediately with a synthetic success status; the query is
            // still sent for the live list.
            numbers = LoveSdk.getLoveSdk().familyNumbers.get(wearer.imei);
            if (numbers != null) {
                handleQueryResult("0", "");
            }
        }
    }

    /**
     * 初始化界面.
     */
    private void initView() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        setTitle(getString(R.string.set_familynum_title));

        //返回到首页
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.setting_save));
        titleRightText.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.set_familynum_list);

        adapter = new FamilyNumberAdapter(SettingFamilyNumActivity.this);

        // The footer is added only for device type above 3, and before setAdapter, as older
        // ListView versions require.
        if (wearer != null && LoveSdk.getLoveSdk().getDeviceType(wearer.imei) > 3) {
            View footer = LayoutInflater.from(SettingFamilyNumActivity.this).inflate(R.layout.quiettime_list_footer, null);
            footer.setOnClickListener(new AddNumberFooterListener());
            listView.addFooterView(footer);
        }
        listView.setAdapter(adapter);
    }

    /**
     * 判断数据是否已经存在.
     */
    private boolean containsNumber(Map<Integer, String> numberMap, String number) {
        if (numberMap != null && numberMap.size() > 0) {
            for (int i = 0; i < numberMap.size(); i++) {
                if (number.equals(numberMap.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveNumbers();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finishPage();
        }
    }

    /**
     * 结束页面
     */
    final void finishPage() {
        finish();
    }

    private void saveNumbers() {
        submitFamilyNumbers();
    }

    class AddNumberFooterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The current slots are copied into a new map, so the adapter stops sharing the
            // activity's numberMap.
            Map<Integer, String> numberMaps = new HashMap<Integer, String>();
            numberMaps.clear();
            numberMaps.putAll(adapter.numberMap);

            // The new key equals the map size, which appends the next index when keys run 0 to
            // n-1: eight slots gain key 8 and the list grows to nine rows, up to 60 slots.
            if (numberMaps.size() < 60) {
                numberMaps.put(numberMaps.size(), "");
                adapter.setNumberMap(numberMaps);
            } else {
                Toast.makeText(SettingFamilyNumActivity.this, getString(R.string.set_familynum_hint), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 提交家庭号码.
     */
    private void submitFamilyNumbers() {
        // Without a network connection nothing is validated or sent.
        if (!SocketUtils.hasNetwork(SettingFamilyNumActivity.this)) {
            Toast.makeText(SettingFamilyNumActivity.this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        newNumbers = new ArrayList<FamilyNumber>();
        newNumbers.clear();
        // A first pass rejects the whole save if any non-empty slot is shorter than two
        // characters, so a partial list is never sent. Both passes read keys 0 to size-1, assuming
        // keys run contiguously from 0.
        for (int i = 0; i < adapter.numberMap.size(); i++) {
            if (adapter.numberMap.get(i) != null && !adapter.numberMap.get(i).toString().equals("")) {
                //如果当前号码少于2位，则弹出提示
                if (adapter.numberMap.get(i).toString().length() < 2) {
                    Toast.makeText(SettingFamilyNumActivity.this, getString(R.string.set_familynum_new_num_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        //获取新的号码集合
        for (int i = 0; i < adapter.numberMap.size(); i++) {
            //针对新增加的输入框中号码为空时，则不保存
            if (adapter.numberMap.get(i) != null && !adapter.numberMap.get(i).toString().equals("")) {
                // The slot key plus one becomes the number's index and empty slots are skipped
                // without renumbering: filled keys 0 and 2 are sent as indices 1 and 3.
                newNumbers.add(new FamilyNumber((i + 1), adapter.numberMap.get(i)));
            }
        }

        // A null wearer stops here, after validation, without sending or showing the dialog.
        if (wearer == null) return;
        SocketManager.addFamilyNumbersSetPkg(wearer.imei, newNumbers);

        progressDialog = new CustomProgressDialog(SettingFamilyNumActivity.this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.setting));
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page through finishPage, whether or not edits were saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 亲情号UI适配器.
     */
    class FamilyNumberAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        public Map<Integer, String> numberMap = new HashMap<Integer, String>();
        public int slotCount = 0;

        public FamilyNumberAdapter(Context context) {
            this.context = context;
        }

        public void setNumberMap(Map<Integer, String> numberMap) {
            this.numberMap = numberMap;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // At least eight rows are shown; above eight entries the count is the highest key plus
            // one, so keys 0 to 9 give ten rows.
            return numberMap.size() > 8 ? countSlots() : 8;
        }

        private int countSlots() {
            // Starting from 0 means an empty map still yields one slot.
            int biggestIndex = 0;
            for (Map.Entry<Integer, String> item : numberMap.entrySet()) {
                if (biggestIndex < item.getKey()) {
                    biggestIndex = item.getKey();
                }
            }
            return biggestIndex + 1;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FamilyNumberHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new FamilyNumberHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.familynum_list_item, null);
                holder.indexText = (TextView) view.findViewById(R.id.familynum_item_index);
                holder.iconImage = (ImageView) view.findViewById(R.id.familynum_item_icon);
                holder.nameText = (TextView) view.findViewById(R.id.familynum_item_tv_name);
                holder.numberEdit = (EditText) view.findViewById(R.id.familynum_item_et_name);
                holder.hintImage = (ImageView) view.findViewById(R.id.familynum_item_hint);
                // The field's tag is reset to the current position on both fresh and recycled
                // rows, so it always names the row being shown.
                holder.numberEdit.setTag(position);
                view.setTag(holder);
            } else {
                holder = (FamilyNumberHolder) convertView.getTag();
                holder.numberEdit.setTag(position);
                view = convertView;
            }

            // The first three rows use the yellow text and icon; later rows use gray text with the
            // blue icon.
            if (position < 3) {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.color_yellow_text));
                holder.numberEdit.setTextColor(context.getResources().getColor(R.color.color_yellow_text));
                holder.iconImage.setImageResource(R.drawable.icon_qinqing_huang);
            } else {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
                holder.numberEdit.setTextColor(context.getResources().getColor(R.color.color_blackgray_text));
                holder.iconImage.setImageResource(R.drawable.icon_qinqing_lan);
            }

            holder.indexText.setText((position + 1) + "");
            // Rows within the slot range show their stored number or empty text when the key is
            // missing; rows beyond it are blanked so recycled views do not keep old text.
            if (position <= countSlots()) {
                if (numberMap.containsKey(position)) {
                    holder.numberEdit.setText(numberMap.get(position));
                } else {
                    holder.numberEdit.setText("");
                }
            } else {
                holder.numberEdit.setText("");
            }
            // The hint appears only on the eighth row, and only for a known wearer whose device
            // type is below 4.
            if (position == 7 && wearer != null && (LoveSdk.getLoveSdk().getDeviceType(wearer.imei) < 4)) {
                holder.hintImage.setVisibility(View.VISIBLE);
            } else {
                holder.hintImage.setVisibility(View.GONE);
            }
            holder.numberEdit.addTextChangedListener(new TagTextWatcher(this, holder));
            return view;
        }
    }

    /**
     * 亲情号列表用到的ViewHolder。
     */
    static class FamilyNumberHolder {
        TextView indexText;
        ImageView iconImage;
        TextView nameText;
        EditText numberEdit;
        ImageView hintImage;
    }
}
