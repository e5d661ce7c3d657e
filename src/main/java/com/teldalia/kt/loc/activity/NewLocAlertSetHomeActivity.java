/*
 * Lists the current wearer's type-1 alerts as numbered rows. It opens the detail screen to add an
 * entry (up to 10) or to edit one, and runs a select-then-confirm delete flow. refreshList reloads
 * the rows from LoveSdk on create and on every restart, so changes made in the detail screen show
 * up on return. The delete button toggles delete icons in the adapter; the title's right text then
 * sends selectedIds to SocketManager. A receiver for the query and delete broadcasts is registered
 * in onCreate and unregistered in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭地址列表
 *
 */
public class NewLocAlertSetHomeActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView addButton;
    private TextView deleteButton;
    private Intent intent;
    private HomeListAdapter adapter;
    /**
     * The same reference is handed to the adapter in refreshList, so positions from onItemClick
     * index exactly the rows on screen.
     */
    private List<NewLocalertData> homeList = new ArrayList<NewLocalertData>();
    private ListView homeListView;
    Wearer wearer;
    /**
     * Ids picked for deletion. It is replaced by an empty list on every toggle of delete mode, and
     * confirmDelete sends the whole list at once.
     */
    List<String> selectedIds = new ArrayList<String>();
    CustomProgressDialog progressDialog;

    BroadcastReceiver receiver = new NewLocAlertSetHomeReceiver(this);
    /**
     * Despite the comment, true here means the next press of the delete button enters delete mode;
     * the adapter's own flag decides whether icons show. refreshList resets the pair to true here
     * and false in the adapter.
     */
    private boolean selectMode = true;//多选模式

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_new_localert_set_home_list);
        // initViews must run before refreshList, which calls adapter.setList on the adapter
        // created there. bindListeners needs the views that initViews looked up.
        initViews();
        bindListeners();
        refreshList();
        // Paired with unregisterReceiver in onDestroy.
        registerHomeReceiver();
    }

    /**
     * 注册广播监听器--列表
     */
    private void registerHomeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newlocalertquery");
        filter.addAction("com.teldalia.kt.newlocalertdeleted");

        NewLocAlertSetHomeActivity.this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewLocAlertSetHomeActivity.this.unregisterReceiver(receiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when coming back from the detail screen, so a saved entry appears and any half-made
        // delete selection is dropped.
        refreshList();
    }

    final void refreshList() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        homeList = new ArrayList<NewLocalertData>();
        homeList.clear();
        // Overwrites the list built just above with whatever LoveSdk returns for type 1. A null
        // result shows as zero rows, because the adapter's getCount checks for null.
        homeList = LoveSdk.getLoveSdk().getLocalertsOfType(wearer.imei, 1);
        adapter.setList(homeList);
        // Leaving select mode on every reload keeps delete icons and the confirm text from
        // surviving a refresh.
        adapter.setSelectMode(false);
        selectMode = true;
        titleRightText.setVisibility(View.GONE);
    }

    private void initViews() {
        setTitle(this.getResources().getString(R.string.new_localert_title_set_homeaddress));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightText.setText(this.getString(R.string.btn_complete));
        // The right title text acts as the delete confirmation and stays hidden until delete mode
        // is entered.
        titleRightText.setOnClickListener(NewLocAlertSetHomeActivity.this);

        homeListView = (ListView) this.findViewById(R.id.new_localert_sethome_list);

        addButton = (TextView) this.findViewById(R.id.new_localert_sethome_list_add);

        deleteButton = (TextView) this.findViewById(R.id.new_localert_sethome_list_deleted);

        adapter = new HomeListAdapter(NewLocAlertSetHomeActivity.this);
        homeListView.setAdapter(adapter);
        homeListView.setOnItemClickListener(NewLocAlertSetHomeActivity.this);
    }


    private void bindListeners() {
        titleLeftButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnLeftButton) {
            exitActivity();
        } else if (view.getId() == R.id.new_localert_sethome_list_add) {
            // The count comes from the adapter, so with 10 rows the add screen is not opened and a
            // hint toast is shown instead.
            if (homeListView.getCount() < 10) {
                intent = new Intent(NewLocAlertSetHomeActivity.this, NewLocAlertSetHomeInfoActivity.class);
                Bundle bundle = new Bundle();
                // isEdit false makes the detail screen start a new entry rather than load one.
                bundle.putBoolean("isEdit", false);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Toast.makeText(NewLocAlertSetHomeActivity.this, this.getResources().getString(R.string.new_localert_tv_hint18), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.new_localert_sethome_list_deleted) {
            toggleDeleteMode();
        } else if (view.getId() == R.id.ivTitleBtnRightText) {
            confirmDelete();
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete() {
        if (selectedIds != null && selectedIds.size() > 0) {
            if (wearer != null && wearer.imei != null) {
                progressDialog = new CustomProgressDialog(NewLocAlertSetHomeActivity.this).setIconResource(R.drawable.refresh_normal).setMessage(NewLocAlertSetHomeActivity.this.getString(R.string.tips_network_waiting));
                progressDialog.show();
                // Only shows a waiting dialog and sends the request; the rows themselves are not
                // changed here.
                SocketManager.addNewLocAlertDelPkg(selectedIds, wearer.imei, wearer.id);
            }
        } else {
            // With nothing selected, the delete is abandoned: icons are hidden and the flag is
            // reset, so the next button press enters delete mode again.
            adapter.setSelectMode(false);
            selectMode = true;
            Toast.makeText(NewLocAlertSetHomeActivity.this, this.getResources().getString(R.string.new_localert_tv_hint6), Toast.LENGTH_SHORT).show();
        }
        // Hidden in both branches, including when wearer or its imei is missing and nothing was
        // sent.
        titleRightText.setVisibility(View.GONE);
    }

    /**
     * 切换删除模式
     */
    private void toggleDeleteMode() {
        // getChildCount counts row views currently laid out, so on an empty list the button does
        // nothing.
        if (homeListView.getChildCount() > 0) {
            selectedIds = new ArrayList<String>();
            selectedIds.clear();

            // Trace: the first press, with selectMode true, shows the confirm text and the icons,
            // then flips the flag to false. The second press hides both and flips it back to true.
            if (selectMode) {//显示删除按钮
                titleRightText.setVisibility(View.VISIBLE);
                adapter.setSelectMode(selectMode);
            } else {
                titleRightText.setVisibility(View.GONE);
                adapter.setSelectMode(selectMode);
            }

            selectMode = !selectMode;
        }
    }

    private void exitActivity() {
        //返回上一页
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            // The back key finishes the screen here and returns false rather than passing the
            // event to the superclass.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        intent = new Intent(NewLocAlertSetHomeActivity.this, NewLocAlertSetHomeInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        // position indexes homeList directly, since getItem returns null and cannot be used for
        // the lookup.
        bundle.putString("id", homeList != null ? homeList.get(position).id : null);
        intent.putExtras(bundle);//数据打包
        startActivity(intent);
    }

    /**
     * Renders each alert as a 1-based number, name, address and Wi-Fi name, with a delete icon
     * only while its select flag is on.
     */
    public class HomeListAdapter extends BaseAdapter {
        final NewLocAlertSetHomeActivity activity = NewLocAlertSetHomeActivity.this; // for the extracted listeners
        List<NewLocalertData> items = new ArrayList<NewLocalertData>();
        private LayoutInflater inflater;
        private Context context;
        private boolean selectMode;//是否为选择模式

        public HomeListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given reference as is (null allowed) and redraws.
         */
        public void setList(List<NewLocalertData> facePay) {
            this.items = facePay;
            notifyDataSetChanged();
        }

        /**
         * 选择模式，显示删除按钮
         *
         * @param selectMode
         */
        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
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
            HomeViewHolder holder = null;
            // Views are inflated and cached in a holder only for new rows; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                holder = new HomeViewHolder();
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.layout_new_localert_set_home_item, null);
                holder.numberView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_num);
                holder.nameView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_homename);
                holder.addressView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_homeaddress);
                holder.wifiView = (TextView) convertView.findViewById(R.id.new_localert_set_home_item_homewifi_address);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.new_localert_set_home_item_deleted);
                holder.deleteView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (HomeViewHolder) convertView.getTag();
            }

            // Example: position 0 shows "1", position 9 shows "10".
            holder.numberView.setText((position + 1) + "");
            holder.nameView.setText(items.get(position).name);
            holder.addressView.setText(items.get(position).address);
            // Falls back to the Wi-Fi hint text when the entry has no ssid.
            holder.wifiView.setText(items.get(position).ssid != null ? items.get(position).ssid : context.getResources().getString( R.string.new_localert_set_wifi_name_hint));
            // Reset on every bind, because a recycled row may still show the icon from its earlier
            // position.
            holder.deleteView.setVisibility(View.GONE);

            if (selectMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
                // A new listener bound to this position is attached on every bind, so a recycled
                // view acts on the row it now shows.
                holder.deleteView.setOnClickListener(new HomeListRemoveClickListener(HomeListAdapter.this,position));
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    static class HomeViewHolder {
        TextView numberView;
        TextView nameView;
        TextView addressView;
        TextView wifiView;
        ImageView deleteView;
    }
}
