/*
 * Routes the home screen's broadcasts by action to updates of HomeFragment and the shared LoveSdk
 * state. On connect it restores the login type and refreshes the title. Wearer query results
 * reselect the current wearer by IMEI and rebuild the device pages, and several push actions
 * redraw the current wearer's grid. Ad actions refresh the ad adapter from the app-wide list or
 * toggle the ad layout, and story status is saved to preferences. The
 * "com.teldalia.get.temp.device" action and unmatched actions are ignored.
 */
package com.teldalia.kt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.TempUtils;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeBroadcastReceiver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    //功能分支集合 BroadcastReceiver 实现逻辑
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.connect".equals(action)) {
            String stringSharedPreferences = Utils.getStringSharedPreferences(this.fragment.getActivity(), "source", SocketManager.loginMethod);
            // An empty stored "source" value falls back to login type 1; any other value must be
            // numeric, or parseInt throws.
            LoveAroundApp.setLoginType(Integer.parseInt(TextUtils.isEmpty(stringSharedPreferences) ? "1" : stringSharedPreferences));
            TempUtils.initTempData();
            Log.e("splash", "sucess" + LoveSdk.getLoveSdk().getUuid());
            this.fragment.refreshRightTitle();
        } else if (action.equals("com.teldalia.kt.wearerupdate")) {
            // A wearer query is queued only for a successful update (status "0"), and only while
            // this fragment's own activity is the top activity.
            if ("0".equals(intent.getStringExtra("status")) && ActivityTaskUtil.isTopActivity(this.fragment.getActivity(), this.fragment.getActivity().getClass().getName())) {
                SocketManager.addWearerQueryPkg();
            }
        } else if (action.equals("com.teldalia.kt.wearerquery")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // This needs a current wearer and a non-empty wearer list. The wearer whose IMEI
                // equals the fragment's currentImei becomes current. If several match, the last
                // one wins; if none match, the current wearer is kept.
                if (!(LoveSdk.getLoveSdk().trackerData == null || LoveSdk.getLoveSdk().currentWearer == null || LoveSdk.getLoveSdk().trackerData.mWearers == null || LoveSdk.getLoveSdk().trackerData.mWearers.size() <= 0)) {
                    for (int i = 0; i < LoveSdk.getLoveSdk().getWearers().size(); i++) {
                        if (this.fragment.currentImei != null && this.fragment.currentImei.equals(LoveSdk.getLoveSdk().getWearers().get(i).imei)) {
                            LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(i);
                        }
                    }
                }
            }
            // These refreshes run for every query result, successful or not.
            this.fragment.refreshDevicePages();
            this.fragment.checkBluetoothFeature();
        } else if (!action.equals("com.teldalia.get.temp.device")) {


            if (action.equals("com.teldalia.kt.advget")) {//广告页
                if (this.fragment.advAdapter != null) {
                    List<AdvMessage> list = LoveAroundApp.mAdvList;
                    // The adapter gets a fresh copy of the app-wide ad list rather than the shared
                    // list itself.
                    this.fragment.advAdapter.setItems(new ArrayList<AdvMessage>(list));
                }


            } else if (!action.equals("com.teldalia.kt.trackerldpush") && !action.equals("com.teldalia.kt.alertareaget")) {
                if (action.equals("com.teldalia.kt.wearerparaset")) {
                    if (this.fragment.getActivity() == null) {
                        return;
                    }
                    // The grid is refreshed only when MainActivity is on top, the status is "0"
                    // and the message contains "bdjc" in any letter case.
                    if (ActivityTaskUtil.isTopActivity(this.fragment.getActivity(), "com.teldalia.kt.activity.MainActivity") && "0".equals(intent.getStringExtra("status"))) {
                        String msg = intent.getStringExtra("msg");
                        if (!TextUtils.isEmpty(msg) && msg.toLowerCase().indexOf("bdjc") != -1) {
                            // Refreshes the grid only when a current wearer and a grid adapter for
                            // it both exist.
                            if (!(LoveSdk.getLoveSdk().currentWearer == null || this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()) == null)) {
                                this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()).notifyDataSetChanged();
                            }
                        }
                    }
                } else if (action.equals("com.teldalia.kt.audiomsgpush")) {
                    // Audio message pushes redraw the current wearer's grid, looked up by wearer
                    // ID, when such a grid exists.
                    if (!(LoveSdk.getLoveSdk().getCurrentWearer() == null || this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()) == null)) {
                        this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()).notifyDataSetChanged();
                    }
                } else if (action.equals("com.teldalia.kt.hideadvview")) { //设置广告页隐藏
                    if (this.fragment.advLayout != null) {
                        this.fragment.advLayout.setVisibility(View.GONE);
                    }
                } else if (action.equals("com.teldalia.kt.showadvview")) { //是否显示广告页
                    if (this.fragment.advLayout != null) {
                        this.fragment.advLayout.setVisibility(View.VISIBLE);
                    }
                } else if (action.equals("com.teldalia.kt.trackerwishes")) {
                    if (!(LoveSdk.getLoveSdk().getCurrentWearer() == null || this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()) == null)) {
                        this.fragment.gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()).notifyDataSetChanged();
                    }
                } else if (action.equals("com.teldalia.kt.storystatus")) {
                    String storyStatus = intent.getStringExtra("status");
                    String storyMessage = intent.getStringExtra("msg");
                    // Status and message are stored together under two preference keys, paired by
                    // array position.
                    Utils.setSharedPreferencesAll(this.fragment.getActivity(), new String[]{storyStatus, storyMessage}, new String[]{"key_story_status", "key_story_massage"}, 0);
                }
            } else {
                // Reached only for the trackerldpush and alertareaget actions, which both just
                // refresh the current grid.
                this.fragment.refreshCurrentGrid();
            }
        }
    }
}
