/*
 * Shows a grid of relation choices and returns the chosen index and name to the caller. loadData
 * reads the incoming photoIndex and name extras, fills the label map and per-cell background
 * colours, and stores the current index in the static photoIndex2. initViews then binds the grid
 * to imgAdapter and passes item clicks to RelationItemClickListener2, which can reach the text
 * input dialog through openHintDialog. Saving puts photoIndex and name into a RESULT_OK intent and
 * finishes the activity.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.res.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class RelationDialog2Activity extends CustomTitleBarActivity {
    /**
     * Default labels from relations_array2; saveResult falls back to these rather than to the
     * labels map.
     */
    String[] relationNames;
    /**
     * Maps each grid position to its shown label; a non-empty incoming name replaces the label at
     * selectedIndex.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, String> labels = new HashMap<Integer, String>();
    imgAdapter adapter;
    GridView gridView;
    /**
     * Background colour resource for each cell, filled only for positions 0 to 8.
     */
    SparseIntArray itemColors;

    /**
     * The photoIndex extra overwrites this, and saveResult sends it back as photoIndex.
     */
    int selectedIndex = 8; // 默认选中第9项(index=8)
    /**
     * Static, so every instance of this class shares it; isSelected reads it to leave the current
     * cell out of the check marks.
     */
    static int photoIndex2 = 0; // 当前正在展示中的photoIndex
    /**
     * If selectedName is null or empty at save time, the default label for selectedIndex is sent
     * instead.
     */
    String selectedName,initialName;
    MyDialog hintDialog;

    // 供条目点击监听调用
    static void openHintDialog(RelationDialog2Activity activity, int index) {
        // Forwards to the private instance method, so a caller needs only the activity reference
        // and the clicked index.
        activity.showHintDialog(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_dialog);
        // loadData must run before initViews, because the adapter reads labels and itemColors,
        // which loadData fills.
        loadData();
        initViews();
    }

    private void loadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("photoIndex")){
                // Expected to be a valid position, since it later indexes itemColors and
                // relationNames.
                selectedIndex = bundle.getInt("photoIndex");
            }
            if (bundle.containsKey("name")) {
                initialName = bundle.getString("name");
            }
        }

        relationNames = getResources().getStringArray(R.array.relations_array2);
        for (int i = 0; i < relationNames.length; i++) {
            labels.put(i, relationNames[i]);
        }

        // A null or empty name keeps the default label; with photoIndex 3 and name "Uncle", cell 3
        // shows "Uncle".
        if (null == initialName || "".equals(initialName)){
            //没值，取默认值
        }else {
            labels.put(selectedIndex,initialName);
        }
        
        // 选中第selectedIndex项(index)，其它均未选中
        itemColors = new SparseIntArray();
        // With selectedIndex 2, cell 2 gets color_relation_select and cells 0, 1 and 3 to 8 get
        // color_gray_line; positions past 8 read 0 from the SparseIntArray, which means no
        // background.
        for (int i = 0; i < 9; i++) {
            if (selectedIndex == i) {
                itemColors.append(i, R.color.color_relation_select);
            } else {
                itemColors.append(i, R.color.color_gray_line);
            }
        }

        // Set after the colours are built, so isSelected skips this position for every later bind.
        photoIndex2 = selectedIndex;
    }

    private void initViews() {
        this.setTitle(getString(R.string.ac_relation_dialog_title));
        ivTitleBtnLeftButton.setVisibility(View.VISIBLE);
        ivTitleBtnLeftButton.setOnClickListener(this);
        ivTitleBtnRightText.setVisibility(View.VISIBLE);
        ivTitleBtnRightText.setText(getString(R.string.setting_save));
        ivTitleBtnRightText.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.ac_relation_dialog_gridview);
        gridView.setSelector(new ColorDrawable(R.color.color_gray_line));
        adapter = new imgAdapter(this);
        gridView.setAdapter(adapter);

        // The listener receives this activity so it can call back into it, for example through
        // openHintDialog.
        gridView.setOnItemClickListener(new RelationItemClickListener2(this));
    }

    private void showHintDialog(int index) {
        // Each call makes a new dialog and replaces hintDialog; input is capped at 20 characters,
        // and RelationDialog2Listener gets this activity and the clicked index.
        hintDialog = new MyDialog(RelationDialog2Activity.this).showInputDialog(getString(R.string.ac_relation_dialog_hint2));
        hintDialog.setMaxLength(20);
        hintDialog.setOnMyDialogListener(new RelationDialog2Listener(this, index));
        hintDialog.show();
    }

    /**
     * Reads relationship as one flag character per position and returns true only when the
     * character at index is '1' and index differs from photoIndex2. For example, with "010100" and
     * photoIndex2 3, index 1 gives true, index 3 gives false and index 0 gives false. Null or
     * empty input gives false; otherwise the string must be longer than index.
     */
    static boolean isSelected(String relationship, int index) {
        if (relationship == null) {
            return false;
        }
        if (TextUtils.isEmpty(relationship)) {
            return false;
        }
        if (photoIndex2 == index) {
            return false;
        }

        String s = "" + relationship.charAt(index);
        if (s.equals("1")) {
            return true;
        }

        return false;
    }

    /**
     * Keeps the four child views of one inflated cell in its tag, so recycled cells skip
     * findViewById.
     */
    static class ViewHolder {
        TextView nameText;
        ImageView iconView;
        ImageView selectedIcon;
        RelativeLayout itemLayout;
    }

    /**
     * Draws one cell per entry in RelationData.newFNImageId; getItem and getItemId return null and
     * 0, so the grid works by position only.
     */
    public class imgAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public imgAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return RelationData.newFNImageId.length;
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
            if (null == convertView) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.relation_dialog_item, null);

                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relation_dialog_item_rl);
                holder.iconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon2);
                // Hidden at first; the check below sets visibility again on every bind.
                holder.selectedIcon.setVisibility(View.GONE);
                holder.nameText = (TextView) convertView.findViewById(R.id.relation_dialog_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colour, icon and label are reset on every bind, because a recycled view may still
            // hold another position's values.
            holder.itemLayout.setBackgroundResource(itemColors.get(position));
            holder.iconView.setBackgroundResource(RelationData.newFNImageId[position]);
            holder.nameText.setText(labels.get(position));

            // Only the first six cells can show the check icon, and only once LoveSdk holds a
            // relationResponse; every other cell is forced hidden so recycled views lose any old
            // icon.
            if (position < 6 && LoveSdk.getLoveSdk().relationResponse != null) {
                if (RelationDialog2Activity.isSelected(LoveSdk.getLoveSdk().relationResponse.relationship, position)) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    @Override
    public void onClick(View v) {
        // The right title text saves and returns a result; the left button closes without one.
        if (v.getId() == R.id.ivTitleBtnRightText) {
            saveResult();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finishActivity();
        }
    }

    private void finishActivity() {
        this.finish();
    }

    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("photoIndex", selectedIndex);
        
        // With selectedName unset and selectedIndex 8, the name sent is relationNames[8], the
        // default label, not the name passed in.
        if (selectedName != null && !"".equals(selectedName)) {
            intent.putExtra("name", selectedName);
        } else {
            selectedName = relationNames[selectedIndex];
            intent.putExtra("name", selectedName);
        }
        
        this.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result, the same as the left title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            // 不执行父类点击事件
            return false;
        }
        // 继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }
}
