/*
 * Lets the user view and edit the current wearer's family number list and send it back through
 * SocketManager. onCreate builds the list and its add footer, registers a receiver for the query,
 * push and set broadcasts, then loadWearer sends a query package and shows a progress dialog. The
 * rows live in the static NewFamilyNumAdapter.mNewFamilyList, which the adapter and this activity
 * index directly. Tapping a row or the footer opens NewFamilyNumEditingActivity for a result, and
 * onActivityResult writes the edited entry back at its position. Saving checks names and sends the
 * whole list. Leaving through the title button or the back key compares the list with
 * originalNumbers and asks for confirmation when it differs.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 号码本
 */
public class NewFamilyNumSettingActivity extends CustomTitleBarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, MyDialog.OnMyDialogListener {

    /**
     * Relation labels indexed by picId, read by the static adapter for rows with picId 0 to 5. The
     * field is static, so every instance shares the array loaded last in initViews.
     */
    private static String[] relationArray;

    private ListView listView;

    List<NewFamilyNumData> newNumbers = new ArrayList<>();
    /**
     * Snapshot that hasChanges and containsName compare against. The shown code only reads it, so
     * it and originalCount must be filled before those checks mean anything.
     */
    List<NewFamilyNumData> originalNumbers = new ArrayList<>();

    Wearer wearer;
    NewFamilyNumAdapter adapter;
    CustomProgressDialog progressDialog;

    /**
     * Entry count of the snapshot. hasChanges reports a change whenever the current list size
     * differs from it.
     */
    int originalCount = 0;
    /**
     * Request code for both row edits and new entries. onActivityResult ignores results that carry
     * any other code.
     */
    public static int NEW_FAMILY_NUM = 119;

