/*
 * Edits the current wearer's collision alarm, which has an on/off switch and a level from 1 to 4.
 * loadParas copies the stored "cillSwh" and "cillLevel" parameters into crashOnOrOff and
 * crashLevel, then draws both. Dragging the SeekBar maps its progress into crashLevel; releasing
 * it snaps the bar to that level's fixed position. Toggling changes local state only. Save sends
 * either an enable command followed by a level command, or a single disable command, and then
 * shows a progress dialog. A receiver listens for wearer-parameter set, query and push broadcasts.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingCrashActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * 碰撞报警开关
     **/
    private ImageView crashOnOffImage;

    /** 当前佩戴者 **/
    Wearer wearer;

    /** 设置碰撞报警报警等级 **/
    SeekBar levelSeekbar;
    /**
     * Text label that onProgressChanged moves horizontally so it stays centred over the SeekBar
     * thumb.
     */
    TextView levelTextView;

    /** 碰撞报警等级设置区域 **/
    private LinearLayout detailLayout;

    /** 等级刻度 **/
    String crashLevel = "1";

    /** 碰撞报警开关打开/关闭 false为默认值关闭 **/
    boolean crashOnOrOff = false;
    /**
     * Holds a level from "1" to "4". Both updateLevelView and sendCrashSettings pass it to
     * Integer.parseInt, so a non-numeric stored value throws NumberFormatException there.
     */
    private boolean isSetingAgain = false;
    private WearerPara selectedWearerPara;
    List<WearerPara> myParas = new ArrayList<WearerPara>();
    private List<WearerPara> myParasTemp = new ArrayList<>();
    private List<String> crashTimes = new ArrayList<>();
    /**
     * Indexed by level minus one in levelToKey, so level 1 maps to the first key.
     */
    private String[] crashKeys = new String[]{"one", "two", "three", "four"};

    CustomProgressDialog progressDialog;
    /**
     * Built with this activity; registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new CrashSettingReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_crash);

        initViews();
        // Must follow initViews, because updateSwitchView and updateLevelView write to views that
        // initViews looks up.
        loadParas();

        registParaEvent();

        AppUtils.activityS.add(this);
    }

    private void registParaEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.wearerparaset");
        filter.addAction("com.teldalia.kt.wearerparaquery");
        filter.addAction("com.teldalia.kt.wearerparapush");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("C");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("C");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    private void loadParas() {
        // Expects a current wearer: wearer.imei is read directly with no null check.
        wearer = LoveSdk.getLoveSdk().currentWearer;
        myParas = LoveSdk.getLoveSdk().trackerData.getWearerSets(wearer.imei);

        // When no parameters exist, neither view is redrawn, so the detail area stays hidden as
        // set in initViews and the level text stays as the layout defines it.
        if (myParas != null && myParas.size() > 0) {
            for (int i = 0; i < myParas.size(); i++) {
                if (myParas.get(i).key.equals("cillSwh")) {
                    // Values other than "1" or "0" leave crashOnOrOff at its default of false.
                    if (myParas.get(i).value.equals("1")) {
                        crashOnOrOff = true;
                    } else if (myParas.get(i).value.equals("0")) {
                        crashOnOrOff = false;
                    }
                }

                if (myParas.get(i).key.equals("cillLevel")) {
                    crashLevel = myParas.get(i).value;
                }
            }

            updateSwitchView();
            updateLevelView();
        }
    }

    /**
     * 更新碰撞报警开关状态
     **/
    final void updateSwitchView() {
        if (crashOnOrOff) {
            crashOnOffImage.setImageResource(R.drawable.kaiguan_kai);
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            detailLayout.setVisibility(View.GONE);
            crashOnOffImage.setImageResource(R.drawable.kaiguan_guan);
        }
    }


    /**
     * 更新碰撞等级
     **/
    final void updateLevelView() {
        // Each level maps to a fixed SeekBar progress: 1 to 2, 2 to 35, 3 to 68 and 4 to 98. Any
        // other number changes neither the bar nor the text.
        int code = Integer.parseInt(crashLevel);
        if (code == 1) {
            levelTextView.setText(getString(R.string.set_crash_hint1));
            levelSeekbar.setProgress(2);
        } else if (code == 2) {
            levelTextView.setText(getString(R.string.set_crash_hint2));
            levelSeekbar.setProgress(35);
        } else if (code == 3) {
            levelSeekbar.setProgress(68);
            levelTextView.setText(getString(R.string.set_crash_hint3));
        } else if (code == 4) {
            levelSeekbar.setProgress(98);
            levelTextView.setText(getString(R.string.set_crash_hint4));
        }
    }

    /**
     * 控件初始化布局
     */
    private void initViews() {
        setTitle(getString(R.string.set_crash_title));

        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.setting_save));
        titleRightText.setOnClickListener(this);

        crashOnOffImage = (ImageView) findViewById(R.id.set_crash_onoff);
        crashOnOffImage.setOnClickListener(this);

        detailLayout = (LinearLayout) findViewById(R.id.set_crash_ll);
        detailLayout.setVisibility(View.GONE);

        levelSeekbar = (SeekBar) findViewById(R.id.set_crash_seekbar);
        levelSeekbar.setEnabled(true);

        levelTextView = (TextView) findViewById(R.id.set_crash_tv);

        levelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /** 在拖动中 **/
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The thumb's x position is the left padding plus the progress fraction of the
                // track width. For example, with a width of 600, 20 px of padding on each side, a
                // max of 100 and progress 50, this gives 20 + 0.5 × 560 = 300.
                int seekWidth = seekBar.getMeasuredWidth();
                int px = seekBar.getPaddingLeft() + (int) (((float) seekBar.getProgress() / (float) seekBar.getMax()) * (float) (seekWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight()));

                // Progress bands: 0 to 19 gives level 1, 20 to 59 gives 2, 65 to 89 gives 3 and 90
                // to 99 gives 4. Progress from 60 to 64, or of 100 or more, keeps the previous
                // crashLevel.
                if (progress >= 0 && progress < 20) {
                    crashLevel = "1";
                } else if (progress >= 20 && progress < 60) {
                    crashLevel = "2";
                } else if (progress >= 65 && progress < 90) {
                    crashLevel = "3";
                } else if (progress >= 90 && progress < 100) {
                    crashLevel = "4";
                }

                // Subtracts half the label width so the label is centred on px.
                levelTextView.setX(px - (levelTextView.getWidth() / 2));
            }

            /** 开始拖动 **/
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /** 停止拖动 **/
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb to its level's fixed position; for example, releasing at 45
                // gives level 2, which moves the bar to 35.
                updateLevelView();

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnRightText) {
            // 顶部保存按钮
            saveSettings();
        } else if (v.getId() == R.id.ivTitleBtnLeftButton) {
            // 顶部返回按钮
            closePage();
        } else if (v.getId() == R.id.set_crash_onoff) {
            // 开关按钮
            toggleCrash();
        }
    }

    /**
     * 关闭当前页面，回到上一层级
     */
    private void closePage() {
        finish();
    }

    /**
     * Without a network, nothing is queued and no dialog is shown. When the alarm is on with level
     * "3" and imei X, it queues "kt*pzjc*kq*X*" and then "kt*pzjc*dj*three*X*"; when off, it
     * queues only "kt*pzjc*gb*X*".
     */
    private void sendCrashSettings() {
        //当前无网络连接，弹出提示
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        String msg;
        if (crashOnOrOff) {
            msg = "kt*pzjc*kq*" + wearer.imei + "*";
            SocketManager.addCMDSendPkg(LongSocketCmd.CMD_PZJC_KQ, wearer.imei, msg);
            msg = "kt*pzjc*dj*" + levelToKey(Integer.parseInt(crashLevel)) + "*" + wearer.imei + "*";
            SocketManager.addCMDSendPkg(LongSocketCmd.CMD_PZJC_DJ, wearer.imei, msg);
        } else {
            msg = "kt*pzjc*gb*" + wearer.imei + "*";
            SocketManager.addCMDSendPkg(LongSocketCmd.CMD_PZJC_GB, wearer.imei, msg);
        }

        progressDialog = new CustomProgressDialog(this).setProgressIcon(R.drawable.refresh_normal).setProgressMessage(getString(R.string.setting));
        progressDialog.show();
    }

    /**
     * Converts a level to its key by shifting it to zero-based. Out-of-range input falls back to
     * the first key, so both 0 and 5 give "one", while 4 gives "four".
     */
    private String levelToKey(int level) {
        level--;
        if (level < 0 || level >= crashKeys.length) {
            level = 0;
        }
        return crashKeys[level];
    }

    private void saveSettings() {
        sendCrashSettings();
    }

    /** 切换碰撞报警状态 **/
    private void toggleCrash() {
        // Redraws from the old value and then flips it. Opening also calls updateLevelView, so the
        // stored level is shown again. Nothing is sent until Save.
        if (!crashOnOrOff) {
            crashOnOffImage.setImageResource(R.drawable.kaiguan_kai);
            detailLayout.setVisibility(View.VISIBLE);
            updateLevelView();
        } else {
            detailLayout.setVisibility(View.GONE);
            crashOnOffImage.setImageResource(R.drawable.kaiguan_guan);
        }
        crashOnOrOff = !crashOnOrOff;

        // 自定义事件
        MobclickAgent.onEvent(this, "CS");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page, and returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
