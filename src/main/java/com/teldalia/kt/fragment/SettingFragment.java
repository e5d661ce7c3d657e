/*
 * Settings tab that lists account and app actions in a ListView. loadItems rebuilds the shared
 * items list from the guest-mode and socket-connection state. GetMoreAdapter draws each entry,
 * placing section headers and dividers by comparing the ids of neighbouring entries, and
 * onItemClick dispatches on the text shown in the tapped row. onResume rebuilds the list and
 * notifies the adapter, so entries appear or vanish as login and connection state change. Logout
 * and cache clearing first show a ConfirmDialog whose listener receives this fragment.
 */
package com.teldalia.kt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.teldalia.kt.activity.ChangePassWordActivity;
import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MyMessageActivity;
import com.teldalia.kt.activity.MyNoticeActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.activity.AboutUsActivity;
import com.teldalia.kt.loc.activity.SettingMapTypeActivity;
import com.teldalia.kt.loc.activity.SettingReminderModeActivity;
import com.teldalia.kt.loc.data.GetMoreData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.utils.Utils;
import com.ixdalin.pomokids.R;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Row taps arrive through onItemClick, which initList registers.
 */
public class SettingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Intent intent;
    private ListView listView;
    /**
     * Holds the same list instance as items, so changes made by loadItems show after
     * notifyDataSetChanged.
     */
    private GetMoreAdapter adapter;
    /**
     * Key for the unread-notice count in getView; it is refreshed on each loadItems call.
     */
    private String userName;
    /**
     * Mutated in place and never reassigned, because the adapter keeps this exact reference.
     */
    private List<GetMoreData> items = new ArrayList<GetMoreData>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_setting, container, false);
        loadItems();
        initList(root);
        initTitleBar(root);
        return root;
    }

    private void initTitleBar(View view) {
        ImageView leftBtn = (ImageView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleBtnLeftButton);
        leftBtn.setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(com.teldalia.kt.common.R.id.ivTitleName);
        title.setText(com.teldalia.kt.loc.R.string.mine_tab);
    }

    /**
     * Registers this fragment as the item click handler, then attaches the adapter over the shared
     * items list.
     */
    private void initList(View view) {
        this.listView = (ListView) view.findViewById(R.id.my_list);
        this.listView.setOnItemClickListener(this);
        adapter = new GetMoreAdapter(getActivity(), items);
        this.listView.setAdapter(this.adapter);
    }

    private void loadItems() {
        // Read each time the list is rebuilt, so the notice count in getView follows the current
        // account.
        userName = Utils.getStringSharedPreferences(getActivity(), "key_nameex", SocketManager.loginMethod);
        // Clearing first keeps onResume from stacking duplicate entries on each return.
        items.clear();
        // The first number of each GetMoreData is its section id, and getView compares
        // neighbouring ids to place headers and dividers, so entries of one section must stay
        // adjacent. For a signed-in, connected user the ids run 0,1,1,1,2,3; a connected guest
        // gets 1,1,2,3; a disconnected signed-in user gets 0,1,2.
        if (!LoveSdk.getLoveSdk().isGuestMode()) {
            items.add(new GetMoreData(0, com.teldalia.kt.loc.R.string.per_information_tv, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        }
        SocketManager.isConnected.get();
        // Password change needs both a live socket connection and a non-guest account.
        if (SocketManager.isConnected.get() && !LoveSdk.getLoveSdk().isGuestMode()) {
            items.add(new GetMoreData(1, com.teldalia.kt.loc.R.string.pwd_modify_tv, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        }
        // Cache clearing is listed in every state, as is About below.
        items.add(new GetMoreData(1, com.teldalia.kt.loc.R.string.setting_clear_cache, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        if (SocketManager.isConnected.get()) {
            items.add(new GetMoreData(1, com.teldalia.kt.res.R.string.setting_reminder_title, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        }
        items.add(new GetMoreData(2, com.teldalia.kt.loc.R.string.about_tv, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        // Logout appears only while the socket is connected.
        if (SocketManager.isConnected.get()) {
            items.add(new GetMoreData(3, com.teldalia.kt.loc.R.string.logout_tv, com.teldalia.kt.loc.R.drawable.icon_white, com.teldalia.kt.res.R.drawable.jiantou));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
        // The adapter holds the rebuilt list itself, so notifying it is enough to redraw.
        this.adapter.notifyDataSetChanged();
        MobclickAgent.onPageStart("MD");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MD");
    }

    private void confirmLogout() {
        // The dialog gets a SettingExitListener bound to this fragment, which acts on the user's
        // choice.
        new ConfirmDialog(getActivity()).createDialog(getString(com.teldalia.kt.loc.R.string.dialog_logout_msg), getString(com.teldalia.kt.loc.R.string.exit),  new SettingExitListener(this)).show();
    }

    /**
     * Same confirm flow as logout, with SettingCacheClearListener acting on the choice.
     */
    public void confirmClearCache() {
        new ConfirmDialog(getActivity()).createDialog(getString(com.teldalia.kt.res.R.string.clear_cache_hint), getString(com.teldalia.kt.res.R.string.dialog_title), new SettingCacheClearListener(this)).show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are identified by their visible text rather than their position, because the list's
        // contents shift with guest mode and connection state.
        String text = ((TextView) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_name)).getText().toString().trim();
        // Row 0 may show the profile entry in the second text view, so both text views are read.
        String text22 = ((TextView) view.findViewById(com.teldalia.kt.loc.R.id.getmore2_item_name22)).getText().toString().trim();
        // The profile entry sends disconnected users to LoginActivity instead of the profile
        // screen.
        if (position == 0 && text22 != null && text22 != "" && text22.equals(getString(com.teldalia.kt.loc.R.string.per_information_tv))) {
            if (!SocketManager.isConnected.get()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            this.intent = new Intent(getActivity(), MyMessageActivity.class);
            startActivity(this.intent);
        }
        if (text.equals(getString(com.teldalia.kt.loc.R.string.pwd_modify_tv))) {
            this.intent = new Intent(getActivity(), ChangePassWordActivity.class);
            startActivity(this.intent);
        } else if (text.equals(getString(com.teldalia.kt.loc.R.string.notice_tv))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("title", getString(com.teldalia.kt.loc.R.string.notice_tv));
            intent.putExtra("url", "http://news.app.example/messageList.html");
            startActivity(intent);
        } else if (text.equals(getString(com.teldalia.kt.loc.R.string.about_tv))) {
            this.intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(this.intent);
        } else if (text.equals(getString(com.teldalia.kt.loc.R.string.setting_clear_cache))) {
            confirmClearCache();
        } else if (text.equals(getString(com.teldalia.kt.loc.R.string.online_service))) {
            openOnlineService();
        } else if (text.equals(getString(com.teldalia.kt.loc.R.string.logout_tv))) {
            confirmLogout();
        } else if (text.equals(getString(com.teldalia.kt.res.R.string.setting_reminder_title))) {
            this.intent = new Intent(getActivity(), SettingReminderModeActivity.class);
            startActivity(this.intent);
        } else if (text.equals(getString(com.teldalia.kt.res.R.string.mapchange_tv))) {
            // isGooglePlayServicesAvailable returns 0 only when Play services are usable; any
            // other result shows a hint and stops.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) != 0) {
                Toast.makeText(getActivity(), getString(com.teldalia.kt.loc.R.string.map_no_google_hint), Toast.LENGTH_LONG).show();
                return;
            }
            this.intent = new Intent(getActivity(), SettingMapTypeActivity.class);
            startActivity(this.intent);
        } else if (text.equals(getString(com.teldalia.kt.res.R.string.my_notice))) {
            this.intent = new Intent(getActivity(), MyNoticeActivity.class);
            startActivity(this.intent);
        }
    }

    private void openOnlineService() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    /**
     * Row views come from getmore_item2 and are recycled through a ViewHolder stored as the view's
     * tag.
     */
    class GetMoreAdapter extends BaseAdapter {

        private List<GetMoreData> items = new ArrayList<GetMoreData>();
        private LayoutInflater inflater;
        private Context context;

        public GetMoreAdapter(Context context, List<GetMoreData> items) {
            this.context = context;
            // Keeps the caller's list reference, so edits made by SettingFragment are visible
            // here.
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                this.inflater = LayoutInflater.from(this.context);
                // Inflated with a null parent, so layout params from the XML root are not applied
                // to the row.
                view = this.inflater.inflate(com.teldalia.kt.res.R.layout.getmore_item2, null);
                holder.titleLayout = (RelativeLayout) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_title);
                holder.itemLayout = (RelativeLayout) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_rl);
                holder.itemLayout2 = (RelativeLayout) view.findViewById(com.teldalia.kt.loc.R.id.getmore2_item_rl2);
                holder.titleView = (TextView) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_name);
                holder.subTitleView = (TextView) view.findViewById(com.teldalia.kt.loc.R.id.getmore2_item_name22);
                holder.iconView = (ImageView) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_icon);
                holder.arrowView = (ImageView) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_arrow);
                holder.lineView = view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_line);
                holder.unreadView = (ImageView) view.findViewById(com.teldalia.kt.res.R.id.getmore2_item_unread);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Icon, arrow and unread marker are set on every call because a recycled view keeps
            // the previous row's state.
            holder.iconView.setImageResource(this.items.get(position).iconId);
            holder.arrowView.setImageResource(this.items.get(position).arrowId);
            holder.unreadView.setVisibility(View.GONE);
            // Only row 0 can use the alternate layout, and only when its entry is the profile
            // entry; every other row uses the standard layout with titleView.
            if (position == 0) {
                if (getString(items.get(position).nameId).toString().trim().equals(getString(com.teldalia.kt.loc.R.string.per_information_tv))) {
                    holder.itemLayout2.setVisibility(View.VISIBLE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.subTitleView.setText(items.get(position).nameId);
                } else {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText(items.get(position).nameId);
                    holder.itemLayout2.setVisibility(View.GONE);
                }
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.itemLayout2.setVisibility(View.GONE);
                holder.titleView.setText(items.get(position).nameId);
            }
            // A section header shows above a row whose id differs from the previous row's, and row
            // 0 never shows one. With ids 0,1,1,1,2,3, headers appear above rows 1, 4 and 5.
            if (position == 0) {
                holder.titleLayout.setVisibility(View.GONE);
            } else if (position >= getCount() || items.get(position).id == items.get(position - 1).id) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
            // The divider is hidden on the last row of each section except the final row. With ids
            // 0,1,1,1,2,3, rows 0, 3 and 4 lose it, while row 5 keeps it.
            holder.lineView.setVisibility(View.VISIBLE);
            if (position < getCount() - 1 && items.get(position).id != items.get(position + 1).id) {
                holder.lineView.setVisibility(View.GONE);
            }
            // For a row titled my_notice, the notice database is queried on every bind for the
            // unread count under userName.
            if (holder.titleView.getText().toString().trim().equals(getString(com.teldalia.kt.res.R.string.my_notice))) {
                if (LoveAroundDataBase.getInstance(getActivity()).countUnreadNotices(userName) > 0) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadView.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups; titleLayout
     * is the section header and lineView the divider.
     */
    static class ViewHolder {
        ImageView arrowView;
        ImageView iconView;
        RelativeLayout itemLayout;
        RelativeLayout itemLayout2;
        TextView subTitleView;
        View lineView;
        RelativeLayout titleLayout;
        TextView titleView;
        ImageView unreadView;
    }
}
