package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits one family number entry and returns name, mobile, position and picId to the caller through
 * setResult. Nothing is saved here.
 */
public class NewFamilyNumEditing2Activity extends CustomTitleBarActivity implements View.OnClickListener, MyDialog.OnMyDialogListener {

    private EditText numEdit;
    String name;
    private String mobile;
    /**
     * Default relation picture index when no "picId" extra is given. itemColors covers indices 0
     * to 8.
     */
    int picId = 8;
    int position;
    private String originalName;
    private String originalMobile;
    private int originalPicId;
    private MyDialog dialog;
    EditText nameEdit;
    SparseIntArray itemColors;
    GridView gridView;
    imgAdapter adapter;
    /**
     * Caret cap for a custom name: the cursor is placed at min(trimmed length, 4). For example,
     * "Grandpa" puts it at 4.
     */
    static int nameL = 4;
    String[] relationNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_familynumlists);
        initViews();
        initData();
        AppUtils.activityS.add(this);
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FNE"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FNE");
        MobclickAgent.onPause(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("picId")) {
                picId = bundle.getInt("picId");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile");
            }
        }
        // Snapshot for hasChanges. These stay null when the extras are absent, and hasChanges
        // then treats them as empty.
        originalPicId = picId;
        originalName = name;
        originalMobile = mobile;
        relationNames = getResources().getStringArray(R.array.relations_array2);
        if (name != null) {
            // Indices 0 to 5 are fixed relations. Their name comes from relations_array2 and
            // cannot be edited. Higher indices allow a free-text name.
            if (picId < 6) {
                nameEdit.setText(relationNames[picId]);
                nameEdit.setTextColor(getResources().getColor(R.color.color_gray_text));
                nameEdit.setEnabled(false);
            } else {
                nameEdit.setText(name);
                nameEdit.setSelection(name.trim().length() > nameL ? nameL : name.trim().length());
                nameEdit.setTextColor(getResources().getColor(R.color.color_blackgray_text));
                nameEdit.setEnabled(true);
            }
        }
        if (mobile != null) {
            numEdit.setText(mobile);
            numEdit.setSelection(mobile.trim().length());
        }
        // Background per grid cell, indexed by position. The chosen picId is highlighted and the
        // others are grey. The click listener is expected to keep this in step with picId.
        itemColors = new SparseIntArray();
        for (int i = 0; i < 9; i++) {
            if (picId == i) {
                itemColors.append(i, R.color.color_relation_select);// 选中的背景色
            } else {
                itemColors.append(i, R.color.color_gray_line);// 未选中的背景色
            }
        }
    }

    private void initViews() {
        setTitle(this.getString(R.string.set_familynum_title));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);

        t.setVisibility(View.VISIBLE);
        t.setText(this.getString(R.string.btn_ok));
        t.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.ed_new_fn_edit_name);
        // The return value is discarded.
        Utils.getIntSharedPreferences(this, "key_maptype", 0, SocketManager.loginMethod);
        nameEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(20)
        });
        numEdit = (EditText) findViewById(R.id.ed_new_fn_edit_num);
        gridView = (GridView) findViewById(R.id.new_fn_edit_gridview);
        gridView.setSelector(new ColorDrawable(R.color.color_gray_line));
        adapter = new imgAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new NewFamilyNumEditing2ItemClickListener(this));
        nameEdit.addTextChangedListener(new NewFamilyNumEditing2TextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveFamilyNumber();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            confirmExit();
        }
    }

    private void saveFamilyNumber() {
        name = nameEdit.getText().toString().trim();
        mobile = numEdit.getText().toString().trim();
        // Checks run in order: empty name, name format, empty mobile, mobile shorter than 2,
        // duplicate name, duplicate mobile. Only the first failure is shown.
        if ((name == "" || name.length() <= 0)) {
            Toast.makeText(this, getString(R.string.set_familynum_new_name_hint), Toast.LENGTH_SHORT).show();
        } else if (!RegExp.StringEditRegExp(name.trim())) {
            Toast.makeText(this, this.getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
        } else if ((mobile == "" || mobile.length() <= 0)) {
            Toast.makeText(this, getString(R.string.set_familynum_new_num_hint), Toast.LENGTH_SHORT).show();
        } else if ((mobile.length() < 2)) {
            Toast.makeText(this, getString(R.string.set_familynum_new_num_hint), Toast.LENGTH_SHORT).show();
        } else if (isNameTaken(name)) {
            Toast.makeText(this, getString(R.string.set_familynum_new_name_hint2), Toast.LENGTH_SHORT).show();
        } else if (isMobileTaken(mobile)) {
            Toast.makeText(this, getString(R.string.set_familynum_new_num_hint2), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("mobile", mobile);
            intent.putExtra("position", position);
            intent.putExtra("picId", picId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Compares against every entry in the shared list except this entry's own position, so keeping
     * an unchanged name is allowed. A new entry passes a position that is not in the list.
     */
    boolean isNameTaken(String name) {
        for (int i = 0; i < NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
            if (NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList.get(i).name.equals(name) && position != i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isNameTaken, applied to the mobile field.
     */
    private boolean isMobileTaken(String mobile) {
        for (int i = 0; i < NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
            if (NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList.get(i).mobile.equals(mobile) && position != i) {
                return true;
            }
        }
        return false;
    }

    private void confirmExit() {
        if (hasChanges()) {
            dialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title), getString(R.string.set_familynum_hint4));
            dialog.setOnMyDialogListener(this);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Also overwrites name and mobile with the trimmed field text as a side effect. A change of
     * picture alone also counts as a change.
     */
    private boolean hasChanges() {
        name = nameEdit.getText().toString().trim();
        mobile = numEdit.getText().toString().trim();
        if (originalName == null ? name.length() > 0 : !originalName.equals(name)) {
            return true;
        }
        if (originalMobile == null ? mobile.length() > 0 : !originalMobile.equals(mobile)) {
            return true;
        }
        if (originalPicId != picId) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // BACK goes through the same unsaved-changes prompt as the title bar button.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming the discard prompt closes the screen without setting a result.
     */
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

    public class imgAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public imgAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The item count comes from newImageId, while getView indexes newFNImageId and
            // itemColors. All three must have at least this many entries.
            return RelationData.newImageId.length;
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.relation_dialog_item, null);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relation_dialog_item_rl);
                holder.iconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon);
                holder.icon2View = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon2);
                holder.icon2View.setVisibility(View.GONE);
                holder.nameText = (TextView) convertView.findViewById(R.id.relation_dialog_item_name);
                holder.nameText.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind because convertView is recycled and may still
            // carry another cell's state.
            holder.itemLayout.setBackgroundResource(itemColors.get(position));
            holder.iconView.setBackgroundResource(RelationData.newFNImageId[position]);
            // Marks a fixed relation (index 0 to 5) whose name another entry already uses.
            // icon2View is reset for every other cell, which matters for recycled views.
            if (position < 6 && isNameTaken(relationNames[position])) {
                holder.icon2View.setVisibility(View.VISIBLE);
            } else {
                holder.icon2View.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        RelativeLayout itemLayout;
        ImageView iconView;
        ImageView icon2View;
        TextView nameText;
    }
}
