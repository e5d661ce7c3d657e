/*
 * Shows the members bound to the current wearer: a header with the manager's relationship icon,
 * the device picture and the mobile number, and below it a list of every member whose isAdmin is
 * not 1. Member data comes from LoveSdk.wearerGroups, keyed by the wearer's imei. initView sends a
 * bound-members request through SocketManager and shows a progress dialog when no cached group
 * exists; refreshList then filters the cached group into the adapter. The title-bar text button
 * and the Back key switch an edit mode, and in that mode each row shows delete and manager
 * controls. A receiver is registered for the bound-get, admin-change and unbind actions in
 * onCreate and removed in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.FunUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingFamilyMembersActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Mirrors the adapter's editMode; the title-bar text button and the Back key change both
     * together.
     */
    private boolean editing = false;
    private FamilyMemberAdapter adapter;
    /**
     * Set in initView from the current wearer; when null the header stays unfilled and refreshList
     * does nothing.
     */
    Wearer wearer;
    /**
     * Created only when the cache holds no member group for this imei; otherwise it stays null.
     */
    CustomProgressDialog progressDialog;

    /**
     * 监听
     */
    BroadcastReceiver receiver = new FamilyMembersReceiver(SettingFamilyMembersActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before refreshList, because refreshList reads the wearer and adapter
        // that initView assigns.
        setContentView(R.layout.activity_familymembers);
        initView();
        refreshList();
        registerReceivers();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();

        setTitle(getString(R.string.setting_fm_title));
        //返回到首页
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        titleRightText.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        // Starts visible with the edit label; refreshList hides it again when no non-admin member
        // exists.
        titleRightText.setText(R.string.btn_edit);

        ListView lv = (ListView) findViewById(R.id.familymems_lv);
        adapter = new FamilyMemberAdapter(SettingFamilyMembersActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        ImageView managerImage = (ImageView) findViewById(R.id.fm_manager_head_iv);  //管理者头像
        ImageView trackerImage = (ImageView) findViewById(R.id.fm_tracker_img);   //手表图片
        TextView managerName = (TextView) findViewById(R.id.fm_manager_name_tv);
        TextView trackerName = (TextView) findViewById(R.id.fm_tracker_tv);
        TextView managerMobile = (TextView) findViewById(R.id.fm_manager_mobile_tv);
        if (wearer != null) {
            // The icon table depends on the device: third-relation support is checked first, then
            // device type above 3, else the older table; relationshipPic indexes the chosen array,
            // so it must be within that array's bounds.
            if (FunUtils.isSupport3rdRelation(wearer.imei)) {
                managerImage.setImageResource(RelationData.newFNImageId[wearer.relationshipPic]);
            } else if (LoveSdk.getLoveSdk().getDeviceType(wearer.imei) > 3) {
                managerImage.setImageResource(RelationData.newImageId[wearer.relationshipPic]);
            } else {
                managerImage.setImageResource(RelationData.imageId[wearer.relationshipPic]);
            }

            // The T1503C check wins over device type; other devices above type 3 get the wear4
            // picture and the rest get wear3.
            if (FunUtils.isT1503C(wearer.imei)) {
                trackerImage.setImageResource(R.drawable.ic_t1503c_p);
            } else {
                if (LoveSdk.getLoveSdk().getDeviceType(wearer.imei) > 3) {
                    trackerImage.setImageResource(R.drawable.ic_wear4_p);
                } else {
                    trackerImage.setImageResource(R.drawable.ic_wear3_p);
                }
            }

            managerName.setText(getString(R.string.setting_fm_manager));
            managerMobile.setText(wearer.userMobile);
            trackerName.setText(wearer.getWearerName());

            //获取绑定成员列表
            SocketManager.addWearerBoundGetPkg(wearer.imei);

            // With cached members the list fills at once through refreshList, so the progress
            // dialog appears only for a missing or empty group.
            List<Wearer> ws = LoveSdk.getLoveSdk().wearerGroups.get(wearer.imei);
            if (null == ws || ws.size() < 1) {
                progressDialog = new CustomProgressDialog(SettingFamilyMembersActivity.this).setImage(R.drawable.refresh_normal).setMessage(getString(R.string.setting));
                progressDialog.show();
            }
        }
    }

    /**
     * 切换/完成设置
     */
    final void toggleEditMode() {
        // The label is always reset to edit, because callers use this method to leave edit mode;
        // onClick sets the complete label itself when entering.
        titleRightText.setText(getString(R.string.btn_edit));
        editing = !editing;
        // Guards against a call before initView has created the adapter.
        if (adapter != null) {
            adapter.setEditMode(editing);
        }
    }

    /**
     * 刷新成员列表.
     */
    final void refreshList() {
        if (wearer != null) {
            // The group includes the admin, who is already shown in the header, so only entries
            // with isAdmin other than 1 go to the list: a group of three with one admin yields two
            // rows.
            List<Wearer> members = LoveSdk.getLoveSdk().wearerGroups.get(wearer.imei);
            List<Wearer> wearers = new ArrayList<Wearer>();
            if (members != null && members.size() > 0) {
                Iterator<Wearer> iterator = members.iterator();
                while (iterator.hasNext()) {
                    // This local shadows the field inside the loop; the field still holds the
                    // current wearer.
                    Wearer wearer = iterator.next();
                    if (1 != wearer.isAdmin) {
                        wearers.add(wearer);
                    }
                }

                // With a null or empty group setWearers is not called, so the adapter keeps its
                // previous rows while the edit button is hidden below.
                adapter.setWearers(wearers);
            }

            if (wearers.size() > 0) {
                titleRightText.setVisibility(View.VISIBLE);
            } else {
                titleRightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册监听
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerboundget");
        filter.addAction("com.teldalia.kt.weareradminchange");
        filter.addAction("com.teldalia.kt.wearerunbind");
        // Must stay paired with unregisterReceiver in onDestroy; the same receiver object is used
        // for both.
        registerReceiver(receiver, filter);
    }

    public void showUnbindDialog(String loveId, String managerImei, String imei) {
        // The three ids are handed unchanged to UnbindConfirmListener, which receives this
        // activity along with them.
        ConfirmDialog dialog = new ConfirmDialog(SettingFamilyMembersActivity.this).createDialog(getString(R.string.setting_fm_unbind_hint), getString(R.string.setting_fm_unbind), getString(R.string.btn_ok), getString(R.string.btn_cancel), new UnbindConfirmListener(SettingFamilyMembersActivity.this, loveId, managerImei, imei));
        dialog.show();
    }

    public void showAssignDialog(String loveId, String imei) {
        // Same dialog shape as the unbind dialog, with assignment texts and an
        // AdminChangeConfirmListener holding the member's loveId and imei.
        ConfirmDialog dialog = new ConfirmDialog(SettingFamilyMembersActivity.this).createDialog(getString(R.string.setting_fm_assignment_hint), getString(R.string.setting_fm_assignment), getString(R.string.btn_ok), getString(R.string.btn_cancel), new AdminChangeConfirmListener(SettingFamilyMembersActivity.this, loveId, imei));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            // Entering edit mode sets the complete label here; leaving goes through
            // toggleEditMode, which restores the edit label.
            if (!editing) {
                titleRightText.setText(getString(R.string.btn_complete));
                editing = !editing;
                adapter.setEditMode(editing);
            } else {
                toggleEditMode();
            }
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While editing, Back only leaves edit mode and consumes the key; otherwise the key goes
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && editing) {
            toggleEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name "FM" must match the onPageEnd call in onPause so analytics pairs them.
        MobclickAgent.onPageStart("FM");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FM");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, while the activity is still valid.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * UI适配器.
     */
    public class FamilyMemberAdapter extends BaseAdapter {
        final SettingFamilyMembersActivity activity = SettingFamilyMembersActivity.this; // for the extracted listeners
        private Context context;
        private LayoutInflater inflater;
        private boolean editMode = false;
        public List<Wearer> wearers = new ArrayList<Wearer>();
        DisplayImageOptions imageOptions;

        public FamilyMemberAdapter(Context context) {
            // One placeholder icon covers loading, an empty URI and failure, and loaded images are
            // cached in memory and on disk.
            this.context = context;

            // 设置显示图片的参数
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_new_fn0).showImageForEmptyUri(R.drawable.icon_new_fn0).showImageOnFail(R.drawable.icon_new_fn0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        }

        public void setWearers(List<Wearer> wearers) {
            // The given list is stored as is and the view is notified, so the caller should not
            // reuse it for other data.
            this.wearers = wearers;
            FamilyMemberAdapter.this.notifyDataSetChanged();
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            FamilyMemberAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return wearers.size();
        }

        @Override
        public long getItemId(int arg0) {
            // Rows carry no id; every position reports 0.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Null only for an empty list; an out-of-range position on a non-empty list throws
            // from List.get.
            if (wearers.size() < 1) return null;
            else return wearers.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FamilyMemberHolder holder = null;
            View view = null;
            // A fresh row is inflated and its views cached in a holder on the view tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                holder = new FamilyMemberHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.familymember_list_item, null);
                holder.managerLayout = (LinearLayout) view.findViewById(R.id.family_item_manager_ll);

                holder.numText = (TextView) view.findViewById(R.id.new_familynum_item_tv_num);
                holder.iconImage = (ImageView) view.findViewById(R.id.new_familynum_item_icon);
                holder.iconNumText = (TextView) view.findViewById(R.id.new_familynum_item_icon_num);
                holder.nameText = (TextView) view.findViewById(R.id.new_familynum_item_name);
                holder.deleteLayout = (RelativeLayout) view.findViewById(R.id.new_familynum_item_delete);

                holder.managerText = (TextView) view.findViewById(R.id.fm_manager_tv);
                holder.checkImage = (ImageView) view.findViewById(R.id.family_item_manager_check);
                holder.checkText = (TextView) view.findViewById(R.id.family_item_manager_check_tv);
                view.setTag(holder);
            } else {
                holder = (FamilyMemberHolder) convertView.getTag();
                view = convertView;
            }

            Wearer wearer = wearers.get(position);
            // Delete and manager controls share one visibility switch driven by editMode.
            if (editMode) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.managerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.managerLayout.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind so a recycled row always acts on the member now
            // shown in it.
            holder.managerLayout.setOnClickListener(new WearerClickListener(FamilyMemberAdapter.this, wearer));

            holder.deleteLayout.setOnClickListener(new WearerMemberClickListener(FamilyMemberAdapter.this, wearer));

            // For these devices the icon is set only when the SDK knows the imei: an uploaded
            // avatar loads from imageServer plus avatarFn, else relationshipPic picks from
            // cttsImageId, and its last index maps to the default icon. With a ten-entry table,
            // values 0 to 8 use the table and 9 shows icon_new_fn0.
            if (FunUtils.isTrackerSupportCTTS(wearer.imei)) {
                if (LoveSdk.getLoveSdk().getWearerByImei(wearer.imei) != null) {
                    if (!TextUtils.isEmpty(wearer.avatarFn)) {
                        ImageLoader.getInstance().displayImage(wearer.imageServer + wearer.avatarFn, holder.iconImage, imageOptions, null);
                    } else {
                        if (wearer.relationshipPic != RelationData.cttsImageId.length - 1) {
                            holder.iconImage.setImageResource(RelationData.cttsImageId[wearer.relationshipPic]);
                        } else {
                            holder.iconImage.setImageResource(R.drawable.icon_new_fn0);
                        }
                    }
                }
            } else {
                if (FunUtils.isSupport3rdRelation(wearer.imei)) {
                    holder.iconImage.setImageResource(RelationData.newFNImageId[wearer.relationshipPic]);
                } else if (LoveSdk.getLoveSdk().getDeviceType(SettingFamilyMembersActivity.this.wearer.imei) > 3) {
                    holder.iconImage.setImageResource(RelationData.newImageId[wearer.relationshipPic]);
                } else {
                    holder.iconImage.setImageResource(RelationData.imageId[wearer.relationshipPic]);
                }
            }
            holder.numText.setText(wearer.userMobile);
            holder.nameText.setText(wearer.relationshipName);
            // The badge counts from 2, so position 0 shows "2" and position 3 shows "5"; the first
            // two rows (badges 2 and 3) get the first background, later rows the second.
            holder.iconNumText.setText(String.valueOf(position + 2));
            if (position < 2) {
                holder.iconNumText.setBackgroundResource(R.drawable.icon_newfn_num_bg1);
            } else {
                holder.iconNumText.setBackgroundResource(R.drawable.icon_newfn_num_bg2);
            }

            return view;
        }
    }

    /**
     * 成员[编辑成员]界面用到的ViewHolder。
     */
    static class FamilyMemberHolder {
        TextView numText;
        ImageView iconImage;
        TextView iconNumText;
        TextView nameText;
        RelativeLayout deleteLayout;

        TextView managerText;
        ImageView checkImage;
        TextView checkText;

        LinearLayout managerLayout;
    }
}
