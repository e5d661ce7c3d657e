/*
 * Edits the family-number list of the current wearer and saves it to the device. On start it sends
 * a query for the wearer and shows a progress dialog. NewFamilyNumAdapter displays the rows it
 * receives through setData. A footer row adds entries and a tap edits a non-friend row; both go
 * through AddContactsActivity with request code NEW_FAMILY_NUM, after which onActivityResult
 * reloads the whole list from LoveSdk's newFamilyNumbers map for the wearer's imei. Rows with
 * source 3 are renamed in an input dialog instead and are left out of the number list on save.
 * Save may also send the friend deletions queued in deletedFriendIds, and leaving with changes
 * asks for confirmation first.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.teldalia.kt.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingCTTSActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyDialog.OnMyDialogListener {
    private ListView familyNumList;
    NewFamilyNumAdapter adapter;
    private static String[] relationArray;
    Wearer wearer;
    /**
     * Rows from the last onActivityResult, read by onItemClick and containsName. The adapter keeps
     * its own separate copy, filled by setData.
     */
    List<NewFamilyNumData> familyNums = new ArrayList<NewFamilyNumData>();
    /**
     * Used in save only for its size: the number list is sent when the count of rows other than
     * source 3 differs from it.
     */
    List<NewFamilyNumData> originalFamilyNums = new ArrayList<NewFamilyNumData>();
    /**
     * hasChanges compares the adapter's row count against this value.
     */
    int count = 0;
    /**
     * Ids waiting for removal; save sends all of them in one delete request when the list is
     * non-empty.
     */
    List<String> deletedFriendIds = new ArrayList<>();
    CustomProgressDialog progressDialog;
    private MyDialog dialog;
    BroadcastReceiver receiver = new FamilyNumberReceiver(SettingCTTSActivity.this);
    /**
     * Single request code for both adding and editing a contact, checked in onActivityResult.
     */
    public static final int NEW_FAMILY_NUM = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_familynumlists);
        initViews();
        // registerActions runs before loadWearer, so the receiver is already registered when the
        // query request is sent.
        registerActions();
        loadWearer();
        AppUtils.activityS.add(this);
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.newfamilynumberquery");
        filter.addAction("com.teldalia.kt.newfamilynumberpush");
        filter.addAction("com.teldalia.kt.newfamilynumberset");
        filter.addAction("com.teldalia.kt.trackerblufriendsupdate");
        filter.addAction("com.teldalia.kt.trackerblufriendsdel");
        filter.addAction("com.teldalia.kt.trackerblufriendspush");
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

    private void loadWearer() {
        // Reads currentWearer directly; when it is null, no query is sent and no dialog is shown.
        wearer = LoveSdk.getLoveSdk().currentWearer;

        if (wearer != null) {
            SocketManager.addCTTSQueryPkg(wearer.imei);
            progressDialog = new CustomProgressDialog(SettingCTTSActivity.this)
                    .withIcon(R.drawable.refresh_normal)
                    .withMessage(getString(R.string.setting));
            progressDialog.show();
        }
    }

    private void initViews() {
        setTitle(getString(R.string.set_familynum_ctts));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        t.setVisibility(View.VISIBLE);
        t.setText(getString(R.string.setting_save));
        t.setOnClickListener(this);

        familyNumList = (ListView) findViewById(R.id.familynum_lists);
        adapter = new NewFamilyNumAdapter(this);

        // The footer is added before setAdapter, as older ListView versions require. It handles
        // its own clicks and opens the add screen.
        View familyNumFooter = LayoutInflater.from(this).inflate(R.layout.newfn_list_footer, null);
        familyNumFooter.setOnClickListener(new AddFamilyNumClickListener());
        familyNumList.addFooterView(familyNumFooter);
        familyNumList.setAdapter(adapter);
        familyNumList.setOnItemClickListener(this);

        relationArray = getResources().getStringArray(R.array.relations_array2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Adding and editing both return here. The whole list is replaced from the shared map
        // rather than patched, and the adapter then copies it.
        if (resultCode == RESULT_OK && requestCode == NEW_FAMILY_NUM) {
            familyNums = LoveSdk.getLoveSdk().newFamilyNumbers.get(wearer.imei);
            adapter.setData(familyNums);
        }
    }

    public boolean hasChanges() {
        // A change is detected only by a size difference. For example, with count at 3 and three
        // rows, renaming one row is not seen as a change, while adding a fourth row is.
        if (adapter.familyNums != null && adapter.familyNums.size() != count) {
            return true;
        }

        return false;
    }

    /**
     * Case-sensitive match on the name of each entry in the activity's familyNums, not the
     * adapter's copy.
     */
    public boolean containsName(String name) {
        for (NewFamilyNumData data : familyNums) {
            if (data.name.equals(name))
                return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            save();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            confirmExit();
        }
    }

    private void save() {
        if (adapter.familyNums == null) return;

        // Every row must have a name. The first nameless row stops the save with a toast naming
        // its 1-based position; for example, the third row gives 3.
        for (int i = 0; i < adapter.familyNums.size(); i++) {
            NewFamilyNumData data = adapter.familyNums.get(i);

            if (TextUtils.isEmpty(data.name)) {
                Toast.makeText(this, String.format(getResources().
                        getString(R.string.set_familynum_hint5), i + 1), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        boolean needSubmit = false;

        List<NewFamilyNumData> tmp = new ArrayList<>();

        // entries of source 3 are not sent with the number list
        for (NewFamilyNumData newFamilyNumData : adapter.familyNums) {
            if (newFamilyNumData.source != 3) {
                tmp.add(newFamilyNumData);
            }
        }

        // Only a size change triggers the set request. Example: 4 original entries and 5 rows, one
        // of them with source 3, leave 4 entries in tmp, so no list request is sent.
        if (originalFamilyNums.size() != tmp.size()) {

            SocketManager.addCTTSSetPkg(wearer.imei, tmp);
            needSubmit = true;
        }

        // Deletions are sent independently of the list request, so either one alone is enough to
        // show the dialog.
        if (deleteFriends()) {
            needSubmit = true;
        }

        // The progress dialog appears only when at least one request went out; otherwise save
        // returns without any feedback.
        if (needSubmit) {
            progressDialog = new CustomProgressDialog(SettingCTTSActivity.this)
                    .withIcon(R.drawable.refresh_normal)
                    .withMessage(getString(R.string.setting));
            progressDialog.show();
        }
    }

    class AddFamilyNumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The list is capped at 60 rows. At 60 or more a toast is shown and the add screen is
            // not opened.
            if (adapter.familyNums != null && adapter.familyNums.size() >= 60) {
                Toast.makeText(SettingCTTSActivity.this,
                        getString(R.string.set_familynum_hint), Toast.LENGTH_SHORT).

                        show();
                return;
            } else {
                // No position extra is passed here. onItemClick passes one when it opens an
                // existing row for editing.
                Intent intent = new Intent(SettingCTTSActivity.this, AddContactsActivity.class);
                startActivityForResult(intent, NEW_FAMILY_NUM);
            }
        }
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView numberText;
        TextView nameText;
        ImageView avatarImage;
        ImageView typeImage;
        TextView indexText;
        RelativeLayout deleteButton;
    }

    /**
     * Binds each row from its own list, which setData replaces wholesale; getCount reports that
     * list's size, or 0 when it is null or empty.
     */
    public class NewFamilyNumAdapter extends BaseAdapter {
        final SettingCTTSActivity activity = SettingCTTSActivity.this; // for the extracted listeners
        public List<NewFamilyNumData> familyNums = new ArrayList<NewFamilyNumData>();
        private LayoutInflater inflater;
        private Context context;
        private DisplayImageOptions imageOptions;

        public NewFamilyNumAdapter(Context context) {
            super();
            this.context = context;

            // A missing, empty or failing avatar URL shows icon_new_fn0. Loaded images are cached
            // in memory and on disk, and EXIF orientation is applied.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_new_fn0)
                    .showImageForEmptyUri(R.drawable.icon_new_fn0)
                    .showImageOnFail(R.drawable.icon_new_fn0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        /**
         * Copies the given entries into the adapter's own list instead of keeping the caller's
         * list, then redraws.
         */
        public void setData(List<NewFamilyNumData> data) {
            this.familyNums.clear();
            this.familyNums.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (familyNums != null && familyNums.size() > 0)
                return familyNums.size();

            return 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;

            // A new row is inflated only when no view is offered for reuse; otherwise the holder
            // stored in that view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.new_familynum_list_item, null);

                holder.numberText = (TextView) view.findViewById(R.id.new_familynum_item_tv_num);
                holder.avatarImage = (ImageView) view.findViewById(R.id.new_familynum_item_icon);
                holder.indexText = (TextView) view.findViewById(R.id.new_familynum_item_icon_num);
                holder.nameText = (TextView) view.findViewById(R.id.new_familynum_item_name);
                holder.deleteButton = (RelativeLayout) view.findViewById(R.id.new_familynum_item_delete);
                holder.typeImage = (ImageView) view.findViewById(R.id.new_familynum_item_type);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            NewFamilyNumData data = familyNums.get(position);

            if (data != null) {
                // An entry with no avatar URL but with a picId uses the built-in image at that
                // index of RelationData.cttsImageId. Any other entry loads Utils.URL_PIC_DOWNLOAD
                // followed by its avatar.
                if (TextUtils.isEmpty(data.avatar) && data.picId != -1) {
                    // bitmap
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), RelationData.cttsImageId[familyNums.get(position).picId]);
                    Drawable drawable = new BitmapDrawable(bmp);
                    holder.avatarImage.setImageDrawable(drawable);
                } else {
                    // Load picture
                    ImageLoader.getInstance().displayImage(Utils.URL_PIC_DOWNLOAD+ familyNums.get(position).avatar, holder.avatarImage, imageOptions);
                }
            }

            // A fresh listener carrying the current position is set on every bind, so a recycled
            // row never acts on the position it showed before.
            holder.deleteButton.setOnClickListener(new FamilyNumberRemoveClickListener(this, position));

            //set phone number
            String text = familyNums.get(position).mobile;

            // A non-empty familyMobile is appended after the mobile with the short-number label.
            // For example, mobile 123 with familyMobile 45 shows as 123/<label>:45.
            if (!TextUtils.isEmpty(familyNums.get(position).familyMobile)) {
                text = text + "/" + context.getString(R.string.set_familynum_new_short_num) + ":" + familyNums.get(position).familyMobile;
            }

            holder.numberText.setText(text);
            holder.nameText.setText(familyNums.get(position).name);

            //set index label
            holder.indexText.setText(String.valueOf(position + 1));

            // The label shows position + 1, so rows numbered 1 to 3 get the first background and
            // all later rows get the second.
            if (position < 3)
                holder.indexText.setBackgroundResource(R.drawable.icon_newfn_num_bg1);
            else
                holder.indexText.setBackgroundResource(R.drawable.icon_newfn_num_bg2);

            holder.typeImage.setVisibility(View.VISIBLE);

            // Source 1 shows the app icon, 2 the phone icon and 3 the friend icon.
            if (data.source == 1) {
                holder.typeImage.setImageResource(R.drawable.new_fn_type_app);
            } else if (data.source == 2) {
                holder.typeImage.setImageResource(R.drawable.new_fn_type_phone);
            } else if (data.source == 3) {
                holder.typeImage.setImageResource(R.drawable.new_fn_type_friend);
            }

            return view;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are looked up in the activity's familyNums list, and positions at or beyond its
        // size are ignored.
        if (familyNums != null && familyNums.size() > position) {
            // Source-3 entries are only renamed in place through an input dialog. Other entries
            // open AddContactsActivity with their position so that row can be edited.
            if (familyNums.get(position).source == 3) {
                showEditDialog(familyNums.get(position));
            } else {
                Intent intent = new Intent(SettingCTTSActivity.this, AddContactsActivity.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, NEW_FAMILY_NUM);
            }
        }
    }

    private void confirmExit() {
        // With changes, a confirm dialog is shown with this activity as its listener: onConfirm
        // finishes and onCancel only closes the dialog. Without changes the activity finishes at
        // once.
        if (hasChanges()) {
            dialog = new MyDialog(SettingCTTSActivity.this).showMessageDialog(
                    getString(R.string.dialog_title), getString(R.string.set_familynum_hint3));
            dialog.setOnMyDialogListener(SettingCTTSActivity.this);
            dialog.show();
        } else {
            SettingCTTSActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit and is not passed to the superclass's onKeyDown, so
        // unsaved changes still trigger the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfirm() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showEditDialog(final NewFamilyNumData data) {
        // A local variable that shadows the field, so onConfirm and onCancel never dismiss this
        // dialog. FriendNameDialogListener is given it instead.
        MyDialog dialog = new MyDialog(this).showInputDialog(getString(R.string.friends_blu_hint));
        // Names are limited to 20 characters. An existing name is prefilled; otherwise a hint is
        // shown.
        dialog.setMaxLength(20);

        if (!TextUtils.isEmpty(data.name)) {
            dialog.setInputText(data.name);
        } else {
            dialog.setHint(getString(R.string.friends_blu_name_hint2));
        }

        dialog.setOnMyDialogListener(new FriendNameDialogListener(SettingCTTSActivity.this, dialog, data));
        dialog.show();
    }

    /**
     * Sends one delete request with all queued ids and returns true, so save shows the progress
     * dialog. A null or empty list sends nothing and returns false.
     */
    private boolean deleteFriends() {
        if (deletedFriendIds != null && deletedFriendIds.size() > 0) {
            SocketManager.addDelTrackerBluFriendsPkg(wearer.imei, deletedFriendIds);
            return true;
        }

        return false;
    }
}
