/*
 * Shows a grid of thirteen watch functions and lets the user choose which appear as shortcuts for
 * the current wearer. Three parallel arrays drive the grid. functionTitles and functionIcons give
 * each cell's text and picture. functionEnabled holds one flag per position and is first filled
 * from Utils.getFunctionList for the wearer's name. FunctionAdapter draws the flags as check
 * marks, and ShortcutItemClickListener receives both the activity and the adapter to handle taps.
 * Each onPause writes the flags back through saveShortcuts, so changes persist whenever the page
 * leaves the foreground.
 */
package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * Shortcut settings
 */
public class ShortcutSetActivity extends CustomTitleBarActivity {

    private GridView functionGrid;
    /**
     * Titles by grid position. Indexes must line up with functionIcons and functionEnabled, and
     * isFunctionSupported matches items by the resolved title text.
     */
    private int[] functionTitles = new int[]{R.string.function_loc, R.string.function_call, R.string.function_monitor,
            R.string.setting_bluetooth, R.string.function_record, R.string.getmore_history,
            R.string.function_game, R.string.function_collision, R.string.setting_lose,
            R.string.setting_positionto, R.string.locationalert_title, R.string.setting_area, R.string.getmore_step};

    /**
     * getCount uses this array's length of 13, so adding a function means extending all three
     * arrays in the same order.
     */
    private int[] functionIcons = new int[]{
            R.drawable.btn_function_loc_n,
            R.drawable.btn_function_call_n,
            R.drawable.btn_function_monitor_n,
            R.drawable.btn_function_ble_p,
            R.drawable.btn_function_record_n,
            R.drawable.btn_function_history_n,
            R.drawable.btn_function_game_n,
            R.drawable.btn_function_collision_n,
            R.drawable.btn_function_drop_on,
            R.drawable.btn_function_arrival_n,
            R.drawable.btn_function_loctionalert_on,
            R.drawable.btn_function_railings_on,
            R.drawable.btn_function_sport_n
    };
    // 0: not a shortcut, non-zero: shortcut; same order as functionIcons
    int[] functionEnabled = new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);
        // Flags are loaded before the adapter is created, so the first draw already shows the
        // stored choices.
        loadFunctionList();
        initViews();
        AppUtils.activityS.add(ShortcutSetActivity.this);
    }

    private void loadFunctionList() {
        // Replaces the default flags with the stored list for the wearer's name. The grid still
        // indexes it up to functionIcons.length.
        functionEnabled = Utils.getFunctionList(ShortcutSetActivity.this, LoveSdk.getLoveSdk().currentWearer.getWearerName());
    }

    private void initViews() {
        setTitle(R.string.getmore_shortcut);
        u.setOnClickListener(new ShortcutCloseClickListener(this));
        functionGrid = (GridView) findViewById(R.id.gridview);
        FunctionAdapter adapter = new FunctionAdapter(this);
        functionGrid.setAdapter(adapter);
        functionGrid.setOnItemClickListener(new ShortcutItemClickListener(this, adapter));
    }

    /**
     * 判断手表是否支持当前功能
     */
    boolean isFunctionSupported(int position) {
        // Resolves the title at the position and checks a feature code with the current wearer.
        // Game and step use 102, record uses 101, and the positionto and location alert items use
        // 103. Every other title returns true.
        String title = getString(functionTitles[position]);
        if (title.equals(getString(R.string.function_game))) {
            if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(102)) {
                return false;
            }
        } else if (title.equals(getString(R.string.function_record))) {
            if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(101)) {
                return false;
            }
        } else if (title.equals(getString(R.string.setting_positionto))) {
            if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                return false;
            }
        } else if (title.equals(getString(R.string.locationalert_title))) {
            if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                return false;
            }
        } else if (title.equals(getString(R.string.getmore_step))) {
            if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(102)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存快捷设置
     */
    private void saveShortcuts() {
        // Compares before writing, because after the write the stored and in-memory lists would be
        // equal. loggedOut becomes true only when the flags differ from what is stored.
        LoveSdk.getLoveSdk().loggedOut = !Arrays.equals(functionEnabled, Utils.getFunctionList(ShortcutSetActivity.this,
                LoveSdk.getLoveSdk().currentWearer.getWearerName()));
        // Serializes the flags with a trailing comma: {1,0,1} becomes "1,0,1,".
        StringBuffer sb = new StringBuffer();
        for (int flag : functionEnabled) {
            sb.append(flag).append(",");
        }
        // Stored under key_shortcut_ plus the wearer name, so each wearer keeps its own list.
        Utils.setSharedPreferencesAll(ShortcutSetActivity.this, sb.toString(), "key_shortcut_" + LoveSdk.getLoveSdk().currentWearer.getWearerName(), SocketManager.loginMethod);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Q");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving in onPause persists choices every time the page is left or covered.
        saveShortcuts();
        MobclickAgent.onPageEnd("Q");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.activityS.remove(ShortcutSetActivity.this);
    }

    /**
     * function adapter
     */
    class FunctionAdapter extends BaseAdapter {
        /**
         * Draws one cell per function from the activity's arrays, reading functionEnabled at draw
         * time.
         */
        private LayoutInflater mInflater;

        public FunctionAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The cell count comes from functionIcons, not from the loaded flags.
            return functionIcons.length;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself as the item.
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FunctionViewHolder holder;
            // View-holder reuse: a recycled cell keeps its holder in the tag, and only its
            // contents are reset.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.shortcut_item, null);
                holder = new FunctionViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.iconView = (ImageView) convertView.findViewById(R.id.image);
                holder.genderView = (ImageView) convertView.findViewById(R.id.gender);
                convertView.setTag(holder);
            } else {
                holder = (FunctionViewHolder) convertView.getTag();
            }
            holder.titleView.setText(functionTitles[position]);
            holder.iconView.setImageResource(functionIcons[position]);
            // A zero flag hides the mark and any non-zero flag shows it checked. Each branch sets
            // both image and visibility, so a recycled cell never keeps stale state.
            if (functionEnabled[position] == 0) {
                holder.genderView.setVisibility(View.GONE);
                holder.genderView.setImageResource(R.drawable.btn_unchecked);
            } else {
                holder.genderView.setImageResource(R.drawable.btn_checked);
                holder.genderView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class FunctionViewHolder {
            public TextView titleView;
            public ImageView iconView;
            public ImageView genderView;
        }
    }

}
