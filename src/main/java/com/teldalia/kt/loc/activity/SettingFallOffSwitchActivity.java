/*
 * Shows and toggles the current wearer's tamper (fall-off) alarm switch. loadSwitchState reads the
 * "beltSwh" status from the tracker data and draws the switch image. The save button is hidden, so
 * every tap on the switch immediately sends an open or close command through LoveSdk, draws the
 * opposite image and shows a progress dialog. toggleSwitch does not change fallOffOn itself. A
 * receiver holding this activity listens for wearer-parameter set broadcasts and tracker push
 * broadcasts.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 防拆报警开关
 *
 */
public class SettingFallOffSwitchActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * 防拆报警开关
     **/
    private ImageView falloffSwitchBtn;
    /**
     * The last loaded switch state. toggleSwitch reads it to choose the command but does not
     * change it.
     */
    boolean fallOffOn;
    /**
     * A copy of fallOffOn taken at load time and again before each send.
     */
    boolean savedState;
    CustomProgressDialog progressDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new FallOffSwitchReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_falloff_switch);

        initViews();
        loadSwitchState();
        registSwitchEvent();
        AppUtils.activityS.add(this);
    }

    private void registSwitchEvent() {
        IntentFilter sf = new IntentFilter();
        sf.addAction("com.teldalia.kt.wearerparaset");
        sf.addAction("com.teldalia.kt.trackerldpush");
        registerReceiver(receiver, sf);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event on each resume.
        MobclickAgent.onEvent(this, "FS");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    /**
     * 控件初始化布局
     */
    private void initViews() {
        setTitle(getString(R.string.set_falloff_title));

        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        // The right title text is hidden because each toggle sends its command at once, with no
        // separate save step.
        titleRightText.setVisibility(View.GONE);

        falloffSwitchBtn = (ImageView) findViewById(R.id.set_falloff_onoff);
        falloffSwitchBtn.setOnClickListener(this);
    }

    private void loadSwitchState() {
        // Without a current wearer or imei, fallOffOn stays false, so the switch is drawn as off.
        if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.imei != null) {
            fallOffOn = LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "beltSwh");
        }
        savedState = fallOffOn;
        updateSwitchImage(fallOffOn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            // 顶部返回按钮
            closePage();
        } else if (v.getId() == R.id.set_falloff_onoff) {
            // 开关按钮
            toggleSwitch();
        }
    }

    void updateSwitchImage(boolean on) {
        if (on) {
            falloffSwitchBtn.setImageResource(R.drawable.kaiguan_kai);
        } else {
            falloffSwitchBtn.setImageResource(R.drawable.kaiguan_guan);
        }
    }

    /** 切换防拆报警状态 **/
    private void toggleSwitch() {
        // Without a wearer or imei, a tap does nothing: no dialog appears and no command is sent.
        if (LoveSdk.getLoveSdk().currentWearer == null || LoveSdk.getLoveSdk().currentWearer.imei == null) {
            return;
        }

        progressDialog = new CustomProgressDialog(this).setProgressIcon(R.drawable.refresh_normal).setProgressMessage(getString(R.string.setting));
        progressDialog.show();

        // Records the state from before the tap.
        savedState = fallOffOn;

        // For example, if fallOffOn is true, this sends the close command and draws the off image;
        // if it is false, it sends the open command and draws the on image.
        if (fallOffOn) {
            LoveSdk.getLoveSdk().sendBdjcGb();
            falloffSwitchBtn.setImageResource(R.drawable.kaiguan_guan);
        } else {
            LoveSdk.getLoveSdk().sendBdjcKq();
            falloffSwitchBtn.setImageResource(R.drawable.kaiguan_kai);
        }
    }

    /**
     * 关闭当前页面，回到上一层级
     */
    private void closePage() {
        finish();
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