    /**
     * Created with the activity, registered once in registerFilters and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new NewFamilyNumSettingReceiver(this);
    // 确认退出或更改退出对话框
    private MyDialog confirmDialog;
    private List<NewFamilyNumData> pendingNumbers = new ArrayList<>();
    private List<NewFamilyNumData> tempNumbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_familynumlists);

        // Views, the adapter and the receiver are ready before loadWearer, because the query reply
        // can arrive once the request is sent.
        initViews();
        registerFilters();
        loadWearer();
        // Added here and removed in onDestroy, so AppUtils.activityS holds this instance only
        // while it is alive.
        AppUtils.activityS.add(this);
    }

    private void registerFilters(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newfamilynumberquery");
        filter.addAction("com.teldalia.kt.newfamilynumberpush");
        filter.addAction("com.teldalia.kt.newfamilynumberset");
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
        AppUtils.activityS.remove(this);
    }

    /**
     * Takes the current wearer from LoveSdk. With no wearer, nothing is requested, no dialog is
     * shown, and the list keeps whatever the static field already holds.
     */
    private void loadWearer() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        if (wearer != null) {
            SocketManager.addNewFamilyNumbersQueryPkg(wearer.imei);
            progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal).withMessage(getString(R.string.setting));
            progressDialog.show();
        }
    }

    private void initViews() {
        setTitle(getString(R.string.set_familynum_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.setting_save));
        titleRightText.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.familynum_lists);
        adapter = new NewFamilyNumAdapter(this);

        // The footer acts as the add button: its own listener opens the editor at the next free
        // position.
        View Footer = LayoutInflater.from(this).inflate(R.layout.newfn_list_footer, null);
        Footer.setOnClickListener(new NewFamilyNumAddListener());
        listView.addFooterView(Footer);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        relationArray = getResources().getStringArray(R.array.relations_array2);
    }

    /**
     * Writes the editor's result back into the shared list. A position inside the list replaces
     * that entry, and a position equal to the size appends. Example: with 3 entries, position 1
     * removes index 1 (size 2) and inserts the new entry at 1, giving 3 again. Position 3, as sent
     * by the footer, skips the removal and appends a fourth entry. A position beyond the size
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == NEW_FAMILY_NUM) {
            int picId = data.getExtras().getInt("picId");
            int position = data.getExtras().getInt("position");
            String nameStr = data.getExtras().getString("name");
            String numStr = data.getExtras().getString("mobile");

            if (position < NewFamilyNumAdapter.mNewFamilyList.size()) {
                NewFamilyNumAdapter.mNewFamilyList.remove(position);
            }

            if (position <= NewFamilyNumAdapter.mNewFamilyList.size()) {
                NewFamilyNumAdapter.mNewFamilyList.add(position, new NewFamilyNumData(position, numStr, picId, nameStr));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any size difference counts as a change. With equal sizes, a change is a current name missing
     * from the snapshot, or a snapshot entry with the same name but another mobile or picId.
     * Example: snapshot {Mom, 111, pic 2} and current {Mom, 222, pic 2} have the same size, the
     * name is found, the mobile differs, so the result is true. Matching is by name, not by index,
     * so entries that only moved position give false.
     */
    public boolean hasChanges() {
        boolean hasChanged;
        if (NewFamilyNumAdapter.mNewFamilyList.size() > originalCount) {
            hasChanged = true;
        } else if (NewFamilyNumAdapter.mNewFamilyList.size() < originalCount) {
            hasChanged = true;
        } else {
            for (int i = 0; i < NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
                if (!containsName(NewFamilyNumAdapter.mNewFamilyList.get(i).name)) {
                    hasChanged = true;
                    return hasChanged;
                }

                // Every snapshot entry with the same name is checked. With duplicate names, a
                // mismatch against any one of them reports a change.
                for (NewFamilyNumData item : originalNumbers) {
                    if (NewFamilyNumAdapter.mNewFamilyList.get(i).name.equals(item.name) &&
                            ((!NewFamilyNumAdapter.mNewFamilyList.get(i).mobile.equals(item.mobile)) || NewFamilyNumAdapter.mNewFamilyList.get(i).picId != item.picId)) {
                        hasChanged = true;
                        return hasChanged;
                    }
                }
            }
            hasChanged = false;
        }
        return hasChanged;
    }

    /**
     * Linear scan of originalNumbers using exact, case-sensitive name equality. An empty snapshot
     * gives false.
     */
    public boolean containsName(String name) {
        boolean has = false;
        for (NewFamilyNumData item : originalNumbers) {
            if (item.name.equals(name)) {
                has = true;
                break;
            }
        }
        return has;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveFamilyNums();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            confirmExit();
        }
    }

    /**
     * Only entries with picId above 5 need a typed name, because lower picIds get their relation
     * label as a name in the adapter's getView. The first nameless entry stops the save with a
     * toast showing its 1-based row number (index 2 shows 3), and nothing is sent.
     */
    private void saveFamilyNums() {
        for (int i = 0; i < NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
            if (NewFamilyNumAdapter.mNewFamilyList.get(i).picId > 5) {
                if (NewFamilyNumAdapter.mNewFamilyList.get(i).name == null || NewFamilyNumAdapter.mNewFamilyList.get(i).name.isEmpty()) {
                    Toast.makeText(NewFamilyNumSettingActivity.this, String.format(getResources().getString(R.string.set_familynum_hint5), (i + 1)), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // With no wearer, the name check still runs, but nothing is sent and no dialog appears.
        if (wearer == null) {
            return;
        }
        // Sends the whole shared list, not a difference against the snapshot.
        SocketManager.addNewFamilyNumbersSetPkg(wearer.imei, NewFamilyNumAdapter.mNewFamilyList);

        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal).withMessage(getString(R.string.setting));
        progressDialog.show();
    }

    // 查看号码本条目
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Name and number come from the row's text views, not the list. For picId 0 to 5 the
        // editor therefore receives the displayed relation label. picId is taken from the shared
        // list at the same position.
        TextView tNum = (TextView) view.findViewById(R.id.new_familynum_item_tv_num);
        String num = "";
        if (tNum.getText() != null) {
            num = tNum.getText().toString().trim();
        }
        TextView tName = (TextView) view.findViewById(R.id.new_familynum_item_name);
        String name = "";
        if (tName.getText() != null) {
            name = tName.getText().toString().trim();
        }
        Intent intent = new Intent(this, NewFamilyNumEditingActivity.class);
        // The position travels through the editor and back to onActivityResult, which uses it to
        // replace this entry.
        intent.putExtra("position", position);
        intent.putExtra("picId", NewFamilyNumAdapter.mNewFamilyList.get(position).picId);
        intent.putExtra("name", name);
        intent.putExtra("mobile", num);
        startActivityForResult(intent, NEW_FAMILY_NUM);
    }

    /**
     * Finishes at once when hasChanges finds nothing. Otherwise shows a dialog: confirm discards
     * the edits and finishes, cancel keeps the screen open.
     */
    private void confirmExit() {
        if (hasChanges()) {
            confirmDialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title), getString(R.string.set_familynum_hint3));
            confirmDialog.setOnMyDialogListener(this);
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same check as the title button. super.onKeyDown is skipped for
        // this key, so the default back handling does not start from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfirm() {
        // The dialog may already be closed, hence the isShowing check before dismissing it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onCancel() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class FamilyNumViewHolder {
        TextView numberView;
        ImageView iconView;
        TextView indexView;
        TextView nameView;
        RelativeLayout deleteView;
    }

    /**
     * Static nested class whose list is a static field shared by every adapter and activity
     * instance. Nothing shown clears it, so entries remain after the activity finishes.
     */
    public static class NewFamilyNumAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        public static List<NewFamilyNumData> mNewFamilyList = new ArrayList<>();

        public NewFamilyNumAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<NewFamilyNumData> numbers) {
            // Stores the caller's list reference instead of a copy, so later changes to that list
            // appear in the adapter.
            mNewFamilyList = numbers;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNewFamilyList != null ? mNewFamilyList.size() : 0;
        }

        /**
         * getItem and getItemId return placeholders; the code indexes mNewFamilyList directly
         * instead.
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
            FamilyNumViewHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new FamilyNumViewHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.new_familynum_list_item, null);

                holder.numberView = (TextView) view.findViewById(R.id.new_familynum_item_tv_num);
                holder.iconView = (ImageView) view.findViewById(R.id.new_familynum_item_icon);
                holder.indexView = (TextView) view.findViewById(R.id.new_familynum_item_icon_num);
                holder.nameView = (TextView) view.findViewById(R.id.new_familynum_item_name);
                holder.deleteView = (RelativeLayout) view.findViewById(R.id.new_familynum_item_delete);
                view.setTag(holder);
            } else {
                holder = (FamilyNumViewHolder) view.getTag();
            }

            // picId indexes RelationData.newImageId directly, so it must lie within that array's
            // bounds.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), RelationData.newImageId[mNewFamilyList.get(position).picId]);
            holder.iconView.setImageDrawable(new BitmapDrawable(thumb));
            // A new delete listener is bound on every call, because a recycled row may now show a
            // different position.
            holder.deleteView.setOnClickListener(new NewFamilyNumSettingDeleteListener(this, position));
            holder.numberView.setText(mNewFamilyList.get(position).mobile);
            // Above 5, the stored custom name is shown. For 0 to 5, the relation label from
            // relationArray is shown instead.
            if (mNewFamilyList.get(position).picId > 5) {
                holder.nameView.setText(mNewFamilyList.get(position).name);
            } else {
                holder.nameView.setText(relationArray[mNewFamilyList.get(position).picId]);
                // An entry with a label but no name yet is replaced by one named with the label
                // and numbered with the displayed mobile. saveFamilyNums and hasChanges then see
                // the label as its name. Example: picId 1 with an empty name becomes an entry
                // named relationArray[1].
                if (mNewFamilyList.get(position).name == null || mNewFamilyList.get(position).name.isEmpty()) {
                    mNewFamilyList.set(position, new NewFamilyNumData(position, holder.numberView.getText().toString().trim(), mNewFamilyList.get(position).picId, holder.nameView.getText().toString().trim()));
                }
            }
            // The badge shows 1-based positions. Rows 1 to 3 get the first background and the rest
            // get the second.
            holder.indexView.setText(String.valueOf(position + 1));

            if (position < 3) {
                holder.indexView.setBackgroundResource(R.drawable.icon_newfn_num_bg1);
            } else {
                holder.indexView.setBackgroundResource(R.drawable.icon_newfn_num_bg2);
            }
            return view;
        }

    }

    /**
     * Opens the editor for a new entry at a position equal to the list size, so onActivityResult
     * appends it. The default picId is the last index of RelationData.newFNImageId. At 60 or more
     * entries it only shows a toast.
     */
    class NewFamilyNumAddListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (NewFamilyNumAdapter.mNewFamilyList.size() < 60) {
                Intent intent = new Intent(NewFamilyNumSettingActivity.this, NewFamilyNumEditingActivity.class);
                intent.putExtra("position", NewFamilyNumAdapter.mNewFamilyList.size());
                intent.putExtra("picId", RelationData.newFNImageId.length - 1);
                intent.putExtra("name", "");
                intent.putExtra("mobile", "");
                startActivityForResult(intent, NEW_FAMILY_NUM);
            } else {
                Toast.makeText(NewFamilyNumSettingActivity.this, getString(R.string.set_familynum_hint), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
