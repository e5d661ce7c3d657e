/*
 * Shows the wearers linked to the account and lets the user add a device or open one wearer's
 * details. onCreate fills the list from the cached trackerData.mWearers, registers a receiver for
 * wearer query and add broadcasts, then sends a wearer query over the socket behind a progress
 * dialog. The receiver holds this activity, and refreshWearers rereads the cache, hides the hint,
 * updates the adapter and rebinds currentWearer to the fresh object with the same IMEI. The query
 * is sent again in onRestart, and onResume closes the screen when the SDK has no wearers.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.RoundBGRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ObjectManagementActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    CustomProgressDialog progressDialog;
    /**
     * Created together with the activity and holding it; registered in onCreate and unregistered
     * in onDestroy, so the two calls must stay paired.
     */
    BroadcastReceiver receiver = new ObjectManagementReceiver(this);
    private ListView objectList;
    private TextView hintView;
    private List<Wearer> wearers;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objectmanage);
        initViews();
        registerWearerReceiver();
        // The receiver is registered before the query goes out, so broadcasts sent in reply can
        // reach it.
        requestWearers();
        AppUtils.activityS.add(this);
    }

    private void registerWearerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerquery");
        filter.addAction("com.teldalia.kt.weareradd");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the screen when no wearer is left, for example after the last one was removed
        // elsewhere.
        if (LoveSdk.getLoveSdk().getWearers() == null || LoveSdk.getLoveSdk().getWearers().size() < 1){
            finish();
        }
        MobclickAgent.onPageStart("TM");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TM");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-visible dialog before the window goes away avoids leaking it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as add or details, fetches the list again.
        requestWearers();
    }

    /**
     * Sends the query package and shows a dialog that refreshWearers closes once a non-empty list
     * arrives, or onDestroy closes at the latest.
     */
    private void requestWearers() {
        SocketManager.addWearerQueryPkg();
        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal)
                .withMessage(getString(R.string.adding_child));
        progressDialog.show();
    }

    private void initViews() {
        setTitle(getString(R.string.objmanage_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        setRightImageButton(this);
        // The right title button serves as the add-device button.
        titleRightButton.setImageResource(R.drawable.btn_shebei__tianjia_n);

        objectList = (ListView) findViewById(R.id.object_list);
        hintView = (TextView) findViewById(R.id.object_hint);

        objectList.setOnItemClickListener(this);
        adapter = new WearerAdapter(this);
        objectList.setAdapter(adapter);

        // 刷新数据
        wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
        // The cached list is shown at once; when it is empty, the adapter keeps its own empty
        // list.
        if (wearers != null && wearers.size() > 0) {
            adapter.setWearers(wearers);
        }
    }

    /**
     * Does nothing for a null or empty list, so the progress dialog stays visible in that case.
     */
    final void refreshWearers() {

        wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
        if (wearers != null && wearers.size() > 0) {
            // isFinishing guards against dismissing a dialog on an activity that is being torn
            // down.
            if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            hintView.setVisibility(View.GONE);
            objectList.setVisibility(View.VISIBLE);
            adapter.setWearers(wearers);
            // Replaces currentWearer with the newly loaded object that has the same IMEI, so other
            // screens see the updated data; currentWearer must not be null here.
            for (Wearer wearer : wearers) {
                if (wearer.imei.equals(LoveSdk.getLoveSdk().currentWearer.imei)) {
                    LoveSdk.getLoveSdk().currentWearer = wearer;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finish();
        } else if (v.getId() == R.id.ivTitleBtnRightButton) {
            startAddActivity();
        }
    }

    private void startAddActivity() {
        intent = new Intent(this, ScanCodeAddActivity.class);
        // CLEAR_TOP reuses an existing ScanCodeAddActivity in the task and drops any activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到管理对象界面
        intent = new Intent(this, ChildMessageActivity.class);
        // Only the row position is passed, not the wearer object.
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Row adapter over the wearer list; getItem returns null and getItemId returns 0, so rows are
     * identified by position only.
     */
    class WearerAdapter extends BaseAdapter {

        private List<Wearer> wearers = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public WearerAdapter(Context context) {
            this.context = context;
        }

        public void setWearers(List<Wearer> wearers) {
            // Stores the caller's list reference itself, so the rows reflect that list.
            this.wearers = wearers;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return wearers.size();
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
            ViewHolder holder = new ViewHolder();
            if (convertView == null){
                inflater = LayoutInflater.from(context);
                // Inflated with no parent, so root layout parameters from the XML are not applied.
                convertView = inflater.inflate(R.layout.object_item,null);
                holder.nameView = (TextView) convertView.findViewById(R.id.object_item_name);
                holder.photoView = (RoundBGRelativeLayout) convertView.findViewById(R.id.object_item_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(wearers.get(position).getWearerName());
            Bitmap bitmap = null;
            // Any exception while looking up the head image is treated as having no image.
            try {
                bitmap = LoveSdk.mHeadImgMap.get(wearers.get(position).getWearerId());
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                holder.photoView.setBGBitmap(bitmap);
            } else {
                // Default avatar when no bitmap is cached for this wearer id.
                holder.photoView.setBGResource(R.drawable.picture_photo);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameView;
        RoundBGRelativeLayout photoView;
    }

    WearerAdapter adapter;

}
